/*
 * Exercises the main toolbar of the Projects module against projects created in the workspace.
 * project() displays that module, creates a project file under TestApp.SETTINGS and selects it.
 * button() finds a toolbar button in the frame by tooltip prefix, and dialog() finds a showing
 * dialog by exact title. The tests cover the tool buttons, the environment combo, the proxy toggle
 * and preferences; back and forward through the desktop history; and the makeup, labels, licence
 * gating and enablement of toolbars built directly with ReadyApiToolbarBuilder.
 */
package com.welvitro.ready.ui.toolbar;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.ui.TestApp;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainToolbarTest {
    private static JFrame frame;

    private static Project project(String name) throws Exception {
        // Each call resets frame, so button() only works once project() has run.
        frame = TestApp.window();
        UISupport.displayModule(ModuleType.SOAPUI_NG.getId());
        Project project = ApplicationEnvironment.getWorkspace().createProject(name, TestApp.SETTINGS.resolve(name).toFile());
        UISupport.selectAndShow(project);
        return project;
    }

    /** The button whose tooltip starts with the text, in the toolbar the Projects panel shows. */
    private static AbstractButton button(String tip) {
        frame.validate();
        return (AbstractButton) Arrays.stream(TestApp.find(frame.getContentPane(), JToolBar.class, null).getComponents()).filter(c ->
                c instanceof AbstractButton && String.valueOf(((AbstractButton) c).getToolTipText()).startsWith(tip)).findFirst().orElse(null);
    }

    private static Dialog dialog(String title) {
        return (Dialog) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof Dialog
                && title.equals(((Dialog) w).getTitle())).findFirst().orElse(null);
    }

    @Test
    public void projectToolsEnvironmentsProxyAndPreferencesWork() throws Exception {
        Project project = project("Tools");
        ApplicationEnvironment.getSettings().setString("Environments@" + project.getId(), "Staging");
        // Each tool button opens a dialog titled with the tool name and the project name, which is
        // then disposed.
        for (String[] tool : new String[][]{{"Open the event", "Event Handlers"}, {"Open JMS", "JMS Configuration"}}) {
            TestApp.onEdt(() -> button(tool[0]).doClick());
            TestApp.onEdt(() -> dialog(tool[1] + " - Tools").dispose());
        }
        UISupport.select(project);
        TestApp.onEdt(() -> TestApp.find(frame.getContentPane(), JComboBox.class, null).setSelectedItem("Staging"));
        // The choice is stored under the project's environment key with "@active" appended.
        assertEquals("Staging", ApplicationEnvironment.getSettings().getString("Environments@" + project.getId() + "@active", ""));
        TestApp.onEdt(() -> button("Proxy is off").doClick());
        assertTrue(ApplicationEnvironment.getSettings().getBoolean("Proxy@enabled") && button("Proxy is on") != null);
        // The click is queued with invokeLater and the dialog is awaited separately, so the test
        // does not depend on doClick returning while Preferences is open.
        SwingUtilities.invokeLater(() -> button("Sets global preferences").doClick());
        TestApp.await(() -> dialog("Preferences") != null);
        TestApp.onEdt(() -> dialog("Preferences").dispose());

        // With the workspace selected, the project tools and the environment combo are gone, and
        // the preferences button ends 4 pixels inside its parent's right edge.
        UISupport.select(ApplicationEnvironment.getWorkspace());
        TestApp.onEdt(() -> {
            assertNull(button("Open the event"));
            assertNull(TestApp.find(frame.getContentPane(), JComboBox.class, null));
            Component preferences = button("Sets global preferences");
            assertEquals(preferences.getParent().getWidth() - 4, preferences.getX() + preferences.getWidth());
        });
    }

    @Test
    public void backAndForwardWalkTheHistoryAndAreEnabledOnlyInsideIt() throws Exception {
        Project first = project("First");
        Project second = project("Second");
        // After two projects the history holds First and then Second, with Second current.
        TestApp.await(() -> button("Go back").isEnabled() && !button("Go forward").isEnabled());
        TestApp.onEdt(() -> button("Go back").doClick());
        JComponent firstTab = DesktopHistory.instance().getCurrentEntry().getDesktopPanel().getComponent();
        assertEquals(first, DesktopHistory.instance().getCurrentEntry().getModelItem());
        TestApp.await(() -> button("Go forward").isEnabled());
        TestApp.onEdt(() -> frame.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke("alt RIGHT")).actionPerformed(null));
        assertEquals(second, DesktopHistory.instance().getCurrentEntry().getModelItem());
        TestApp.await(() -> !button("Go forward").isEnabled());
        // After the first project's tab is selected directly, Back is expected to return to Second
        // rather than move further back.
        TestApp.onEdt(() -> ((JTabbedPane) ApplicationEnvironment.getDesktop()).setSelectedComponent(firstTab));
        TestApp.onEdt(() -> button("Go back").doClick());
        assertEquals(second, DesktopHistory.instance().getCurrentEntry().getModelItem());
    }

    @Test
    public void itemsAreLabelledSpacedAndEnabledByTargetAndLicence() throws Exception {
        Project project = project("Rules");
        // Uses the global group's item at toolbar index 3 as an Action. get() throws when there is
        // no such item.
        Action jms = (Action) TestApp.get(ReadyApiToolbarComponentRegistry.class).getToolbarComponentGroup("ReadyApiGlobalToolBarActionGroup")
                .getToolbarItems().stream().filter(item -> item.getToolbarIndex() == 3).findFirst().get();
        ReadyApiToolbarBuilder builder = TestApp.get(ReadyApiToolbarBuilder.class);
        ReadyApiModule module = TestApp.get(ReadyApiDisplayDispatcher.class).getActiveModule();
        JToolBar[] bar = new JToolBar[2];
        TestApp.onEdt(() -> bar[0] = builder.buildToolBar(module, module.getGui().getModuleToolbarComponentGroupId(), "ReadyApiGlobalToolBarActionGroup"));
        assertEquals("[LicenseDependentButton, LicenseDependentButton, Filler, JButton, JButton, JButton, JButton, Filler, JComboBox, Filler, "
                + "JToggleButton, Filler, JButton, Filler]", Arrays.toString(Arrays.stream(bar[0].getComponents())
                .map(c -> c.getClass().getSimpleName()).toArray()));
        AbstractButton newRest = (AbstractButton) bar[0].getComponent(1);
        // The button is disabled without a licence, so it is clicked with a raw MOUSE_CLICKED
        // event; doClick does nothing on a disabled button.
        assertFalse(newRest.isEnabled());
        assertEquals("<html>Creates a project from a WADL definition<br>This feature needs a licence. Click to start a free trial or buy a licence.</html>",
                newRest.getToolTipText());
        TestApp.onEdt(() -> newRest.dispatchEvent(new MouseEvent(newRest, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        assertTrue(TestApp.dialogs.last().startsWith("The license server refused the trial request for API Test"));
        // The label setting is read when a toolbar is built, so it is switched on only around the
        // second build and then reset for later tests.
        ApplicationEnvironment.getSettings().setBoolean("ReadyApiToolbar@showLabels", true);
        TestApp.onEdt(() -> bar[1] = builder.buildToolBar(module, "ReadyApiGlobalToolBarActionGroup"));
        ApplicationEnvironment.getSettings().setBoolean("ReadyApiToolbar@showLabels", false);
        // The second toolbar holds only the global group, so the same kind of button sits at
        // different indices in the two toolbars. It hides its text in the first and shows it in
        // the labelled one.
        assertTrue(((AbstractButton) bar[0].getComponent(6)).getHideActionText());
        assertFalse(((AbstractButton) bar[1].getComponent(4)).getHideActionText());

        // The description is blanked so the test can show that selecting the project restores it
        // along with enabling the action.
        jms.putValue(Action.SHORT_DESCRIPTION, "");
        UISupport.select(ApplicationEnvironment.getWorkspace());
        assertFalse(jms.isEnabled());
        UISupport.select(project);
        assertTrue(jms.isEnabled());
        assertEquals("Open JMS configuration for the selected project", jms.getValue(Action.SHORT_DESCRIPTION));
        EventBus.getEventBus().post(new LicenseUpdatedMessage("", ""));
        TestApp.onEdt(() -> assertFalse(newRest.isEnabled()));
    }
}
