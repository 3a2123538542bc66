// Stand-in for the host's "New Empty Project" action: asks for a name and creates the project file beside the workspace.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;

public class CreateEmptyProject extends AbstractSoapUIAction<WorkspaceImpl> {
    public CreateEmptyProject() {
        super("CreateEmptyProject", "New Empty Project", "Creates a new empty project");
    }

    public void perform(WorkspaceImpl workspace, Object param) {
        String suggestion = "Project 1";
        for (int i = 2; !ModelItemNamer.createName(suggestion, workspace.getProjectList()).equals(suggestion); i++) {
            suggestion = "Project " + i;
        }
        String name = UISupport.prompt("Enter project name", "New Empty Project", suggestion);
        if (name == null) {
            return;
        }
        if (name.isBlank()) {
            UISupport.showErrorMessage("The project name must not be empty");
            return;
        }
        try {
            Project project = workspace.createProject(name.trim(), new File(workspace.getFile().getParentFile(), name.trim() + "-project.xml"));
            UISupport.select(project);
        } catch (SoapUIException e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }
}
