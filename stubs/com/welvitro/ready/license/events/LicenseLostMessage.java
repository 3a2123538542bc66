// Stand-in for the host's event-bus message posted when a licence is lost or expires.
package com.welvitro.ready.license.events;

public class LicenseLostMessage extends LicenseMessage {
}
