// Stand-in for the host's event-bus message announcing that the main toolbar was shown or hidden.
package com.welvitro.ready.core.event;

public class ToolbarVisibilityChangeMessage {
    private final boolean visible;

    public ToolbarVisibilityChangeMessage(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
