// Stand-in for the host's "Reload Workspace" action: reads every project again from its file.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class ReloadWorkspaceAction extends AbstractSoapUIAction<Workspace> {
    public ReloadWorkspaceAction() {
        super("ReloadWorkspaceAction", "Reload Workspace", "Reloads every project of the workspace from its file");
    }

    public void perform(Workspace workspace, Object param) {
        workspace.reload();
    }
}
