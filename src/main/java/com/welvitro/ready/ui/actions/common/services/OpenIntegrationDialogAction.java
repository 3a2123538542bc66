package com.welvitro.ready.ui.actions.common.services;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.integrations.IntegrationsDialog;

/**
 * Opens the integrations dialog, from which a project is created through an integration.
 */
public class OpenIntegrationDialogAction extends AbstractSoapUIAction<WorkspaceImpl> {

    public OpenIntegrationDialogAction() {
        super("OpenIntegrationDialogAction", "Create Project via Integration", "Opens the integrations dialog");
    }

    public void perform(WorkspaceImpl target, Object param) {
        IntegrationsDialog.show(target);
    }
}
