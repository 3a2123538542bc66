// Stand-in for the host's "Import Project" action: adds an existing project file to the workspace.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;

public class ImportProjectAction extends AbstractSoapUIAction<Workspace> {
    public ImportProjectAction() {
        super("ImportProjectAction", "Import Project", "Imports an existing project file into the workspace");
    }

    public void perform(Workspace workspace, Object param) {
        File file = UISupport.getFileDialogs().open(null, "Import Project", ".xml", "Project (*.xml)", null);
        if (file == null) {
            return;
        }
        try {
            UISupport.select(workspace.importProject(file.getAbsolutePath()));
        } catch (SoapUIException e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }
}
