/*
 * Drives each exit path of the application through the shared TestApp harness and checks what it
 * leaves behind: confirmation dialogs, recorded exit codes, the settings file, the preferences
 * file and analytics log events. Class setup seeds two integrations, starts the app once and
 * attaches an in-memory appender to the "analytics" logger, which logged searches by formatted
 * message. Exits and log events pile up across tests in the same JVM. For that reason each test
 * notes TestApp.exits.size() first and asserts only on the change.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.model.project.SaveStatus;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.monitor.TestMonitor;
import com.eviware.soapui.settings.UISettings;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.RuntimeEnvironment;
import com.welvitro.ready.core.UniqueUserIdentifier;
import com.welvitro.ready.messages.RestartRequestedMessage;
import com.welvitro.ready.ui.ReadyApiUi;
import com.welvitro.ready.ui.TestApp;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Exits are recorded in TestApp.exits; the window stays disposed after the first one. */
public class ExitTest {
    /**
     * Static and never cleared, so it holds events from every test that has run; a logged match
     * may come from an earlier test.
     */
    private static final ListAppender<ILoggingEvent> analytics = new ListAppender<>();
    private static final Path PREFS = TestApp.SETTINGS.resolve("user-preferences.properties");

    @BeforeClass
    public static void start() throws Exception {
        // The two newline-separated entries set before start are what the shutdown test later
        // expects logged as "of integrations=2".
        ApplicationEnvironment.getSettings().setString("Integrations@list", "A\nB");
        TestApp.start();
        // Start must have produced a user id, because the restart test later looks for it in the
        // saved settings.
        assertNotNull(ApplicationEnvironment.getSettings().getString("ReadyApi@userId", null));
        // A logback ListAppender drops events until it is started, so it is started before being
        // added to the logger.
        analytics.start();
        ((Logger) LoggerFactory.getLogger("analytics")).addAppender(analytics);
    }

    /**
     * Returns "" when no settings file exists yet, so callers can compare snapshots before the
     * first save.
     */
    private static String saved() throws Exception {
        File file = SoapUICore.getInstance().getSettingsFile();
        return file.exists() ? Files.readString(file.toPath()) : "";
    }

    private static boolean logged(String text) {
        return analytics.list.stream().anyMatch(e -> e.getFormattedMessage().contains(text));
    }

    @Test
    public void exitAsksThenSavesAndShutsDown() throws Exception {
        JFrame window = TestApp.window();
        int exits = TestApp.exits.size();
        // Registers this test as running so the exit prompt includes the running-tests notice
        // checked below.
        TestMonitor.getInstance().testStarted(this);
        // The false answer declines the confirmation, so the exit count must stay unchanged.
        TestApp.clickFile("Exit", false);
        TestMonitor.getInstance().testFinished(this);
        assertTrue(TestApp.dialogs.last().startsWith("Exit ReadyAPI?\n(Projects with running tests"));
        assertEquals(exits, TestApp.exits.size());
        // Queues the answer for the confirmation that the window-closing path asks again.
        TestApp.dialogs.answers.add(true);
        TestApp.onEdt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        // Exactly one exit was added, with code 0.
        assertEquals(List.of(0), TestApp.exits.subList(exits, TestApp.exits.size()));
        assertFalse(window.isDisplayable());
        // Both files prove a normal exit writes UI settings and the window bounds.
        assertTrue(saved().contains(UISettings.TOOLBAR_VIEW_MENU_ITEM) && Files.readString(PREFS).contains("@bounds"));
    }

    @Test
    public void exitWithoutSavingKeepsOnlyTheWindowState() throws Exception {
        // A setting changed in memory only, so it would show up if the settings file were
        // rewritten.
        ApplicationEnvironment.getSettings().setString("ExitTest@unsaved", "x");
        // Deleting the preferences file first lets its reappearance prove the window state is
        // still stored.
        Files.deleteIfExists(PREFS);
        String settings = saved();
        int exits = TestApp.exits.size();
        TestApp.clickFile("Exit Without Saving", true);
        assertEquals("Exit ReadyAPI without saving projects and settings?", TestApp.dialogs.last());
        assertEquals(exits + 1, TestApp.exits.size());
        assertTrue(logged("EXIT_WITHOUT_SAVE") && Files.exists(PREFS));
        // Settings file text is identical to the snapshot, so the unsaved key was never written.
        assertEquals(settings, saved());
    }

    @Test
    public void cancelledWorkspaceCloseStopsTheExitAfterSavingSettings() throws Exception {
        Field field = ApplicationEnvironment.class.getDeclaredField("workspace");
        field.setAccessible(true);
        Object workspace = field.get(null);
        // Swaps the static workspace for a proxy whose every call returns CANCELLED, standing in
        // for a cancelled workspace close.
        field.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Workspace.class}, (p, m, a) -> SaveStatus.CANCELLED));
        int exits = TestApp.exits.size();
        ApplicationEnvironment.getSettings().setString("ExitTest@saved", "x");
        // The finally block restores the real workspace even if doExit throws, so later tests see
        // the original.
        try {
            TestApp.get(ExitAction.class).doExit(false);
        } finally {
            field.set(null, workspace);
        }
        // Settings are written before the workspace close is attempted, which is why they persist
        // despite the cancel.
        assertTrue(saved().contains("ExitTest@saved"));
        assertEquals(exits, TestApp.exits.size());
        // A cancelled exit must also clear the application-closing flag.
        assertFalse(RuntimeEnvironment.isApplicationClosing());
    }

    @Test
    public void restartRelaunchesTheLauncherWithAndWithoutArguments() throws Exception {
        Path home = Files.createTempDirectory("readyapi-home");
        Path args = home.resolve("args");
        // Writes an executable launcher script that echoes its arguments into the args file. The
        // readyapi.home property below points the restart at it.
        assertTrue(Files.writeString(home.resolve("ready-api.sh"), "#!/bin/sh\necho \"$@\" > " + args + "\n").toFile().setExecutable(true));
        System.setProperty("readyapi.home", home.toString());
        int exits = TestApp.exits.size();
        // With null arguments the echo prints only a newline, hence the "\n" expected for that
        // case.
        for (String arguments : new String[]{"-a b", null}) {
            // Deleted before each restart so the await below waits for this run's output, not the
            // previous one.
            Files.deleteIfExists(args);
            EventBus.getEventBus().post(new RestartRequestedMessage("test", arguments));
            TestApp.await(() -> args.toFile().length() > 0);
            assertEquals(arguments == null ? "\n" : arguments + "\n", Files.readString(args));
            assertTrue(saved().contains(UniqueUserIdentifier.getInstance().getUserId()));
        }
        // Each of the two restarts records one exit.
        assertEquals(exits + 2, TestApp.exits.size());
    }

    @Test
    public void shutdownRunsDestroyHooksInOrderAndEndsTheSession() throws Exception {
        List<String> destroyed = new CopyOnWriteArrayList<>();
        ReadyApiUi ui = TestApp.get(ReadyApiUi.class);
        ui.addDestroyableObject(() -> destroyed.add("first"));
        // The null hook between the two real ones must be skipped without breaking the order of
        // the rest.
        ui.addDestroyableObject(null);
        ui.addDestroyableObject(() -> destroyed.add("second"));
        ui.shutdown(false);
        assertEquals(List.of("first", "second"), destroyed);
        // Session-end lines expected in the analytics log; the key doubles as the failure message
        // so a missing line is named.
        for (String key : new String[]{"API Test Type=No licenses available", "API Test Id=NONE", "API Test ActivationID=NONE",
                "API Test SLM License=FALSE", "LoadUI Tiers=0", "SmartBear ID=NONE", "workspaces=1", "of integrations=2", "Session stop"}) {
            assertTrue(key, logged(key));
        }
    }
}
