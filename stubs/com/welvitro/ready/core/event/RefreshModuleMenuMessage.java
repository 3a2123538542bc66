// Stand-in for the host's event-bus message asking the UI to rebuild the active module's menus.
package com.welvitro.ready.core.event;

public class RefreshModuleMenuMessage {
}
