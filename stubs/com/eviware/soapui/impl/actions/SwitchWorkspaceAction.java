// Stand-in for the host's "Switch Workspace" action: opens another workspace file.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;

public class SwitchWorkspaceAction extends AbstractSoapUIAction<WorkspaceImpl> {
    public SwitchWorkspaceAction() {
        super("SwitchWorkspaceAction", "Switch Workspace", "Switches to another workspace file");
    }

    public void perform(WorkspaceImpl workspace, Object param) {
        File file = UISupport.getFileDialogs().open(null, "Switch Workspace", ".xml", "Workspace (*.xml)", null);
        if (file == null) {
            return;
        }
        try {
            workspace.switchWorkspace(file);
        } catch (SoapUIException e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }
}
