/*
 * Shows the starter page by handing the workspace target to the injected display dispatcher; the
 * dispatcher, not this action, decides what is shown for that target.
 */
package com.welvitro.ready.ui.actions.help;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.google.inject.Inject;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;

public class ShowStarterPageAction extends AbstractSoapUIAction<Workspace> {

    private final ReadyApiDisplayDispatcher displayDispatcher;

    @Inject
    public ShowStarterPageAction(ReadyApiDisplayDispatcher displayDispatcher) {
        super("ShowStarterPageAction", "Show Starter Page", "Shows the starter page");
        this.displayDispatcher = displayDispatcher;
    }

    /**
     * param is not used, and the target is passed on unchanged, whatever its value.
     */
    public void perform(Workspace target, Object param) {
        displayDispatcher.display(target);
    }
}
