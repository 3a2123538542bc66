/*
 * Exercises the GUI driver MBean through a JMX proxy on the platform MBean server. It covers
 * importing, finding and removing projects, running actions, loading workspaces, showing and
 * closing panels, starting mock services and creating projects. setUp clears the workspace before
 * each test, so project indexes and counts start from zero. Failures come back as a
 * GuiDriverResponse carrying the error class and a flattened stack trace, which assertError
 * matches. The project helper writes a minimal project XML with a REST interface, api and Orders
 * children, and a REST mock service on the given port answering "{}".
 */
package com.welvitro.ready.ui.performance;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.workspace.Workspace;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.ui.TestApp;
import com.welvitro.ready.ui.UIManager;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.management.JMX;
import javax.management.ObjectName;
import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommonGuiDriverTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private CommonGuiDriverMBean driver;
    private Workspace workspace;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        // The proxy calls the MBean registered under the UI manager's object name, so each call
        // goes through JMX.
        driver = JMX.newMBeanProxy(ManagementFactory.getPlatformMBeanServer(), new ObjectName(UIManager.GUI_DRIVER_OBJECT_NAME), CommonGuiDriverMBean.class);
        driver.clearWorkspace();
        workspace = ApplicationEnvironment.getWorkspace();
    }

    private String write(String name, String text) throws Exception {
        return Files.writeString(new File(dir.getRoot(), name).toPath(), text).toString();
    }

    private String project(String file, int port) throws Exception {
        return write(file, "<project name='Shop'><interface name='Api' type='rest'><child name='api'><child name='Orders'/></child></interface>"
                + "<restMockService name='Rest' port='" + port + "' path='/r'><response>{}</response></restMockService></project>");
    }

    private static void assertError(GuiDriverResponse response, String errorClass, String message) {
        assertEquals(errorClass, response.getErrorClass());
        // ".*" does not cross newlines, so the whole trace must sit on one line with " / "-joined
        // frames.
        assertTrue(response.getStackTrace(), response.getStackTrace().matches(errorClass + ": " + message + ".* / at [^\n]*"));
    }

    /**
     * Waits until the navigator selects the item and the selected desktop tab's tooltip is its
     * name, meaning its panel is open.
     */
    private static void awaitShown(String id) throws Exception {
        JTabbedPane desktop = (JTabbedPane) ApplicationEnvironment.getDesktop();
        ModelItem item = ModelSupport.findModelItemById(id, ApplicationEnvironment.getWorkspace());
        TestApp.await(() -> ApplicationEnvironment.getNavigator().getSelectedItem() == item
                && item.getName().equals(desktop.getToolTipTextAt(desktop.getSelectedIndex())));
    }

    @Test
    public void importsFindsAndRemovesProjects() throws Exception {
        GuiDriverResponse imported = driver.importProject(project("shop.xml", 1));
        assertEquals("Shop " + workspace.getProjectAt(0).getId(), imported.getModelItemName() + " " + imported.getModelItemId());
        // A null parent searches the whole workspace without regard to case: "API" finds the
        // interface "Api" and its child "api", in that order.
        String api = driver.findModelItemsByName(null, "API").get(0);
        assertEquals(driver.findModelItemsByName(null, "API"), List.of(api, driver.findModelItemsByName(api, "api").get(0)));
        // Removing an id that is not a project returns false.
        assertFalse(driver.removeProject(api));
        assertTrue(driver.removeProject(imported.getModelItemId()));
        driver.importProject(project("a.xml", 1));
        driver.importProject(project("b.xml", 1));
        driver.clearWorkspace();
        assertEquals(0, workspace.getProjectCount());
        String error = "com.eviware.soapui.support.SoapUIException";
        assertError(driver.importProject(dir.getRoot() + "/none.xml"), error, "Project file not found");
        // Malformed XML is reported with its SAX cause in the same one-line trace.
        assertError(driver.importProject(write("bad.xml", "<project>")), error, "Could not read project file.* / Caused by: org.xml.sax.SAXParseException");
    }

    @Test
    public void executesActionsAndLoadsWorkspaces() throws Exception {
        TestApp.files.add(new File(project("shop.xml", 1)));
        // An empty target id runs the action on the workspace; the queued file feeds its chooser.
        assertEquals(workspace.getId(), driver.executeAction("ImportProjectAction", "", null).getModelItemId());
        // The same action on a project id fails, as the action expects the workspace type.
        assertError(driver.executeAction("ImportProjectAction", workspace.getProjectAt(0).getId(), null), "java.lang.ClassCastException", "class com.eviware.soapui.impl.wsdl.WsdlProject");
        File old = workspace.getFile();
        // Loading a new path reloads the same workspace object, now empty. Loading the old path
        // brings its project back.
        assertEquals(workspace.getId(), driver.loadWorkspace(dir.getRoot() + "/other.xml").getModelItemId());
        assertEquals(0, workspace.getProjectCount());
        driver.loadWorkspace(old.getPath());
        assertEquals(1, workspace.getProjectCount());
        assertTrue(driver.getMemoryConsumption() > 0);
        assertTrue(driver.isRIALoaded());
    }

    @Test
    public void showsAndClosesItemsAndModules() throws Exception {
        // A SECURE request with no item ends in a display-module timeout.
        assertError(driver.showModelItem(null, ReadyApiTool.SECURE), "java.util.concurrent.TimeoutException", "Display module timeout.");
        ReadyApiDisplayDispatcher dispatcher = TestApp.get(ReadyApiDisplayDispatcher.class);
        assertEquals(null, driver.showModelItem(null, ReadyApiTool.DASHBOARD).getErrorClass());
        assertEquals("dashboard", dispatcher.getActiveModule().getId());
        String orders = driver.findModelItemsByName(driver.importProject(project("shop.xml", 1)).getModelItemId(), "orders").get(0);
        assertEquals("Orders", driver.showModelItem(orders).getModelItemName());
        // Showing a project item switches the active module to SOAPUI_NG.
        assertEquals(ModuleType.SOAPUI_NG.getId(), dispatcher.getActiveModule().getId());
        awaitShown(orders);
        JTabbedPane desktop = (JTabbedPane) ApplicationEnvironment.getDesktop();
        int tabs = desktop.getTabCount();
        assertTrue(driver.closeModelItemPanel(orders));
        assertEquals(tabs - 1, desktop.getTabCount());
        assertFalse(driver.closeModelItemPanel("none"));
    }

    @Test
    public void startsMockServices() throws Exception {
        // Binding port 0 and closing gets a port that was free, used for the mock service.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        String file = project("shop.xml", socket.getLocalPort());
        String projectId = driver.importProject(file).getModelItemId();
        // Unknown project id or unknown service name both return false.
        assertFalse(driver.startVirt("none", "Rest"));
        assertFalse(driver.startVirt(projectId, "None"));
        assertTrue(driver.startVirt(projectId, "Rest"));
        assertEquals("{}", new String(new URL("http://127.0.0.1:" + socket.getLocalPort() + "/r").openStream().readAllBytes()));
        assertTrue(driver.removeProject(projectId));
        // After the project is removed, the same file can be imported and started again on the
        // same port.
        assertTrue(driver.startVirt(driver.importProject(file).getModelItemId(), "Rest"));
    }

    @Test
    public void createsProjects() throws Exception {
        String location = dir.getRoot() + File.separator;
        String wsdl = write("shop.wsdl", "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'>"
                + "<binding name='tns:ShopBinding'><operation name='GetOrder'/></binding></definitions>");
        String soap = driver.createNewProject(location, "Soap", DefinitionType.WSDL, wsdl).getModelItemId();
        // The project file is written under the given location with the bare project name as its
        // file name.
        assertTrue(new File(location + "Soap").isFile());
        assertEquals(1, driver.findModelItemsByName(soap, "GetOrder").size());
        String wadl = write("shop.wadl", "<application xmlns='http://wadl.dev.java.net/2009/02'><resources base='http://x'>"
                + "<resource path='orders'><resource path='{id}'/></resource></resources></application>");
        String rest = driver.createNewProject(location, "Rest", DefinitionType.WADL, wadl).getModelItemId();
        assertEquals(1, driver.findModelItemsByName(rest, "{id}").size());
        awaitShown(rest);
        // A blank name is rejected before anything is created.
        assertError(driver.createNewProject(location, "", DefinitionType.WSDL, wsdl), "java.lang.Exception", "New project name is not specified!");
        assertError(driver.createNewProject(location, "BadRest", DefinitionType.WADL, wsdl), "java.lang.Exception", "Failed to add WADL definition!");
        // The failed WADL import still leaves an empty "BadRest" project as the third project.
        assertEquals("BadRest[]", workspace.getProjectAt(2).getName() + workspace.getProjectAt(2).getChildren());
        assertEquals(null, ApplicationEnvironment.getNavigator().getSelectedItem());
    }
}
