/*
 * Exits or restarts the application after saving workspace state and settings. actionPerformed
 * asks the user to confirm, adding a warning when tests are running, cancels load tests and calls
 * doExit without restart. processRestartRequest receives RestartRequestedMessage events from the
 * message bus and calls doExit with restart set. Both paths go through doExit, which marks the
 * runtime as closing, closes the workspace and saves settings before control passes to
 * readyApiUi.shutdown.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.model.project.SaveStatus;
import com.eviware.soapui.monitor.TestMonitor;
import com.eviware.soapui.support.UISupport;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.RuntimeEnvironment;
import com.welvitro.ready.core.event.ReadyApiEventHandler;
import com.welvitro.ready.core.logging.ReadyApiLogger;
import com.welvitro.ready.messages.RestartRequestedMessage;
import com.welvitro.ready.ui.ReadyApiUi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.engio.mbassy.listener.Handler;

import org.slf4j.Logger;

@Singleton()
@ReadyApiEventHandler
public class ExitAction extends AbstractAction {

   /**
    * Not assigned anywhere in this class; the annotation marks it to be filled from outside. It is
    * used by the restart handler and by the error path of doExit.
    */
   @ReadyApiLogger
   Logger logger;

   private final ReadyApiUi readyApiUi;
    private final TestMonitor testMonitor;
    private final SoapUICore soapUICore;

    @Inject
    public ExitAction(ReadyApiUi readyApiUi, TestMonitor testMonitor, SoapUICore soapUICore) {
        super("Exit");
        this.readyApiUi = readyApiUi;
        this.testMonitor = testMonitor;
        this.soapUICore = soapUICore;
        putValue(SHORT_DESCRIPTION, "Saves all projects and exits " + ReadyApiCoreModule.READY_API_NAME + " Suite");
        putValue(ACCELERATOR_KEY, UISupport.getKeyStroke("menu Q"));
    }

    public void actionPerformed(ActionEvent e) {
        String question = "Exit " + ReadyApiCoreModule.READY_API_NAME + "?";

        if (testMonitor.hasRunningTests()) {
            question += "\n(Projects with running tests will not be saved)";
        }

        if (UISupport.confirm(question, "Exit")) {
            // Load tests are cancelled only after the user confirms; declining leaves them running
            // and changes nothing else.
            testMonitor.cancelLoadTests();
            doExit(false);
        }
    }


   /**
    * Runs for each RestartRequestedMessage the bus delivers. The reason is only logged, while the
    * additional arguments are passed through to shutdown.
    */
   @Handler
   public void processRestartRequest(RestartRequestedMessage restartRequest) {
      logger.info("Restarting " + ReadyApiCoreModule.READY_API_NAME + ", reason: {}", restartRequest.getReason());
      doExit(true, restartRequest.getAdditionalArguments());
   }


   /**
    * Overload for callers with no extra arguments; it passes null, which is what the confirm path
    * uses.
    */
   public void doExit(boolean restart) {
      doExit(restart, null);
   }


    public void doExit(boolean restart, String additionalArguments) {
        try {
            // The closing flag is set before the workspace closes and is reset only when saving is
            // cancelled or fails, so an aborted exit leaves the application running as before.
            RuntimeEnvironment.setApplicationClosing(true);

            // save window state before the workspace is closed
            UISupport.saveWindowBoundsAndState();
            // onClose reports the save outcome, but settings are saved before that outcome is
            // checked, so they are written even when the exit is then aborted.
            SaveStatus saveStatus = ApplicationEnvironment.getWorkspace().onClose();
            soapUICore.saveSettings();
            // CANCELLED or FAILED aborts the exit and shutdown is never reached; any other status
            // falls through to shutdown.
            if (saveStatus == SaveStatus.CANCELLED || saveStatus == SaveStatus.FAILED) {
                RuntimeEnvironment.setApplicationClosing(false);
                return;
            }
        } catch (Exception e1) {
            // An exception in the save sequence is only logged. The exit still proceeds to
            // shutdown, and the closing flag stays set.
            logger.error("Error saving settings during exit", e1);
        }

        // save window state again after the workspace has been closed
        UISupport.saveWindowBoundsAndState();
        readyApiUi.shutdown(restart, additionalArguments);
    }

}
