// Stand-in for the host's tracker of recent projects, removed projects and workspaces behind the File menu.
package com.eviware.soapui;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.model.workspace.WorkspaceListener;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class RecentItemsTracker implements WorkspaceListener {
    static final String RECENT_PROJECTS = "RecentProjects";
    static final String REMOVED_PROJECTS = "RecentlyRemovedProjects";
    static final String RECENT_WORKSPACES = "RecentWorkspaces";
    private static final int MAX_ITEMS = 20;

    private final JMenu workspacesMenu;
    private final JMenu projectsMenu;
    private final JMenu removedProjectsMenu;

    public RecentItemsTracker(JMenu recentWorkspacesMenu, JMenu recentProjectsMenu, JMenu recentlyRemovedProjectsMenu) {
        this.workspacesMenu = recentWorkspacesMenu;
        this.projectsMenu = recentProjectsMenu;
        this.removedProjectsMenu = recentlyRemovedProjectsMenu;
        rebuild(projectsMenu, RECENT_PROJECTS, this::openProject);
        rebuild(removedProjectsMenu, REMOVED_PROJECTS, this::openProject);
        rebuild(workspacesMenu, RECENT_WORKSPACES, this::switchWorkspace);
    }

    @Override
    public void projectAdded(Project project) {
        projectOpened(project);
    }

    @Override
    public void projectOpened(Project project) {
        String path = project.getFile().getAbsolutePath();
        update(projectsMenu, RECENT_PROJECTS, path, true, this::openProject);
        update(removedProjectsMenu, REMOVED_PROJECTS, path, false, this::openProject);
    }

    @Override
    public void projectRemoved(Project project) {
        if (project.getFile().exists()) {
            update(removedProjectsMenu, REMOVED_PROJECTS, project.getFile().getAbsolutePath(), true, this::openProject);
        }
    }

    @Override
    public void workspaceSwitched(File oldFile, Workspace workspace) {
        if (!oldFile.equals(workspace.getFile())) {
            update(workspacesMenu, RECENT_WORKSPACES, oldFile.getAbsolutePath(), true, this::switchWorkspace);
        }
        update(workspacesMenu, RECENT_WORKSPACES, workspace.getFile().getAbsolutePath(), false, this::switchWorkspace);
    }

    private void update(JMenu menu, String key, String path, boolean add, Consumer<String> onClick) {
        List<String> paths = read(key);
        paths.remove(path);
        if (add) {
            paths.add(0, path);
        }
        while (paths.size() > MAX_ITEMS) {
            paths.remove(paths.size() - 1);
        }
        settings().setString(key, String.join("\n", paths));
        if (SwingUtilities.isEventDispatchThread()) {
            rebuild(menu, key, onClick);
        } else {
            SwingUtilities.invokeLater(() -> rebuild(menu, key, onClick));
        }
    }

    private void rebuild(JMenu menu, String key, Consumer<String> onClick) {
        menu.removeAll();
        for (String path : read(key)) {
            JMenuItem item = new JMenuItem(path);
            item.addActionListener(e -> onClick.accept(path));
            menu.add(item);
        }
        if (menu == projectsMenu) {
            if (menu.getMenuComponentCount() > 0) {
                menu.addSeparator();
            }
            menu.add(removedProjectsMenu);
            menu.add(workspacesMenu);
        }
        menu.setEnabled(menu.getMenuComponentCount() > 0);
    }

    private static List<String> read(String key) {
        List<String> paths = new ArrayList<>();
        for (String path : settings().getString(key, "").split("\n")) {
            if (!path.isBlank() && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static Settings settings() {
        return ApplicationEnvironment.getSettings();
    }

    private void openProject(String path) {
        try {
            UISupport.select(ApplicationEnvironment.getWorkspace().importProject(path));
        } catch (SoapUIException e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }

    private void switchWorkspace(String path) {
        try {
            ApplicationEnvironment.getWorkspace().switchWorkspace(new File(path));
        } catch (SoapUIException e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }
}
