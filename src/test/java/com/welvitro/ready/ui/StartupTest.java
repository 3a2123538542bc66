/*
 * End-to-end checks against the program, which TestApp starts once. The first test checks the main
 * window: title, visible labels and buttons, the user profile button, File and Help menu items,
 * and a workspace action group. The second test checks that the projects module's own registry
 * builds a project panel while the global factory registry holds no panel-builder factories.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.util.PanelBuilderFactory;
import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.eviware.soapui.support.factory.SoapUIFactoryRegistry;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.projects.ProjectsModule;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartupTest {

    /**
     * Depth-first search for a JLabel or button with exactly this text. Every component is a
     * Container, so nested panels and the children of labels and buttons are searched too.
     */
    private static boolean hasText(Container root, String text) {
        for (Component component : root.getComponents()) {
            if ((component instanceof JLabel && text.equals(((JLabel) component).getText()))
                    || (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))
                    || (component instanceof Container && hasText((Container) component, text))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startOpensTheMainWindowWithTopBarMenusAndLoadedModules() throws Exception {
        JFrame window = TestApp.window();
        // Both conditions must hold before menus and content are read; the window's state is
        // checked on the event thread.
        TestApp.await(() -> window.isShowing() && window.getJMenuBar() != null);
        // startsWith allows any suffix after the name and version.
        assertTrue(window.getTitle().startsWith(ReadyApiCoreModule.READY_API_NAME + " " + ReadyApiCoreModule.READY_API_VERSION));
        for (String text : new String[]{"Projects", "Dashboard", "Integrations", "Endpoint Explorer", "Show Logs"}) {
            assertTrue(text, hasText(window.getContentPane(), text));
        }
        // Found by component name rather than by text.
        assertNotNull(TestApp.find(window.getContentPane(), Component.class, "UserProfileButton"));
        assertNotNull(TestApp.item(TestApp.menu("File"), "Import Project"));
        assertNotNull(TestApp.item(TestApp.menu("File"), "New Empty Project"));
        assertNotNull(TestApp.item(TestApp.menu("File"), "Exit"));
        assertNotNull(TestApp.item(TestApp.menu("Help"), "System Properties"));
        assertNotNull(SoapUIActionRegistry.getInstance().getActionGroup("WorkspaceImplActions"));
    }

    @Test
    public void moduleSpecificPanelBuildersStayOutOfTheGlobalRegistry() throws Exception {
        ProjectsModule projects = TestApp.get(ProjectsModule.class);
        // The project file lives in the temporary settings folder, so nothing outside it is
        // written.
        Project project = ApplicationEnvironment.getWorkspace().createProject("Panels", TestApp.SETTINGS.resolve("panels.xml").toFile());

        // The global registry holds no panel-builder factories, yet the module's own registry
        // still builds a panel for the project.
        assertEquals(0, SoapUIFactoryRegistry.getInstance().getFactories(PanelBuilderFactory.class).size());
        assertNotNull(projects.getPanelBuilderRegistry().buildPanel(project));
    }
}
