// Stand-in for the host's base of SoapUIActions: a Swing action that performs itself on the workspace when fired.
package com.eviware.soapui.support.action.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.action.SoapUIAction;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class AbstractSoapUIAction<T extends ModelItem> extends AbstractAction implements SoapUIAction<T> {

    private final String id;

    protected AbstractSoapUIAction(String id, String name, String description) {
        super(name);
        this.id = id == null || id.isEmpty() ? getClass().getSimpleName() : id;
        putValue(SHORT_DESCRIPTION, description);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return (String) getValue(NAME);
    }

    @Override
    public String getDescription() {
        return (String) getValue(SHORT_DESCRIPTION);
    }

    protected LicensedModule getRequiredLicense() {
        return null;
    }

    public boolean isLicenseValid() {
        LicensedModule module = getRequiredLicense();
        if (module == null) {
            return true;
        }
        LicenseManagerService manager = LicenseBootstrap.getLicenseService().getLicenseManager(module);
        return manager != null && manager.isLicenseValid();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent e) {
        perform((T) ApplicationEnvironment.getWorkspace(), null);
    }
}
