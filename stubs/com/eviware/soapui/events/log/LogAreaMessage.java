// Stand-in for the host's event-bus message asking the UI to show the log area.
package com.eviware.soapui.events.log;

public class LogAreaMessage {
}
