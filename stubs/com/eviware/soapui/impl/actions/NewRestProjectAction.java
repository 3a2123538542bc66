// Stand-in for the host's "New REST Project" action: a project made from a WADL file the user picks.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.WadlImporter;
import com.eviware.soapui.impl.wsdl.WsdlProject;

public class NewRestProjectAction extends NewSoapProjectAction {
    public NewRestProjectAction() {
        super("NewRestProjectAction", "New REST Project", "Creates a project from a WADL definition", ".wadl", "WADL (*.wadl)");
    }

    @Override
    protected void importDefinition(WsdlProject project, String definition) throws Exception {
        new WadlImporter((RestService) project.addNewInterface(project.getName(), "rest")).initFromWadl(definition);
    }
}
