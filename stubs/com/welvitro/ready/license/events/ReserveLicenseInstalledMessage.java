// Stand-in for the host's event-bus message posted when a reserved (renewal) licence is installed.
package com.welvitro.ready.license.events;

public class ReserveLicenseInstalledMessage extends LicenseMessage {
}
