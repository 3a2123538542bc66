// Stand-in for the host's "Rename Workspace" action.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class RenameWorkspaceAction extends AbstractSoapUIAction<WorkspaceImpl> {
    public RenameWorkspaceAction() {
        super("RenameWorkspaceAction", "Rename Workspace", "Renames the current workspace");
    }

    public void perform(WorkspaceImpl workspace, Object param) {
        String name = UISupport.prompt("Enter new workspace name", "Rename Workspace", workspace.getName());
        if (name == null || name.isBlank()) {
            return;
        }
        workspace.setName(name.trim());
        workspace.save();
    }
}
