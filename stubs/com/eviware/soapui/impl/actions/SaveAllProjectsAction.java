// Stand-in for the host's "Save All Projects" action.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.IOException;

public class SaveAllProjectsAction extends AbstractSoapUIAction<Workspace> {
    public SaveAllProjectsAction() {
        super("SaveAllProjectsAction", "Save All Projects", "Saves every project of the workspace");
    }

    public void perform(Workspace workspace, Object param) {
        StringBuilder errors = new StringBuilder();
        for (Project project : workspace.getProjectList()) {
            try {
                project.save();
            } catch (IOException e) {
                errors.append(project.getName()).append(": ").append(e.getMessage()).append('\n');
            }
        }
        if (errors.length() > 0) {
            UISupport.showErrorMessage("Could not save:\n" + errors);
        }
    }
}
