/*
 * Lets the user pick a settings XML file and loads it into the application settings through
 * soapUICore.importSettings. When the file dialog returns null, nothing is imported and no message
 * is shown.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.google.inject.Inject;
import com.welvitro.ready.core.ReadyApiCoreModule;

import java.io.File;

@ActionConfiguration(targetType = Workspace.class)
public class ImportPreferencesAction extends AbstractSoapUIAction<Workspace> {
    private final SoapUICore soapUICore;

    @Inject
    public ImportPreferencesAction(SoapUICore soapUICore) {
        super("ImportPreferencesAction", "Import Preferences", "Imports " + ReadyApiCoreModule.READY_API_NAME + "/SoapUI Settings from another settings file");
        this.soapUICore = soapUICore;
    }

    public void perform(Workspace target, Object param) {
        try {
            File file = UISupport.getFileDialogs().open(null, "Import Preferences", ".xml", "Settings XML (*.xml)", null);
            if (file != null) {
                soapUICore.importSettings(file);
            }
        } catch (Exception e1) {
            // Any failure, whether from the dialog or from the import, is shown to the user as an
            // error message and is not rethrown, so perform always returns normally.
            UISupport.showErrorMessage(e1);
        }
    }
}
