// Stand-in for the host's File-menu Preferences action: opens the preferences dialog.
package com.eviware.soapui.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class SoapUIPreferencesMainMenuAction extends AbstractSoapUIAction<Workspace> {

    public SoapUIPreferencesMainMenuAction() {
        super("SoapUIPreferencesMainMenuAction", "Preferences", "Sets global preferences");
    }

    @Override
    public void perform(Workspace target, Object param) {
        SoapUIPreferencesAction.getInstance().actionPerformed(null);
    }
}
