// Stand-in for the host's "Clear Workspace" action: removes every project from the workspace (files stay on disk).
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class ClearWorkspaceAction extends AbstractSoapUIAction<WorkspaceImpl> {
    public ClearWorkspaceAction() {
        super("ClearWorkspaceAction", "Clear Workspace", "Removes all projects from the workspace");
    }

    public void perform(WorkspaceImpl workspace, Object param) {
        if (!UISupport.confirm("Remove all projects from the workspace?\n(Project files stay on disk)", "Clear Workspace")) {
            return;
        }
        for (Project project : workspace.getProjectList()) {
            workspace.removeProject(project);
        }
        workspace.save();
    }
}
