// Stand-in for the host's event-bus message asking to show or hide a named part of the module view.
package com.eviware.soapui.ui;

public class ToggleViewItemMessage {
    private final String name;
    private final boolean selected;

    public ToggleViewItemMessage(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
