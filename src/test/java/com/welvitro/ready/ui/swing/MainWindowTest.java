/*
 * Drives the window that TestApp.window() returns with synthetic link clicks, root-pane key
 * bindings and menu selections, then checks module switching, the View and Edit menus, the log
 * panel and the status bar. Bus messages are recorded in the static list posted by a separately
 * registered MainWindowTest whose handler takes Object, and last picks the newest one of a given
 * type. Before each test, showProjects opens the Projects module and caches its ClassicModulePanel
 * and the log button. The window, the settings and the recorded messages are shared, so whatever
 * one test leaves shown or hidden carries into the next.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.events.log.LogAreaMessage;
import com.eviware.soapui.impl.StatusBarMessage;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModuleDisplayedMessage;
import com.welvitro.ready.core.event.RefreshModuleMenuMessage;
import com.welvitro.ready.core.event.SecondActivationModuleMessage;
import com.welvitro.ready.core.event.ToolbarVisibilityChangeMessage;
import com.welvitro.ready.ui.TestApp;

import java.awt.BorderLayout;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;

import net.engio.mbassy.listener.Handler;

import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import static com.welvitro.ready.ui.TestApp.await;
import static com.welvitro.ready.ui.TestApp.find;
import static com.welvitro.ready.ui.TestApp.menu;
import static com.welvitro.ready.ui.TestApp.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainWindowTest {
    /**
     * Static because messages reach the separately registered instance, not the one JUnit creates.
     * The copy-on-write list lets messages be added while a test streams over it.
     */
    private static final List<Object> posted = new CopyOnWriteArrayList<>();
    private JFrame window;
    private ClassicModulePanel panel;
    private JButton logButton;

    @Handler
    public void record(Object message) {
        posted.add(message);
    }

    @Before
    public void showProjects() throws Exception {
        window = TestApp.window();
        // Registers only while nothing has been recorded yet, so later setups do not add recorders
        // that would store each message again.
        if (posted.isEmpty()) {
            EventBus.getEventBus().register(new MainWindowTest());
            await(() -> window.getTitle().endsWith(" - Dashboard"));
        }
        link("Projects");
        // The lambda assigns panel as it tests it, so the field holds the found panel once the
        // await returns.
        await(() -> (panel = find(window, ClassicModulePanel.class, null)) != null);
        // The log button is the first child of whatever sits in the SOUTH region of the content
        // pane's BorderLayout. Any other layout manager, or a non-button child there, makes a cast
        // fail.
        logButton = (JButton) ((JComponent) ((BorderLayout) window.getContentPane().getLayout())
                .getLayoutComponent(BorderLayout.SOUTH)).getComponent(0);
    }

    private void link(String name) throws Exception {
        JComponent link = find(window, CommonUiBuilder.ModuleLink.class, name);
        onEdt(() -> {
            // A press and then a release at (1, 1), with click count 1 and no modifiers. No
            // MOUSE_CLICKED event is sent.
            link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        });
    }

    private void key(String stroke) throws Exception {
        JComponent root = window.getRootPane();
        // Calls the bound action directly with a null event, so focus plays no part. A stroke with
        // no binding in the WHEN_IN_FOCUSED_WINDOW map ends in a NullPointerException.
        onEdt(() -> root.getActionMap().get(root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .get(UISupport.getKeyStroke(stroke))).actionPerformed(null));
    }

    private static String open(JMenu menu, String... items) throws Exception {
        boolean[] enabled = new boolean[items.length];
        onEdt(() -> {
            // Selecting and then deselecting the menu fires its menu listeners, so they can update
            // item states before those states are read.
            menu.setSelected(true);
            menu.setSelected(false);
            for (int i = 0; i < items.length; i++) {
                enabled[i] = TestApp.item(menu, items[i]).isEnabled();
            }
        });
        // The flags come back in the order of items, for example "[true, false, true, true]". With
        // no items the result is "[]", which is how click uses it.
        return Arrays.toString(enabled);
    }

    private static void click(JMenu menu, String item) throws Exception {
        open(menu);
        onEdt(() -> TestApp.item(menu, item).doClick());
    }

    private static <T> T last(Class<T> type) {
        // reduce keeps the right-hand element, so if A1, B, A2 were recorded, asking for A's type
        // yields A2. The result is null when no message of that type was recorded.
        return posted.stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> b).orElse(null);
    }

    private static void post(Object message) {
        EventBus.getEventBus().post(message);
    }

    @Test
    public void modulesSwitchByLinkAndShortcut() throws Exception {
        assertTrue(window.getTitle().endsWith(" - Projects"));
        await(() -> last(ModuleDisplayedMessage.class) != null);
        link("Projects");
        await(() -> "soapui-ng".equals(last(SecondActivationModuleMessage.class).getModuleId()));
        key("menu 2");
        assertTrue(window.getTitle().endsWith(" - Dashboard"));
        await(() -> !panel.isShowing());
        key("menu 1");
        await(panel::isShowing);
        // The Project menu is kept so that the refresh can be detected by identity: the menu bar
        // entry at index 3 must become a different JMenu object.
        JMenu project = menu("Project");
        post(new RefreshModuleMenuMessage());
        await(() -> window.getJMenuBar().getMenu(3) != project);
    }

    @Test
    public void laterMainWindowCallsAddNoMacPreferencesShortcut() throws Exception {
        // The replacement focus manager records each dispatcher instead of installing it, and
        // os.name is set to a Mac value around the second window() call. Both are restored in
        // finally so that later tests see the real ones.
        List<KeyEventDispatcher> added = new CopyOnWriteArrayList<>();
        KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        KeyboardFocusManager.setCurrentKeyboardFocusManager(new DefaultKeyboardFocusManager() {
            @Override
            public void addKeyEventDispatcher(KeyEventDispatcher dispatcher) {
                added.add(dispatcher);
            }
        });
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Mac OS X");
        try {
            assertEquals(window, TestApp.window());
        } finally {
            System.setProperty("os.name", os);
            KeyboardFocusManager.setCurrentKeyboardFocusManager(focus);
        }
        assertTrue(added.isEmpty());
    }

    @Test
    public void viewMenuTogglesPartsAsTheModuleAllows() throws Exception {
        JMenu view = menu("View");
        String[] items = {"Navigator", "Properties", "Inspector", "Test Properties"};
        click(view, "Navigator");
        await(() -> !panel.isComponentVisible("Navigator"));
        // The flags follow the order of items, so with the Navigator hidden only Properties, the
        // second item, is disabled.
        assertEquals("[true, false, true, true]", open(view, items));
        // Closing stores the hidden Navigator in settings. The test keeps using the window
        // afterwards.
        onEdt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertFalse(ApplicationEnvironment.getSettings().getBoolean("UISettings@navigator_view_menu_item"));
        click(view, "Navigator");
        click(view, "Toolbar");
        await(() -> !find(panel, JToolBar.class, null).isShowing());
        click(view, "Toolbar");
        key("menu 2");
        assertEquals("[false, false, false, false]", open(view, items));
        click(view, "Toolbar");
        click(view, "Toolbar");
        assertFalse(last(ToolbarVisibilityChangeMessage.class).isVisible());
    }

    @Test
    public void editMenuActsOnTheFocusedText() throws Exception {
        JTextField field = new JTextField("hello world");
        onEdt(() -> {
            panel.getDesktop().showDesktopPanel(new ClassicModulePanel.BasicDesktopPanel("Text", null, field));
            field.requestFocusInWindow();
        });
        await(field::isFocusOwner);
        JMenu edit = menu("Edit");
        onEdt(() -> {
            // "hello world" has 11 characters, so "!" is appended at the end and select(5, 12)
            // picks " world!". Cut leaves "hello", the first Undo restores " world!", and the
            // second removes the typed "!", giving back "hello world".
            field.setCaretPosition(11);
            field.replaceSelection("!");
            field.select(5, 12);
        });
        assertEquals("[true, true, true]", open(edit, "Cut", "Paste", "Undo"));
        click(edit, "Cut");
        click(edit, "Undo");
        click(edit, "Undo");
        assertEquals("hello world", field.getText());
        onEdt(() -> find(panel.getNavigator(), JTree.class, null).requestFocusInWindow());
        await(() -> !field.isFocusOwner());
        onEdt(field::requestFocusInWindow);
        await(field::isFocusOwner);
        assertEquals("[false, false]", open(edit, "Undo", "Redo"));
        click(edit, "Select All");
        click(edit, "Clear");
        assertEquals("", field.getText());
    }

    @Test
    public void logPanelShowsItsAreasAndKeepsItsToolbar() throws Exception {
        LogTabsInspector log = find(window, LogTabsInspector.class, null);
        onEdt(logButton::doClick);
        assertEquals("Hide Logs", logButton.getText());
        // Lines sent to these two loggers must appear in the second and third tabs, and the first
        // tab must mention SHOW_LOGS.
        LoggerFactory.getLogger("groovy.log").info("script line");
        LoggerFactory.getLogger("loadui.log").info("performance line");
        JTabbedPane tabs = find(log, JTabbedPane.class, null);
        await(() -> text(tabs, 0).contains("SHOW_LOGS") && text(tabs, 1).contains("script line")
                && text(tabs, 2).contains("performance line") && tabs.getTitleAt(2).equals("Performance Log"));
        JMenu view = menu("View");
        click(view, "Logs");
        assertFalse(logButton.getParent().isVisible() || log.isVisible());
        click(view, "Logs");
        assertTrue(logButton.getParent().isVisible() && log.isVisible());
        onEdt(logButton::doClick);
        assertEquals("Show Logs", logButton.getText());
        // The button has just hidden the logs, so posting a LogAreaMessage must show the log
        // inspector again.
        post(new LogAreaMessage());
        assertTrue(log.isVisible());
        onEdt(logButton::doClick);
    }

    private static String text(JTabbedPane tabs, int index) {
        return find((JComponent) tabs.getComponentAt(index), JTextArea.class, null).getText();
    }

    @Test
    public void statusBarFollowsMessagesAndTheNavigator() throws Exception {
        JComponent bar = (JComponent) logButton.getParent().getComponent(1);
        post(new StatusBarMessage("req", "hello"));
        assertEquals("hello", bar.getToolTipText());
        post(new StatusBarMessage(StatusBarMessage.MessageEvent.START_PROGRESS_BAR));
        assertTrue(find(bar, JProgressBar.class, null).isIndeterminate());
        post(new StatusBarMessage(StatusBarMessage.MessageEvent.CLEAR_STATUS_BAR));
        assertFalse(find(bar, JProgressBar.class, null).isIndeterminate() || bar.getToolTipText() != null);
        // The status bar's left inset is expected to equal the navigator width minus this value,
        // which is the log-button width plus eight.
        int button = logButton.getWidth() + 8;
        await(() -> indent(bar) == panel.getNavigator().getWidth() - button && indent(bar) > 0);
        // With a 100-pixel log button, button is 108. Sending 300 gives an inset of 192, and 0 and
        // -1 each give 192 as well. Sending 100 would give -8, but the expected inset is 1.
        int[] sent = {300, 0, button - 8, -1};
        int[] seen = {300 - button, 300 - button, 1, 300 - button};
        for (int i = 0; i < sent.length; i++) {
            post(new StatusBarMessage(sent[i]));
            assertEquals(seen[i], indent(bar));
        }
    }

    private static int indent(JComponent bar) {
        return bar.getBorder() == null ? 0 : bar.getBorder().getBorderInsets(bar).left;
    }
}
