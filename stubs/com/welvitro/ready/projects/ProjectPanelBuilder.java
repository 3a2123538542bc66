// Stand-in for the host's project panel builder: the desktop panel of a project (file and item tree).
package com.welvitro.ready.projects;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.util.PanelBuilder;
import com.eviware.soapui.plugins.auto.PluginPanelBuilder;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

@PluginPanelBuilder(moduleSpecific = true)
public class ProjectPanelBuilder implements PanelBuilder {

    @Override
    public boolean canBuild(ModelItem item) {
        return item instanceof Project;
    }

    @Override
    public JComponent buildDesktopPanel(ModelItem item) {
        Project project = (Project) item;
        JPanel header = new JPanel(new GridLayout(0, 1));
        header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        header.add(new JLabel("Project: " + project.getName()));
        header.add(new JLabel("File: " + project.getFile().getAbsolutePath()));
        JTree tree = new JTree(node(project));
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(header, BorderLayout.NORTH);
        panel.add(new JScrollPane(tree), BorderLayout.CENTER);
        return panel;
    }

    private static DefaultMutableTreeNode node(ModelItem item) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(item.getName() + " [" + item.getClass().getSimpleName() + "]");
        for (ModelItem child : item.getChildren()) {
            node.add(node(child));
        }
        return node;
    }
}
