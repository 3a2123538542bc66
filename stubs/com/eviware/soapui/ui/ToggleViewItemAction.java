// Stand-in for the host's View-menu action that shows or hides a named part of the module view.
package com.eviware.soapui.ui;

import com.welvitro.ready.core.EventBus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

public class ToggleViewItemAction extends AbstractAction {
    private boolean state;

    public ToggleViewItemAction(String name, boolean selected) {
        super(name);
        setState(selected);
    }

    public void setState(boolean state) {
        this.state = state;
        putValue(SELECTED_KEY, state);
    }

    public boolean getState() {
        return state;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        setState(e != null && e.getSource() instanceof JCheckBoxMenuItem ? ((JCheckBoxMenuItem) e.getSource()).isSelected() : !state);
        EventBus.getEventBus().post(new ToggleViewItemMessage((String) getValue(NAME), state));
    }
}
