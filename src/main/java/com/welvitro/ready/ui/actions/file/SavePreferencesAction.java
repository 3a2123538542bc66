/*
 * Writes the current settings on demand through soapUICore.saveSettings, the same call ExitAction
 * makes during exit. A failure is both logged and shown to the user, and it never propagates out
 * of perform.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.google.inject.Inject;
import com.welvitro.ready.core.logging.ReadyApiLogger;

import org.slf4j.Logger;

@ActionConfiguration(targetType = Workspace.class)
public class SavePreferencesAction extends AbstractSoapUIAction<Workspace> {
    private final SoapUICore soapUICore;

    /**
     * Not assigned in this class; the annotation marks it to be filled from outside before perform
     * logs through it.
     */
    @ReadyApiLogger
    Logger logger;

    @Inject
    public SavePreferencesAction(SoapUICore soapUICore) {
        super("SavePreferencesAction", "Save Preferences", "Saved ReadyAPI Preferences");
        this.soapUICore = soapUICore;
    }

    /**
     * The workspace target and param are not used; only the settings held by soapUICore are saved.
     */
    public void perform(Workspace target, Object param) {
        try {
            soapUICore.saveSettings();
        } catch (Exception e1) {
            logger.error("Errors saving preferences",e1);
            UISupport.showErrorMessage(e1);
        }
    }
}
