/*
 * A shared test harness. The first call to start boots the program through UIManager, runs the UI,
 * and swaps the dialog services for scripted ones; later calls reuse the same injector. Tests
 * queue confirm and prompt answers in dialogs.answers and files in files, then drive the UI
 * through menu, item, clickFile and find. They read the results from dialogs.shown and exits.
 * menu, clickFile and await read Swing state on the event thread through onEdt.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.support.FileDialogs;
import com.eviware.soapui.support.UISupport;
import com.eviware.x.dialogs.XDialogs;
import com.google.inject.Injector;
import com.welvitro.ready.core.RuntimeEnvironment;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test JVM as UIManager does, in a settings folder of its own, with
 * dialogs that answer from queues and record what they show, and exits recorded instead of done.
 */
public final class TestApp {
    /**
     * This is the first static field, so the settings property is set as soon as the class loads,
     * before start can boot the program.
     */
    public static final Path SETTINGS = settingsDir();
    /**
     * Exit codes passed to the exit hook. Copy-on-write means a reader iterating the list never
     * sees concurrent modification.
     */
    public static final List<Integer> exits = new CopyOnWriteArrayList<>();
    public static final Dialogs dialogs = new Dialogs();
    /**
     * Files handed back in order by both the open and save-as dialogs; an empty queue returns
     * null.
     */
    public static final Deque<File> files = new ArrayDeque<>();
    /**
     * Null until the first start; written only inside the synchronized start method.
     */
    private static Injector injector;

    private static Path settingsDir() {
        try {
            Path dir = Files.createTempDirectory("readyapi-test");
            // A fresh temporary folder per JVM keeps runs from sharing settings, and the property
            // points the program at it.
            System.setProperty("readyapi.settings.dir", dir.toString());
            return dir;
        } catch (Exception e) {
            // Wraps the checked failure so the static initializer can fail class loading.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized Injector start() throws Exception {
        if (injector == null) {
            // The hook is installed before startup, so an exit requested during boot is recorded
            // as well.
            RuntimeEnvironment.setExitHook(exits::add);
            injector = UIManager.start();
            injector.getInstance(ReadyApiUi.class).runReadyApi();
            // The dialog services are replaced after runReadyApi returns, so any dialog shown
            // before then is not scripted.
            UISupport.setDialogs(dialogs);
            UISupport.setFileDialogs(new FileDialogs() {
                @Override
                public File open(Object owner, String title, String extension, String description, String current) {
                    return files.poll();
                }

                @Override
                public File saveAs(Object owner, String title, String extension, String description, File current) {
                    return files.poll();
                }
            });
            // An empty task on the event thread returns only after events queued during startup
            // have run, because the event queue is processed in order.
            onEdt(() -> { });
        }
        return injector;
    }

    public static <T> T get(Class<T> type) throws Exception {
        // Every lookup boots the program first if it has not been started.
        return start().getInstance(type);
    }

    public static JFrame window() throws Exception {
        return get(ReadyApiUi.class).getMainWindow();
    }

    public static void onEdt(Runnable runnable) throws Exception {
        // Blocks until the runnable finishes. It must not be called from the event thread, where
        // invokeAndWait throws an Error.
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Waits up to ten seconds for the condition, checked on the event thread. */
    public static void await(BooleanSupplier condition) throws Exception {
        // The one-element array lets the lambda write its result back.
        boolean[] met = new boolean[1];
        // 200 checks with 50 ms sleeps between failed ones give the ten-second bound (200 × 50
        // ms).
        for (int i = 0; i < 200 && !met[0]; i++) {
            onEdt(() -> met[0] = condition.getAsBoolean());
            if (!met[0]) {
                Thread.sleep(50);
            }
        }
        if (!met[0]) {
            throw new AssertionError("condition not met in time");
        }
    }

    public static JMenu menu(String text) throws Exception {
        JMenu[] found = new JMenu[1];
        JFrame window = window();
        onEdt(() -> {
            for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
                // Menu texts are trimmed before comparing. The loop doesn't stop at the first
                // match, so with duplicate texts the last one wins.
                if (text.equals(window.getJMenuBar().getMenu(i).getText().trim())) {
                    found[0] = window.getJMenuBar().getMenu(i);
                }
            }
        });
        // Null when no menu has that text.
        return found[0];
    }

    /** Queues the dialog answers, then clicks the File menu's item of that text on the event thread. */
    public static void clickFile(String text, Object... answers) throws Exception {
        // Answers are queued before the click, so dialogs the action opens find them waiting.
        dialogs.answers.addAll(Arrays.asList(answers));
        JMenu file = menu("File");
        // If no item matches, the resulting NullPointerException is thrown inside the event task
        // and reaches the caller wrapped by invokeAndWait.
        onEdt(() -> item(file, text).doClick());
    }

    /** Waits for a showing dialog of that title. */
    public static JDialog dialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        // The assignment inside the condition keeps the matching dialog. The first showing JDialog
        // with exactly this title wins.
        await(() -> (found[0] = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing()
                && w instanceof JDialog && title.equals(((JDialog) w).getTitle())).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** The item of that text in the menu or its submenus. */
    public static JMenuItem item(JMenu menu, String text) {
        for (Component component : menu.getMenuComponents()) {
            // A JMenu is also a JMenuItem, so a submenu whose own text matches is returned itself.
            if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText())) {
                return (JMenuItem) component;
            }
            // Depth-first: a match inside a submenu is returned before later top-level items are
            // checked.
            if (component instanceof JMenu && item((JMenu) component, text) != null) {
                return item((JMenu) component, text);
            }
        }
        return null;
    }

    /** The first component of that type and name (any name when null) below the root. */
    public static <T extends Component> T find(Container root, Class<T> type, String name) {
        for (Component component : root.getComponents()) {
            // Pre-order: a matching container is returned before its descendants are searched.
            if (type.isInstance(component) && (name == null || name.equals(component.getName()))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers confirm and prompt from the queue (false / null when empty) and records every text shown. */
    public static class Dialogs implements XDialogs {
        /**
         * confirm and prompt consume this single queue together, in call order.
         */
        public final Deque<Object> answers = new ArrayDeque<>();
        public final List<String> shown = new CopyOnWriteArrayList<>();

        @Override
        public boolean confirm(String question, String title) {
            shown.add(question);
            // Only a queued Boolean.TRUE confirms; any other queued value is consumed and answers
            // false.
            return Boolean.TRUE.equals(answers.poll());
        }

        @Override
        public void showErrorMessage(String message) {
            shown.add(message);
        }

        @Override
        public void showInfoMessage(String message) {
            shown.add(message);
        }

        @Override
        public String prompt(String question, String title, String value) {
            shown.add(question);
            // The next queued answer must be a String or null, so answers have to be queued in the
            // order the dialogs appear.
            return (String) answers.poll();
        }

        public String last() {
            // The latest text shown, or null before any dialog has shown.
            return shown.isEmpty() ? null : shown.get(shown.size() - 1);
        }
    }
}
