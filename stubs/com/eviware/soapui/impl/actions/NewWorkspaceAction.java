// Stand-in for the host's "New Workspace" action: switches to a new empty workspace file the user names.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;

public class NewWorkspaceAction extends AbstractSoapUIAction<WorkspaceImpl> {
    public NewWorkspaceAction() {
        super("NewWorkspaceAction", "New Workspace", "Creates a new empty workspace and switches to it");
    }

    public void perform(WorkspaceImpl workspace, Object param) {
        File file = UISupport.getFileDialogs().saveAs(null, "New Workspace", ".xml", "Workspace (*.xml)", null);
        if (file == null) {
            return;
        }
        if (file.exists() && !file.delete()) {
            UISupport.showErrorMessage("Could not replace " + file.getAbsolutePath());
            return;
        }
        try {
            workspace.switchWorkspace(file);
        } catch (SoapUIException e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }
}
