/*
 * Starts the main onboarding tutorial from the Help menu. perform ignores its target and param and
 * queues OnBoarding.runTutorial on the Swing event dispatch thread. The description is built once,
 * when the class loads, from the licensed module's modern name.
 */
package com.welvitro.ready.ui.actions.help;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.onboarding.OnBoarding;
import com.welvitro.ready.license.protection.LicensedModule;

import javax.swing.SwingUtilities;

public class ShowSoapTutorialAction extends AbstractSoapUIAction<Workspace> {
    private static final String ACTION_NAME = "Launch Quick Tour";
    private static final String DESCRIPTION = "Shows " + LicensedModule.SoapUIPro.getModernName() + " quick tour";

    public ShowSoapTutorialAction() {
        super("ShowSoapTutorialAction", ACTION_NAME, DESCRIPTION);
    }

    /**
     * Starts the main tutorial later on the event dispatch thread.
     */
    public void perform(Workspace target, Object param) {
        // Because the call is queued, perform returns before the tutorial begins, even when it is
        // already running on the event dispatch thread.
        SwingUtilities.invokeLater(() -> OnBoarding.runTutorial(OnBoarding.MAIN_TUTORIAL));
    }
}
