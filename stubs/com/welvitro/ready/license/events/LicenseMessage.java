// Stand-in for the host's base event-bus message about licence changes.
package com.welvitro.ready.license.events;

public class LicenseMessage {
}
