// Stand-in for the host's toolbar Preferences button action: opens the preferences dialog.
package com.eviware.soapui.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.welvitro.ready.ui.actions.toolbar.AbstractToolBarAction;

public class SoapUIPreferencesFromToolbarAction extends AbstractToolBarAction<Workspace> {

    public SoapUIPreferencesFromToolbarAction() {
        super("Preferences", "Sets global preferences", Workspace.class);
    }

    @Override
    public void perform(Workspace target, Object param) {
        SoapUIPreferencesAction.getInstance().actionPerformed(null);
    }
}
