/*
 * Abstract base for the Swing desktop UI: it builds the main frame lazily, sends window closing
 * through state saving to the exit action, reacts to license events, and shuts the application
 * down. Subclasses supply the UI builder, default-module selection, intro screen and license
 * service. The uiBuilder field is set only when getMainWindow first builds the frame, so methods
 * that use it need that call first. The two event handlers share the showTutorialLater and
 * tutorialWasShown flags with showStartupTutorial. Shutdown disposes the frame, destroys
 * registered objects, closes the browser engine, can start a relaunch command, and then exits the
 * process.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.actions.SoapUIPreferencesAction;
import com.eviware.soapui.listeners.HasDestroy;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.ProSwingDialogs;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.onboarding.IntroScreen;
import com.eviware.soapui.support.onboarding.OnBoarding;
import com.eviware.soapui.support.onboarding.ShowStartupTutorialMessage;
import com.eviware.soapui.support.preferences.UserPreferences;
import com.google.inject.Inject;
import com.welvitro.analytics.api.ProductInfo;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.ReadyApiPaths;
import com.welvitro.ready.core.RuntimeEnvironment;
import com.welvitro.ready.core.event.ReadyApiEventHandler;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.core.utils.TimeLimitedCodeBlock;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.LicenseReminder;
import com.welvitro.ready.license.action.LicenseManagerAction;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.api.LicenseProvider;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;
import com.welvitro.ready.messages.ShowStartPageMessage;
import com.welvitro.ready.slm.SlmToolsFactory;
import com.welvitro.ready.slm.tools.SlmCommandProcessor;
import com.welvitro.ready.ui.ModuleLicenseMapper;
import com.welvitro.ready.ui.ReadyApiUi;
import com.welvitro.ready.ui.UIManager;
import com.welvitro.ready.ui.actions.file.ExitAction;
import com.welvitro.ready.ui.performance.CommonGuiDriver;
import com.welvitro.ready.ui.swinginvoke.SwingInvoke;
import com.welvitro.ready.ui.toolbar.ReadyApiToolbarBuilder;
import com.welvitro.ready.util.ReadyTools;
import com.welvitro.readyapi.integrations.common.IntegrationStateUpdater;
import com.welvitro.soapui.ui.common.integration.IntegrationStateHelper;
import com.teamdev.jxbrowser.engine.Engine;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import javax.annotation.Nullable;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.engio.mbassy.listener.Handler;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ReadyApiEventHandler
public abstract class CommonSwingReadyApiUi implements ReadyApiUi {
    private static final Logger logger = LoggerFactory.getLogger(CommonSwingReadyApiUi.class);

    protected static final MessageSupport messages = MessageSupport
            .getMessages(CommonSwingReadyApiUi.class);

    /**
     * Read from ProductInfo once; it goes into the window title and the shutdown log line.
     */
    private String readyApiVersion;
    protected ReadyApiDisplayDispatcher displayDispatcher;

    protected Workspace workspace;

    protected ReadyApiToolbarBuilder readyApiToolbarBuilder;
    private ExitAction exitAction;
    protected ModuleLicenseMapper licenseMapper;

    private JFrame mainWindow;
    /**
     * Injected through setModules and stored sorted by ascending menu position.
     */
    protected List<ReadyApiModule> modules;
    /**
     * Null until getMainWindow builds the frame; getMainToolbar checks for null, but
     * isViewComponentVisible and shouldShowLabelsForModule do not.
     */
    private CommonUiBuilder uiBuilder;
    /**
     * Set by licenseUpdated when the tutorial had to wait for license dialogs;
     * delayedShowStartupTutorial reads it and clears it.
     */
    private boolean showTutorialLater;
    /**
     * Keeps showStartupTutorial from starting the tutorial more than once for this instance.
     */
    private boolean tutorialWasShown = false;

    /**
     * Filled by addDestroyableObject; shutdownLifecycleManager destroys every entry and then
     * clears the list.
     */
    private List<HasDestroy> destroyableObjectList;

    public CommonSwingReadyApiUi(ProductInfo productInfo, ReadyApiDisplayDispatcher displayDispatcher, ReadyApiToolbarBuilder readyApiToolbarBuilder,
                                 ExitAction exitAction, ModuleLicenseMapper licenseMapper) {
        this.readyApiVersion = productInfo.getVersion();
        this.displayDispatcher = displayDispatcher;
        // Taken from the global environment when the object is built; it may be null, which
        // runReadyApi checks.
        this.workspace = ApplicationEnvironment.getWorkspace();
        this.readyApiToolbarBuilder = readyApiToolbarBuilder;
        this.exitAction = exitAction;
        this.licenseMapper = licenseMapper;
        this.destroyableObjectList = new ArrayList<>();
    }

    @SwingInvoke
    public void runReadyApi() {
        // Calling getMainWindow here builds the frame if needed, so the frame exists before the
        // workspace and license steps run.
        getMainWindow().setVisible(true);
        if (workspace != null) {
            workspace.ensureProjectsCompatibilityOnStart();
        }
        LicenseReminder licenseReminder = LicenseReminder.getInstance();
        licenseReminder.start();
        SlmToolsFactory slmToolsFactory = LicenseBootstrap.getSlmToolsFactory();
        SlmCommandProcessor commandProcessor = slmToolsFactory.getCommandProcessor();
        // Passes showStartupTutorial to the scheduled license check as its callback.
        commandProcessor.scheduleLicenseCheckAndInstall(this::showStartupTutorial);
        CommonGuiDriver.isRIALoaded = true;
    }

    /**
     * The frame and its Mac preferences shortcut are made on the first call only; later calls
     * return the same instance.
     */
    public JFrame getMainWindow() {
        if (mainWindow == null) {
            buildMainWindow();
            addStandardPreferencesShortcutOnMac();
        }
        return mainWindow;
    }

    private void buildMainWindow() {
        uiBuilder = createUiBuilder();
        // The title is the product name, a space and the version; a version "3.0" gives "<name>
        // 3.0".
        mainWindow = uiBuilder.buildMainWindow(ReadyApiCoreModule.READY_API_NAME + " " + readyApiVersion);
        // Closing does not dispose the frame by itself; the windowClosing handler below saves
        // state and hands control to the exit action.
        mainWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        mainWindow.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {

                // Errors while saving the navigator position or the view menu state are logged, so
                // the exit action below still runs.
                try {
                    JComponent ui = displayDispatcher.getActiveModule().getGui().getComponent();
                    if (ui instanceof ClassicModulePanel) {
                        ((ClassicModulePanel) ui).saveNavigatorPosition();
                    }

                    uiBuilder.saveViewMenuItemsSelection();
                } catch (Exception ex) {
                    logger.error(messages.get("CommonSwingReadyApiUi.MainWindow.ClosingError"), ex);
                }
                exitAction.actionPerformed(null);
            }
        });

        mainWindow.setIconImages(UISupport.getFrameIcons());
        // The frame, dialogs and dispatcher are registered with UISupport before
        // selectDefaultModule, which comes last.
        UISupport.setMainFrame(mainWindow);
        UISupport.setDialogs(new ProSwingDialogs(mainWindow));
        UISupport.setDisplayDispatcher(displayDispatcher);


        selectDefaultModule();
    }

    protected String getDefaultModuleId() {
        return ApplicationEnvironment.getDefaultModuleId();
    }

    protected abstract CommonUiBuilder createUiBuilder();

    protected abstract void showNonLicensedModule();
    protected abstract void selectDefaultModule();

    @Handler
    public void licenseUpdated(LicenseUpdatedMessage message) {
        // The default module is selected again because the new license may change which module
        // applies.
        selectDefaultModule();
        // The start page is posted only when the provider name differs from SLM's; a null provider
        // name also differs, so the page is posted.
        if (!LicenseProvider.SLM.getName().equals(message.getLicenseProviderName())) {
            // Show the start page only if the license does not come from SLM
            EventBus.getEventBus().postAsync(new ShowStartPageMessage(getDefaultModuleId()));
        }

        // Runs later on the JavaFX application thread, and only for a license whose module name
        // matches SoapUIPro.
        Platform.runLater(() -> {
            if (LicenseUtil.nameMatchesModule(message.getLicensedModuleName(), LicensedModule.SoapUIPro)) {
                if (LicenseManagerAction.isLicenseManagerOpened() || LicenseManagerAction.isInstallationDialogOpened()) {
                    // Postpone showing the wizard while the license manager or installation dialog is open
                    showTutorialLater = true;
                } else {
                    showStartupTutorial();
                }
            }
        });
    }

    @Handler
    public void delayedShowStartupTutorial(ShowStartupTutorialMessage message) {
        // Does nothing unless licenseUpdated postponed the tutorial; clearing the flag first means
        // a repeated message does not start it again.
        if (showTutorialLater) {
            showTutorialLater = false;
            showStartupTutorial();
        }
    }

    /**
     * Needs three conditions: a first run by the user's preferences, no earlier showing from this
     * instance, and a valid SoapUIPro license. The tutorial is queued on the Swing event thread,
     * and the flag is set right away, before the tutorial has run.
     */
    private void showStartupTutorial() {
        UserPreferences userPreferences = new UserPreferences();
        if (userPreferences.isFirstReadyApiRun() && !tutorialWasShown) {
            if (LicenseManagerServiceFactory.isValidSoapUIProLicensePresent()) {
                SwingUtilities.invokeLater(() -> OnBoarding.runTutorial(OnBoarding.STARTUP_TUTORIAL));
                tutorialWasShown = true;
            }
        }
    }

    protected abstract IntroScreen getIntroScreen(ReadyApiModule module, boolean firstReadyApiRun);

    /**
     * True only when a license service exists for the module, the SHOW_INTRO_SCREEN setting is on,
     * the license is valid, and either a trial license exists or this is the first run; a null
     * service gives false.
     */
    private boolean shouldShowIntroScreen(Settings settings, boolean firstReadyApiRun, ReadyApiModule module) {
        LicenseManagerService licenseManagerService = getLicenseManagerService(module);
        if (licenseManagerService == null) {
            return false;
        }

        if (settings.getBoolean(UISettings.SHOW_INTRO_SCREEN) && licenseManagerService.isLicenseValid()) {
            if (LicenseUtil.trialLicenseExists(licenseManagerService) || firstReadyApiRun) {
                return true;
            }
        }

        return false;
    }

    protected abstract LicenseManagerService getLicenseManagerService(ReadyApiModule module);

    private void addStandardPreferencesShortcutOnMac() {
        if (UISupport.isMac()) {
            // A global key dispatcher that opens preferences on Meta+comma. It returns false, so
            // the key event still goes through normal dispatch.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
                @Override
                public boolean dispatchKeyEvent(KeyEvent e) {
                    int modifiers = e.getModifiers();
                    // The modifiers must equal the Meta mask exactly, so a combination that adds
                    // Shift does not match.
                    if (e.getKeyChar() == ',' && (modifiers == InputEvent.META_DOWN_MASK || modifiers == InputEvent.META_MASK)) {
                        SoapUIPreferencesAction.getInstance().actionPerformed(
                                new ActionEvent(mainWindow, 1, "ShowPreferences"));
                    }

                    return false;
                }
            });
        }
    }

    @Inject
    public void setModules(Set<ReadyApiModule> modules) {
        // The set is copied to a list so it can be sorted; menu positions 3, 1, 2 come out in the
        // order 1, 2, 3.
        List<ReadyApiModule> moduleList = new ArrayList<>(modules);
        Collections.sort(moduleList, new ModuleMenuPositionComparator());
        this.modules = moduleList;
    }

    @Override
    public void shutdown(boolean restart) {
        // A null argument means no extra launch arguments.
        shutdown(restart, null);
    }

    @Override
    public void shutdown(boolean restart, String additionalArguments) {
        // The order is: dispose the frame, destroy registered objects, close the browser engine,
        // start a relaunch if requested, dispose integration state, then exit with status 0. The
        // frame must already have been built through getMainWindow.
        mainWindow.dispose();
        shutdownLifecycleManager();

        Engine jxBrowserEngine = UIManager.getJxBrowserEngine();
        if (jxBrowserEngine != null) {
            jxBrowserEngine.close();
        }

        if (restart) {
            // When idea_rt.jar is on the class path there is no launcher to run, so the user is
            // told to restart by hand.
            if (launchedFromIntelliJ()) {
                UISupport.showInfoMessage("Launcher not found.\nYou need to restart the application manually.");
            } else {
                relaunchReadyApi(additionalArguments);
            }
        }

        // clean up the integration state resources
        IntegrationStateHelper.getInstance().dispose();
        // Both integration singletons are disposed before the process exits.
        IntegrationStateUpdater.getInstance().dispose();

        // exits the application
        RuntimeEnvironment.exitReadyApi(0);
    }

    private boolean launchedFromIntelliJ() {
        // defaultString turns a missing class path property into "", so the check returns false
        // instead of failing.
        return StringUtils.defaultString(System.getProperty("java.class.path")).contains("idea_rt.jar");
    }

    private void relaunchReadyApi(String additionalArguments) {
        Path readyApiHomeDirectory = ReadyApiPaths.readyApiHomeDir();

        // Holds either a String or a String[]; the type decides which Runtime.exec overload runs
        // below.
        Object command;
        if (ReadyTools.isMac()) {
            String appRootDirectory = null;
            try {
                // Four levels above the home directory; any failure, such as a missing parent,
                // leaves the value null and skips the bundle check.
                appRootDirectory = readyApiHomeDirectory.getParent().getParent().getParent().getParent().toString();
            } catch (Exception ignored) {
            }

            // Inside a .app bundle with no extra arguments the restart is abandoned with a
            // message; otherwise ready-api.sh in the home directory is used.
            if (appRootDirectory != null && appRootDirectory.endsWith(".app") && com.eviware.soapui.support.StringUtils.isNullOrEmpty(additionalArguments)) {
                UISupport.showInfoMessage("Couldn't restart " + ReadyApiCoreModule.READY_API_NAME + " on exit. You need to restart it manually.");
                return;
            }

            command = readyApiHomeDirectory + "/ready-api.sh";
        } else if (ReadyTools.isWindows()) {
            // On Windows, the versioned .exe is run directly only if it exists and there are no
            // extra arguments; otherwise the .bat runs through cmd /c, with any arguments passed
            // as one array element.
            String executableName = readyApiHomeDirectory + File.separator + "ReadyApi-" + ReadyApiCoreModule.READY_API_VERSION + ".exe";
            if (new File(executableName).exists() && com.eviware.soapui.support.StringUtils.isNullOrEmpty(additionalArguments)) {
                command = new String[]{executableName};
            } else {
                if (additionalArguments == null) {
                    command = new String[]{"cmd", "/c", readyApiHomeDirectory + File.separator + "ready-api.bat"};
                } else {
                    command = new String[]{"cmd", "/c", readyApiHomeDirectory + File.separator + "ready-api.bat", additionalArguments};
                }
            }
        } else {
            // On other systems the versioned executable is used under the same conditions;
            // otherwise the script path is joined to the arguments with a space, and exec(String)
            // splits that string on whitespace.
            String executableName = readyApiHomeDirectory + File.separator + "ReadyApi-" + ReadyApiCoreModule.READY_API_VERSION;
            if (new File(executableName).exists() && com.eviware.soapui.support.StringUtils.isNullOrEmpty(additionalArguments)) {
                command = executableName;
            } else {
                if (additionalArguments == null) {
                    command = readyApiHomeDirectory + File.separator + "ready-api.sh";
                } else {
                    command = readyApiHomeDirectory + File.separator + "ready-api.sh " + additionalArguments;
                }
            }
        }

        // A failed launch is only logged, so shutdown still goes on to exit.
        try {
            if (command instanceof String) {
                System.out.println("Restart command: " + command);
                Runtime.getRuntime().exec((String) command);
            } else {
                System.out.println("Restart command: " + Arrays.toString((String[]) command));
                Runtime.getRuntime().exec((String[]) command);
            }
        } catch (Throwable t) {
            logger.error("Couldn't relaunch " + ReadyApiCoreModule.READY_API_NAME + " before exiting due to error", t);
        }
    }

    public boolean isViewComponentVisible(String componentName) {
        return uiBuilder.isViewComponentVisible(componentName);
    }

    private void shutdownLifecycleManager() {
        logger.info("Closing down " + readyApiVersion);

        try {
            // Object destruction and toolbar release run under a 3-second limit; anything
            // runWithTimeout throws is logged and shutdown continues.
            TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
                @Override
                public void run() {
                    for (HasDestroy destroyableObject : destroyableObjectList) {
                        // Null entries are skipped.
                        if (destroyableObject != null) {
                            destroyableObject.destroy();
                        }
                    }
                    destroyableObjectList.clear();
                    if (readyApiToolbarBuilder != null) {
                        readyApiToolbarBuilder.release();
                        // Nulled after release, so running this block again does not release the
                        // toolbar twice.
                        readyApiToolbarBuilder = null;
                    }
                }
            }, 3, TimeUnit.SECONDS);
        } catch (Throwable t) {
            logger.error("Shutdown error...", t);
        }
    }


    @Nullable
    public JToolBar getMainToolbar() {
        // Null before getMainWindow has created the builder.
        if (uiBuilder == null) {
            return null;
        }

        // A new toolbar is built for the currently active module on every call.
        return uiBuilder.buildToolbar(displayDispatcher.getActiveModule());
    }

    public boolean shouldShowLabelsForModule() {
        return uiBuilder.shouldShowLabelsForModule();
    }

    public void addDestroyableObject(HasDestroy object) {
        destroyableObjectList.add(object);
    }

    private class ModuleMenuPositionComparator implements Comparator<ReadyApiModule> {
        @Override
        public int compare(ReadyApiModule o1, ReadyApiModule o2) {
            // Orders modules by ascending menu position.
            return o1.getMenuPosition() - o2.getMenuPosition();
        }
    }


}
