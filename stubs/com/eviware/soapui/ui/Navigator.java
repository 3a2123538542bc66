// Stand-in for the host's navigator: the tree of the workspace, its projects and their items.
package com.eviware.soapui.ui;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.model.workspace.WorkspaceListener;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.ui.SelectedModelItemProvider;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Navigator extends JPanel {
    private final JTree tree;
    private final DefaultTreeModel treeModel;
    private final WorkspaceListener workspaceListener = new TreeRefresher();
    private Workspace workspace;
    private boolean refreshing;

    public Navigator(Workspace workspace) {
        super(new BorderLayout());
        this.workspace = workspace;
        treeModel = new DefaultTreeModel(new ItemNode(workspace));
        tree = new JTree(treeModel);
        // The tree is not editable: F2 goes on to the window's Rename Workspace.
        tree.getInputMap().put(KeyStroke.getKeyStroke("F2"), "none");
        tree.addTreeSelectionListener(e -> {
            if (!refreshing) {
                ModelItem item = getSelectedItem();
                SelectedModelItemProvider.getInstance().setSelectedModelItem(item);
                EventBus.getEventBus().post(new ModelItemSelectionMessage(item));
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (e.getClickCount() == 2 && path != null) {
                    UISupport.selectAndShow(itemOf(path.getLastPathComponent()));
                }
            }
        });
        add(new JScrollPane(tree), BorderLayout.CENTER);
        workspace.addWorkspaceListener(workspaceListener);
        refresh();
    }

    public ModelItem getSelectedItem() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : itemOf(path.getLastPathComponent());
    }

    /** Rebuilds the tree first: items added to the model since (interfaces, resources) show too. */
    public void selectModelItem(ModelItem item) {
        refresh();
        DefaultMutableTreeNode node = findNode(item);
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
        }
    }

    public void refresh() {
        Set<String> expanded = new HashSet<>();
        Enumeration<TreePath> paths = tree.getExpandedDescendants(new TreePath(treeModel.getRoot()));
        while (paths != null && paths.hasMoreElements()) {
            expanded.add(itemOf(paths.nextElement().getLastPathComponent()).getId());
        }
        ModelItem selected = getSelectedItem();
        refreshing = true;
        try {
            ItemNode root = new ItemNode(workspace);
            for (Project project : new ArrayList<>(workspace.getProjectList())) {
                root.add(buildNode(project));
            }
            treeModel.setRoot(root);
            tree.expandPath(new TreePath(root));
            for (DefaultMutableTreeNode node : allNodes()) {
                if (expanded.contains(itemOf(node).getId())) {
                    tree.expandPath(new TreePath(node.getPath()));
                }
            }
            DefaultMutableTreeNode selectedNode = selected == null ? null : findNode(selected);
            if (selectedNode != null) {
                tree.setSelectionPath(new TreePath(selectedNode.getPath()));
            }
        } finally {
            refreshing = false;
        }
        if (selected != null && getSelectedItem() == null) {
            SelectedModelItemProvider.getInstance().setSelectedModelItem(null);
            EventBus.getEventBus().post(new ModelItemSelectionMessage(null));
        }
    }

    private ItemNode buildNode(ModelItem item) {
        ItemNode node = new ItemNode(item);
        for (ModelItem child : item.getChildren()) {
            node.add(buildNode(child));
        }
        return node;
    }

    private DefaultMutableTreeNode findNode(ModelItem item) {
        for (DefaultMutableTreeNode node : allNodes()) {
            if (itemOf(node).getId().equals(item.getId())) {
                return node;
            }
        }
        return null;
    }

    private List<DefaultMutableTreeNode> allNodes() {
        List<DefaultMutableTreeNode> nodes = new ArrayList<>();
        Enumeration<?> e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();
        while (e.hasMoreElements()) {
            nodes.add((DefaultMutableTreeNode) e.nextElement());
        }
        return nodes;
    }

    private static ModelItem itemOf(Object node) {
        return (ModelItem) ((DefaultMutableTreeNode) node).getUserObject();
    }

    private static class ItemNode extends DefaultMutableTreeNode {
        ItemNode(ModelItem item) {
            super(item);
        }

        @Override
        public String toString() {
            return itemOf(this).getName();
        }
    }

    private class TreeRefresher implements WorkspaceListener {
        @Override
        public void projectAdded(Project project) {
            refreshLater();
        }

        @Override
        public void projectRemoved(Project project) {
            refreshLater();
        }

        @Override
        public void projectOpened(Project project) {
            refreshLater();
        }

        @Override
        public void workspaceSwitched(File oldFile, Workspace newWorkspace) {
            SwingUtilities.invokeLater(() -> {
                if (newWorkspace != workspace) {
                    workspace.removeWorkspaceListener(this);
                    workspace = newWorkspace;
                    workspace.addWorkspaceListener(this);
                }
                refresh();
            });
        }

        private void refreshLater() {
            if (SwingUtilities.isEventDispatchThread()) {
                refresh();
            } else {
                SwingUtilities.invokeLater(Navigator.this::refresh);
            }
        }
    }
}
