/*
 * Checks every Help menu item by clicking it and inspecting the dialog, settings or module state
 * it produces. Browser launches and message boxes are captured by TestApp.dialogs, so a link shows
 * up as text containing its URL. Items that open modal dialogs are clicked through open, which
 * queues the click and waits for the dialog by title. Tests close those dialogs themselves so
 * later tests start with none showing.
 */
package com.welvitro.ready.ui.actions.help;

import com.eviware.soapui.support.action.swing.ActionListBuilder;
import com.eviware.soapui.support.action.swing.ActionSupport;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.license.action.LicenseManagerAction;
import com.welvitro.ready.ui.TestApp;
import com.welvitro.ready.ui.VersionUpdateAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Year;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HelpMenuTest {

    /**
     * Builds a comma-terminated label string, writing "-" for any component that is not a menu
     * item, such as a separator.
     */
    private static String labels(JMenu menu) {
        StringBuilder labels = new StringBuilder();
        for (Component component : menu.getMenuComponents()) {
            labels.append(component instanceof JMenuItem ? ((JMenuItem) component).getText() : "-").append(',');
        }
        return labels.toString();
    }

    private static void click(String item) throws Exception {
        TestApp.onEdt(TestApp.item(TestApp.menu("Help"), item)::doClick);
    }

    /** Clicks later, as the item's modal dialog blocks, and waits for that dialog. */
    private static JDialog open(String item, String title) throws Exception {
        SwingUtilities.invokeLater(TestApp.item(TestApp.menu("Help"), item)::doClick);
        return TestApp.dialog(title);
    }

    private static String text(JDialog dialog) throws Exception {
        JEditorPane pane = TestApp.find(dialog, JEditorPane.class, null);
        // Whitespace runs are collapsed to single spaces so HTML layout line breaks do not affect
        // comparisons.
        return pane.getDocument().getText(0, pane.getDocument().getLength()).replaceAll("\\s+", " ").trim();
    }

    @Test
    public void helpMenusListTheirItemsInOrder() throws Exception {
        String common = "Getting Started,Online Documentation,Join Our Community,Search Forum,-,System Properties,-,"
                + "Check for updates,-,Show Starter Page,-,Launch Quick Tour,-,License Manager,";
        // The main window's Help menu adds a separator and the About item after the shared list.
        assertEquals(common + "-,About ReadyAPI ...,", labels(TestApp.menu("Help")));
        // The macOS action group is built on its own and must match the shared list without About.
        assertEquals(common, labels(ActionSupport.buildMenu(ActionListBuilder.buildActions("ReadyApiMacOSHelpActionGroup",
                ApplicationEnvironment.getWorkspace(), true))));
    }

    @Test
    public void webLinksAndForumSearchShowTheirUrlWithoutBrowser() throws Exception {
        String[][] links = {{"Getting Started", "get-started.html"}, {"Online Documentation", "/docs/"},
                {"Join Our Community", "/ready_api?"}, {"Search Forum", "/search?q=load+test"}};
        // Queued query for the Search Forum step; the expected URL fragment shows the space
        // encoded as "+".
        TestApp.dialogs.answers.add("load test");
        for (String[] link : links) {
            click(link[0]);
            String shown = TestApp.dialogs.last();
            assertTrue(shown, shown.startsWith("Open this page in your browser:\nhttps://") && shown.contains(link[1]));
        }
        // A blank query leaves the search prompt as the last dialog, so no URL is shown.
        TestApp.dialogs.answers.add(" ");
        click("Search Forum");
        assertEquals("Search the forum for", TestApp.dialogs.last());
    }

    @Test
    public void systemPropertiesListsThisJvmsPropertiesSorted() throws Exception {
        JDialog dialog = open("System Properties", "System Properties");
        JTable table = TestApp.find(dialog, JTable.class, null);
        // One row per JVM system property.
        assertEquals(System.getProperties().size(), table.getRowCount());
        for (int row = 1; row < table.getRowCount(); row++) {
            // Strict ordering also rules out repeated keys.
            assertTrue(table.getValueAt(row - 1, 0).toString().compareTo(table.getValueAt(row, 0).toString()) < 0);
        }
        TestApp.onEdt(dialog::dispose);
    }

    private static String version(String text) throws Exception {
        // Writes the text to a temp file and returns its file URI, used as the update-check URL.
        return Files.writeString(Files.createTempFile("version", ".txt"), text).toUri().toString();
    }

    @Test
    public void updateCheckTellsNewerSameOrUnreachable() throws Exception {
        // "99.0" with a trailing newline must read as newer. "3.0.0" matches the running version
        // shown by About. A connection to port 1 on localhost is expected to fail and produce the
        // unreachable message.
        String[][] cases = {{version("99.0\n"), "A newer version of ReadyAPI is available: 99.0"},
                {version("3.0.0"), "You are running the latest version"},
                {"http://127.0.0.1:1/v.txt", "Could not check for updates at http://127.0.0.1:1/v.txt"}};
        for (String[] check : cases) {
            ApplicationEnvironment.getSettings().setString(VersionUpdateAction.UPDATE_URL_SETTING, check[0]);
            click("Check for updates");
            assertTrue(TestApp.dialogs.last(), TestApp.dialogs.last().startsWith(check[1]));
        }
    }

    @Test
    public void starterPageShowsInProjects() throws Exception {
        click("Show Starter Page");
        // Showing the starter page switches to the SOAPUI_NG module and makes it the current
        // desktop entry.
        assertEquals(ModuleType.SOAPUI_NG, TestApp.get(ReadyApiDisplayDispatcher.class).getActiveModule().getModuleType());
        assertEquals("Starter Page", DesktopHistory.instance().getCurrentEntry().getDesktopPanel().getTitle());
    }

    @Test
    public void quickTourShowsTheMainTutorialOverTheWindow() throws Exception {
        JDialog dialog = open("Launch Quick Tour", "Your First API Test");
        assertSame(TestApp.window(), dialog.getOwner());
        TestApp.onEdt(dialog::dispose);
    }

    @Test
    public void licenseManagerListsUnlicensedModulesAndActivationIsRefused() throws Exception {
        JDialog dialog = open("License Manager", "License Manager");
        // The opened flag is true while the dialog is up and is awaited false after dispose, as it
        // may clear asynchronously.
        assertTrue(LicenseManagerAction.isLicenseManagerOpened());
        JList<?> list = TestApp.find(dialog, JList.class, null);
        assertEquals("Virtualization - not licensed", list.getModel().getElementAt(list.getModel().getSize() - 1));
        // The activation button sits in the second child of the content pane; the response is
        // expected to be a refusal.
        TestApp.onEdt(TestApp.find((Container) dialog.getContentPane().getComponent(1), JButton.class, null)::doClick);
        assertTrue(TestApp.dialogs.last().startsWith("The license server refused the activation request for API Test"));
        TestApp.onEdt(dialog::dispose);
        TestApp.await(() -> !LicenseManagerAction.isLicenseManagerOpened());
    }

    @Test
    public void aboutShowsVersionAndBuildInfoOrUnknownWhenMissing() throws Exception {
        Properties build = new Properties();
        URL resource = getClass().getResource("/readyApiBuildinfo.properties");
        build.load(resource.openStream());
        // The build info must carry a 40-character lowercase hex commit, which the dialog text
        // below repeats.
        assertTrue(build.getProperty("build.commit").matches("[0-9a-f]{40}"));
        JDialog dialog = open("About ReadyAPI ...", "About ReadyAPI");
        assertEquals("ReadyAPI 3.0.0 © Vendor Corp. 2007-" + Year.now() + " vendor.example Build Date: " + build.getProperty("build.date")
                + "(1) " + build.getProperty("build.commit") + " Information about 3rd party libraries", text(dialog));
        JEditorPane pane = TestApp.find(dialog, JEditorPane.class, null);
        // The About pane keeps a fixed preferred size.
        assertEquals(new Dimension(485, 299), pane.getPreferredSize());
        // An activated hyperlink is routed to the URL-display dialog instead of a browser.
        pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL("http://www.vendor.example")));
        assertEquals("http://www.vendor.example", TestApp.dialogs.last());
        TestApp.onEdt(TestApp.find(dialog, JButton.class, null)::doClick);
        TestApp.await(() -> !dialog.isShowing());

        File file = new File(resource.toURI());
        File moved = new File(file + ".moved");
        // Moves the build-info resource aside to check that About falls back to UNKNOWN for date
        // and commit.
        assertTrue(file.renameTo(moved));
        try {
            JDialog missing = open("About ReadyAPI ...", "About ReadyAPI");
            assertTrue(text(missing).contains("Build Date: UNKNOWN(1) UNKNOWN Information"));
            // Closes through the root pane's ESCAPE action rather than the button.
            TestApp.onEdt(() -> missing.getRootPane().getActionMap().get("ESCAPE").actionPerformed(null));
            TestApp.await(() -> !missing.isShowing());
        } finally {
            // The resource is moved back even on failure so other tests can load it.
            assertTrue(moved.renameTo(file));
        }
    }
}
