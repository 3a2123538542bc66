// Stand-in for the host's "New SOAP Project" action: a project made from a WSDL file the user picks.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WsdlInterfaceFactory;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;

public class NewSoapProjectAction extends AbstractSoapUIAction<Workspace> {
    private final String title;
    private final String extension;
    private final String fileDescription;

    public NewSoapProjectAction() {
        this("NewSoapProjectAction", "New SOAP Project", "Creates a project from a WSDL definition", ".wsdl", "WSDL (*.wsdl)");
    }

    protected NewSoapProjectAction(String id, String name, String description, String extension, String fileDescription) {
        super(id, name, description);
        this.title = name;
        this.extension = extension;
        this.fileDescription = fileDescription;
    }

    public void perform(Workspace workspace, Object param) {
        File definition = UISupport.getFileDialogs().open(null, title, extension, fileDescription, null);
        if (definition == null) {
            return;
        }
        String name = ModelItemNamer.createName(definition.getName().replaceFirst("\\.[^.]*$", ""), workspace.getProjectList());
        File projectFile = new File(workspace.getFile().getParentFile(), name + "-project.xml");
        if (projectFile.exists()) {
            UISupport.showErrorMessage("Project file already exists: " + projectFile.getAbsolutePath());
            return;
        }
        try {
            WsdlProject project = new WsdlProject(workspace, projectFile, name);
            importDefinition(project, definition.getAbsolutePath());
            project.save();
            UISupport.select(workspace.importProject(projectFile.getAbsolutePath()));
        } catch (Exception e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }

    protected void importDefinition(WsdlProject project, String definition) throws Exception {
        WsdlInterfaceFactory.importWsdl(project, definition, false);
    }
}
