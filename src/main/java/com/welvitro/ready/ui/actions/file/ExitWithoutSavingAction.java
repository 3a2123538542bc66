/*
 * Shuts the application down without closing the workspace or saving settings, once the user
 * confirms a yes/no question. All texts come from a message bundle keyed by this class, with the
 * application name filled in. On confirmation it records an analytics event, stores the window
 * bounds and calls shutdown without restart.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.google.inject.Inject;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.ui.ReadyApiUi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExitWithoutSavingAction extends AbstractAction {

    private static final MessageSupport messages = MessageSupport.getMessages(ExitWithoutSavingAction.class);

    /**
     * Resolved once when the class loads, and used both as the action name and as the title of the
     * confirm dialog.
     */
    private static final String ACTION_NAME = messages.get("ExitWithoutSavingAction.Name");
    private final ReadyApiUi readyApiUi;

    @Inject
    public ExitWithoutSavingAction(ReadyApiUi readyApiUi) {
        super(ACTION_NAME);
        this.readyApiUi = readyApiUi;

        putValue(SHORT_DESCRIPTION, messages.get("ExitWithoutSavingAction.ShortDescription", ReadyApiCoreModule.READY_API_NAME));
        putValue(ACCELERATOR_KEY, UISupport.getKeyStroke("ctrl shift Q"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Declining returns before anything is tracked or saved.
        if (!UISupport.confirm(messages.get("ExitWithoutSavingAction.Question", ReadyApiCoreModule.READY_API_NAME), ACTION_NAME)) {
            return;
        }

        Analytics.trackAction(ReadyApiActions.EXIT_WITHOUT_SAVE);
        // Window bounds are the only state stored on this path; projects and settings are left as
        // they are.
        UISupport.saveWindowBoundsAndState();
        readyApiUi.shutdown(false);
    }
}
