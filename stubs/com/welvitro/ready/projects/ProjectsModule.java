// Stand-in for the host's Projects module: the classic navigator/desktop GUI over the workspace's projects.
package com.welvitro.ready.projects;

import com.eviware.soapui.impl.wsdl.XmlFiles;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.ready.ClassicGuiReadyApiModule;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.ready.ReadyApiPanelBuilderRegistry;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.ToggleViewItemMessage;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.event.ToolbarVisibilityChangeMessage;
import com.welvitro.ready.core.module.ModuleGui;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.messages.ShowStartPageMessage;
import com.welvitro.ready.ui.ReadyApiUi;
import com.welvitro.ready.ui.SelectedModelItemProvider;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ForkJoinWorkerThread;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import net.engio.mbassy.listener.Handler;
import org.w3c.dom.Document;

@Singleton
public class ProjectsModule implements ClassicGuiReadyApiModule {
    public static final String RECENT_PROJECTS = "RecentProjects";

    private final Provider<ReadyApiUi> readyApiUi;
    private final ReadyApiPanelBuilderRegistry panelBuilderRegistry = new ReadyApiPanelBuilderRegistry();
    private final ModuleGui gui = new ProjectsGui();
    private volatile ClassicModulePanel panel;
    private JMenu projectMenu;

    @Inject
    public ProjectsModule(Provider<ReadyApiUi> readyApiUi) {
        this.readyApiUi = readyApiUi;
    }

    @Override
    public String getId() {
        return ModuleType.SOAPUI_NG.getId();
    }

    @Override
    public String getName() {
        return "Projects";
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.SOAPUI_NG;
    }

    @Override
    public int getMenuPosition() {
        return 1;
    }

    @Override
    public ModuleGui getGui() {
        return gui;
    }

    @Override
    public ReadyApiPanelBuilderRegistry getPanelBuilderRegistry() {
        return panelBuilderRegistry;
    }

    @Override
    public void initialize() {
        EventBus.getEventBus().register(this);
        if (Thread.currentThread() instanceof ForkJoinWorkerThread) {
            SwingUtilities.invokeLater(this::ensurePanel);
        } else {
            UISupport.invokeAndWaitIfNotInEDT(this::ensurePanel);
        }
    }

    @Override
    public boolean display(ModelItem item) {
        if (item == null) {
            return false;
        }
        UISupport.invokeAndWaitIfNotInEDT(() -> {
            ensurePanel();
            if (item instanceof Workspace) {
                showStartPage();
            } else {
                panel.getNavigator().selectModelItem(item);
                panel.getDesktop().showDesktopPanel(item);
            }
        });
        return true;
    }

    @Handler
    public void handleShowStartPage(ShowStartPageMessage message) {
        if (getId().equals(message.getModuleId())) {
            onEdt(this::showStartPage);
        }
    }

    @Handler
    public void handleToggleViewItem(ToggleViewItemMessage message) {
        onEdt(() -> panel.setComponentVisible(message.getName(), message.isSelected()));
    }

    @Handler
    public void handleToolbarVisibility(ToolbarVisibilityChangeMessage message) {
        onEdt(() -> {
            if (message.isVisible() && panel.isShowing()) {
                panel.setMainToolbar(readyApiUi.get().getMainToolbar());
            }
            panel.setMainToolbarVisible(message.isVisible());
        });
    }

    @Handler
    public void handleSelection(ModelItemSelectionMessage message) {
        onEdt(() -> {
            panel.showSelection(message.getModelItem());
            if (panel.isShowing()) {
                panel.setMainToolbar(readyApiUi.get().getMainToolbar());
            }
        });
    }

    private void onEdt(Runnable runnable) {
        Runnable withPanel = () -> {
            ensurePanel();
            runnable.run();
        };
        if (SwingUtilities.isEventDispatchThread()) {
            withPanel.run();
        } else {
            SwingUtilities.invokeLater(withPanel);
        }
    }

    private void ensurePanel() {
        if (panel == null) {
            panel = new ClassicModulePanel(panelBuilderRegistry::buildPanel);
            ApplicationEnvironment.setDesktop(panel.getDesktop());
            ApplicationEnvironment.setNavigator(panel.getNavigator());
        }
    }

    private void showStartPage() {
        Workspace workspace = ApplicationEnvironment.getWorkspace();
        JPanel page = new JPanel();
        page.setLayout(new BoxLayout(page, BoxLayout.Y_AXIS));
        page.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
        page.add(new JLabel("<html><h2>Welcome to " + workspace.getName() + "</h2></html>"));
        page.add(new JLabel("Recent projects:"));
        String recent = ApplicationEnvironment.getSettings().getString(RECENT_PROJECTS, "");
        boolean any = false;
        for (String path : recent.split("\n")) {
            if (!path.trim().isEmpty()) {
                page.add(projectLink(workspace, path.trim()));
                any = true;
            }
        }
        if (!any) {
            page.add(new JLabel("No recent projects."));
        }
        page.add(Box.createVerticalGlue());
        JPanel holder = new JPanel(new BorderLayout());
        holder.add(page, BorderLayout.NORTH);
        panel.getDesktop().showDesktopPanel(new ClassicModulePanel.BasicDesktopPanel("Starter Page", workspace, holder));
    }

    private JComponent projectLink(Workspace workspace, String path) {
        JButton link = new JButton("<html><a href=''>" + new File(path).getName() + "</a></html>");
        link.setToolTipText(path);
        link.setBorderPainted(false);
        link.setContentAreaFilled(false);
        link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link.addActionListener(e -> {
            try {
                UISupport.selectAndShow(workspace.importProject(path));
            } catch (SoapUIException ex) {
                UISupport.showErrorMessage(ex);
            }
        });
        return link;
    }

    private static Project selectedProject() {
        ModelItem item = SelectedModelItemProvider.getInstance().getSelectedModelItem();
        while (item != null && !(item instanceof Project)) {
            item = item.getParent();
        }
        return (Project) item;
    }

    private JMenu buildProjectMenu() {
        JMenu menu = new JMenu("Project");
        menu.add("Save Project").addActionListener(e -> {
            Project project = selectedProject();
            if (project != null) {
                try {
                    project.save();
                } catch (Exception ex) {
                    UISupport.showErrorMessage(ex);
                }
            }
        });
        menu.add("Rename Project").addActionListener(e -> renameProject(selectedProject()));
        menu.add("Remove Project").addActionListener(e -> {
            Project project = selectedProject();
            if (project != null && UISupport.confirm("Remove project \"" + project.getName() + "\" from the workspace?", "Remove Project")) {
                panel.getDesktop().closeDesktopPanel(project);
                ApplicationEnvironment.getWorkspace().removeProject(project);
            }
        });
        menu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                boolean enabled = selectedProject() != null;
                for (int i = 0; i < menu.getItemCount(); i++) {
                    menu.getItem(i).setEnabled(enabled);
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        return menu;
    }

    private void renameProject(Project project) {
        if (project == null) {
            return;
        }
        String name = UISupport.prompt("Specify the new name of the project", "Rename Project", project.getName());
        if (name == null || name.trim().isEmpty() || name.trim().equals(project.getName())) {
            return;
        }
        Workspace workspace = ApplicationEnvironment.getWorkspace();
        try {
            for (Project open : workspace.getProjectList()) {
                open.save();
            }
            Document document = XmlFiles.parse(project.getFile());
            document.getDocumentElement().setAttribute("name", name.trim());
            XmlFiles.write(document, project.getFile());
        } catch (Exception ex) {
            UISupport.showErrorMessage(ex);
            return;
        }
        panel.getDesktop().closeDesktopPanel(project);
        workspace.reload();
        panel.getNavigator().selectModelItem(project);
    }

    private class ProjectsGui implements ModuleGui {
        @Override
        public JComponent getComponent() {
            return panel;
        }

        @Override
        public boolean hasComponent(String name) {
            return "Navigator".equals(name) || "Properties".equals(name) || "Inspector".equals(name) || "Test Properties".equals(name);
        }

        @Override
        public boolean isComponentVisible(String name) {
            return panel != null && panel.isComponentVisible(name);
        }

        @Override
        public boolean isMainToolbarNeeded() {
            return true;
        }

        @Override
        public boolean isEditMenuNeeded() {
            return true;
        }

        @Override
        public boolean isViewMenuNeeded() {
            return true;
        }

        @Override
        public List<JMenu> getMenus(boolean recreate) {
            if (projectMenu == null || recreate) {
                projectMenu = buildProjectMenu();
            }
            return Collections.singletonList(projectMenu);
        }

        @Override
        public String getModuleToolbarComponentGroupId() {
            return "ModulesQuickCreateActions";
        }
    }
}
