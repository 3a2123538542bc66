/*
 * Drives File menu workspace and project actions, plus the endpoint explorer, through TestApp.
 * Prompt answers and chosen files come from the TestApp.dialogs and TestApp.files queues. Most
 * checks reopen the workspace file with WorkspaceImpl.open, so they confirm what was saved to
 * disk, not only the in-memory model.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.UISupport;
import com.sun.net.httpserver.HttpServer;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.ui.TestApp;

import java.awt.event.KeyEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

import static com.welvitro.ready.ui.TestApp.clickFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FileMenuWorkspaceTest {

    /**
     * Starts the app and returns the live workspace as its implementation class for project-list
     * access.
     */
    private static WorkspaceImpl workspace() throws Exception {
        TestApp.start();
        return (WorkspaceImpl) ApplicationEnvironment.getWorkspace();
    }

    private static Project project(WorkspaceImpl workspace, String name) {
        // First project with that exact name, or null when none matches.
        return workspace.getProjectList().stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    private static void clickIn(String submenu, String text) throws Exception {
        JMenu menu = (JMenu) TestApp.item(TestApp.menu("File"), submenu);
        // The submenu is found first; its item lookup and click run together on the EDT.
        TestApp.onEdt(() -> TestApp.item(menu, text).doClick());
    }

    @Test
    public void newEmptyProject() throws Exception {
        WorkspaceImpl workspace = workspace();
        int count = workspace.getProjectCount();
        // The string is the answer to the project-name prompt; a blank one is rejected and adds no
        // project.
        clickFile("New Empty Project", " ");
        assertEquals("The project name must not be empty", TestApp.dialogs.last());
        assertEquals(count, workspace.getProjectCount());
        clickFile("New Empty Project", "Alpha");
        TestApp.await(() -> ApplicationEnvironment.getNavigator().getSelectedItem() == project(workspace, "Alpha"));
        // Reopening the workspace file proves the new project was saved, not only added in memory.
        assertEquals(count + 1, WorkspaceImpl.open(workspace.getFile()).getProjectCount());
    }

    @Test
    public void integrationItemFollowsTheCount() throws Exception {
        JMenu file = TestApp.menu("File");
        for (String list : new String[]{"Jira", ""}) {
            ApplicationEnvironment.getSettings().setString("Integrations@list", list);
            // Selecting then deselecting the menu fires its selection listeners, which rebuild the
            // items from the current setting.
            TestApp.onEdt(() -> {
                file.setSelected(true);
                file.setSelected(false);
            });
            List<?> items = Arrays.asList(file.getMenuComponents());
            AbstractButton item = TestApp.item(file, "Create Project via Integration");
            if (list.isEmpty()) {
                assertNull(item);
            } else {
                // With one integration, the item sits directly after New Empty Project.
                assertEquals(items.indexOf(TestApp.item(file, "New Empty Project")) + 1, items.indexOf(item));
                TestApp.onEdt(item::doClick);
                TestApp.onEdt(TestApp.dialog("Create Project via Integration")::dispose);
            }
        }
    }

    @Test
    public void workspaceAndRecentMenus() throws Exception {
        WorkspaceImpl workspace = workspace();
        File first = workspace.getFile();
        clickFile("New Empty Project", "Gamma");
        File gamma = project(workspace, "Gamma").getFile();
        UISupport.displayModule(ModuleType.SOAPUI_NG.getId());
        JTree tree = TestApp.find(ApplicationEnvironment.getNavigator(), JTree.class, null);
        TestApp.dialogs.answers.add("Ours");
        // F2 on the navigator tree renames the workspace, using the queued "Ours" answer.
        TestApp.onEdt(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(Files.readString(first.toPath()).contains("name=\"Ours\""));
        TestApp.await(() -> "Ours".equals(tree.getModel().getRoot().toString()));
        clickFile("Rename Workspace", "Mine");
        assertTrue(Files.readString(first.toPath()).contains("name=\"Mine\""));
        File second = TestApp.SETTINGS.resolve("second.xml").toFile();
        TestApp.files.add(second);
        clickFile("New Workspace");
        // The sum of zero means both the new file and the now-current workspace hold no projects.
        assertEquals(0, WorkspaceImpl.open(second).getProjectCount() + workspace.getProjectCount());
        // The Workspaces submenu lists saved workspaces by path; picking the first switches back
        // and restores its name.
        clickIn("Workspaces", first.getPath());
        assertEquals("Mine", workspace.getName());
        clickFile("Clear Workspace", true);
        assertEquals(0, WorkspaceImpl.open(first).getProjectCount());
        // Clearing the workspace drops project entries but leaves project files on disk.
        assertTrue(gamma.exists());
        // Clicking the Removed Projects entry brings Gamma back, which is why it is removed
        // directly before Import Project re-adds it from its file.
        clickIn("Removed Projects", gamma.getPath());
        workspace.removeProject(project(workspace, "Gamma"));
        TestApp.files.add(gamma);
        clickFile("Import Project");
        assertEquals(gamma, project(WorkspaceImpl.open(first), "Gamma").getFile());
        TestApp.files.add(second);
        clickFile("Switch Workspace");
        // Switching keeps the same workspace object but points it at the second file.
        assertEquals(second, workspace.getFile());
    }

    @Test
    public void endpointExplorer() throws Exception {
        // A local server on a free port answers every path with header Z and the 5-byte body
        // "hello".
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Z", "yes");
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        CommonUiBuilder.TopBar topBar = TestApp.find(TestApp.window().getContentPane(), CommonUiBuilder.TopBar.class, null);
        // The first component of the top bar's right panel opens the endpoint explorer.
        TestApp.onEdt(((AbstractButton) topBar.getTopRightPanel().getComponent(0))::doClick);
        JDialog dialog = TestApp.dialog("Endpoint Explorer");
        assertEquals("HTTP 200", send(dialog, url));
        // The response text ends with the last header value, a blank line and the body.
        assertTrue(TestApp.find(dialog, JTextArea.class, "response").getText().endsWith("yes\n\nhello"));
        // A URL without a scheme is reported as malformed.
        assertEquals("Error: Malformed URL: 127.0.0.1", send(dialog, "127.0.0.1"));
        server.stop(0);
        // Once the server is stopped, sending must report an error.
        assertTrue(send(dialog, url).startsWith("Error: "));
        TestApp.onEdt(dialog::dispose);
    }

    private static String send(JDialog dialog, String url) throws Exception {
        AbstractButton send = TestApp.find(dialog, AbstractButton.class, "send");
        TestApp.onEdt(() -> {
            TestApp.find(dialog, JTextField.class, "url").setText(url);
            send.doClick();
        });
        // The send button is re-enabled when the request finishes, so the status label is final
        // after this wait.
        TestApp.await(send::isEnabled);
        return TestApp.find(dialog, JLabel.class, "status").getText();
    }
}
