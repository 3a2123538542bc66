// Stand-in for the host's Dashboard module: a panel with its name and the workspace's project count.
package com.welvitro.ready.dashboard;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.model.workspace.WorkspaceListener;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.core.module.ModuleGui;
import com.welvitro.ready.core.module.ModuleType;

import java.awt.BorderLayout;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@Singleton
public class DashboardModule implements ScannableReadyApiModule {
    private final JLabel projectCount = new JLabel();
    private final ModuleGui gui = new DashboardGui();
    private volatile JPanel panel;

    @Inject
    public DashboardModule() {
    }

    @Override
    public String getId() {
        return ModuleType.DASHBOARD.getId();
    }

    @Override
    public String getName() {
        return "Dashboard";
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.DASHBOARD;
    }

    @Override
    public int getMenuPosition() {
        return 2;
    }

    @Override
    public ModuleGui getGui() {
        return gui;
    }

    @Override
    public void initialize() {
        SwingUtilities.invokeLater(this::ensurePanel);
        ApplicationEnvironment.getWorkspace().addWorkspaceListener(new WorkspaceListener() {
            @Override
            public void projectAdded(Project project) {
                SwingUtilities.invokeLater(DashboardModule.this::updateCount);
            }

            @Override
            public void projectRemoved(Project project) {
                SwingUtilities.invokeLater(DashboardModule.this::updateCount);
            }

            @Override
            public void workspaceSwitched(File oldFile, Workspace workspace) {
                SwingUtilities.invokeLater(DashboardModule.this::updateCount);
            }
        });
    }

    private void ensurePanel() {
        if (panel == null) {
            JPanel content = new JPanel(new BorderLayout());
            content.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
            content.add(new JLabel("<html><h1>" + getName() + "</h1></html>"), BorderLayout.NORTH);
            content.add(projectCount, BorderLayout.CENTER);
            updateCount();
            panel = content;
        }
    }

    private void updateCount() {
        int count = ApplicationEnvironment.getWorkspace().getProjectCount();
        projectCount.setText("Projects in the workspace: " + count);
    }

    private class DashboardGui implements ModuleGui {
        @Override
        public JComponent getComponent() {
            if (panel == null && SwingUtilities.isEventDispatchThread()) {
                ensurePanel();
            }
            return panel;
        }

        @Override
        public boolean hasComponent(String name) {
            return false;
        }

        @Override
        public boolean isComponentVisible(String name) {
            return false;
        }

        @Override
        public boolean isMainToolbarNeeded() {
            return false;
        }

        @Override
        public boolean isEditMenuNeeded() {
            return false;
        }

        @Override
        public boolean isViewMenuNeeded() {
            return false;
        }

        @Override
        public List<JMenu> getMenus(boolean recreate) {
            return null;
        }

        @Override
        public String getModuleToolbarComponentGroupId() {
            return null;
        }
    }
}
