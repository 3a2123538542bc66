// Stand-in for the host's event-bus message sent after a module's panel has been shown.
package com.welvitro.ready.core.event;

public class ModuleDisplayedMessage {
}
