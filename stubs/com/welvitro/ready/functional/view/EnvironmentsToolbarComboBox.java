// Stand-in for the host's toolbar environment chooser of the selected project (environments kept in the settings).
package com.welvitro.ready.functional.view;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.SelectedModelItemProvider;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class EnvironmentsToolbarComboBox implements ToolbarItem {
    public static final String DEFAULT_ENVIRONMENT = "Default";

    private final JComboBox<String> comboBox = new JComboBox<>();
    private Project project;
    private boolean filling;

    public EnvironmentsToolbarComboBox() {
        comboBox.setToolTipText("The environment of the selected project");
        comboBox.addActionListener(e -> {
            if (!filling && project != null && comboBox.getSelectedItem() != null) {
                ApplicationEnvironment.getSettings().setString(activeKey(project), (String) comboBox.getSelectedItem());
            }
        });
    }

    @Override
    public Class<?>[] forModelItems() {
        return new Class<?>[]{Project.class};
    }

    @Override
    public Class<?>[] exceptForModelItems() {
        return new Class<?>[]{Workspace.class};
    }

    @Override
    public JComponent getComponent() {
        ModelItem item = SelectedModelItemProvider.getInstance().getSelectedModelItem();
        while (item != null && !(item instanceof Project)) {
            item = item.getParent();
        }
        project = (Project) item;
        filling = true;
        try {
            comboBox.removeAllItems();
            if (project != null) {
                Settings settings = ApplicationEnvironment.getSettings();
                Set<String> environments = new LinkedHashSet<>();
                environments.add(DEFAULT_ENVIRONMENT);
                for (String line : settings.getString("Environments@" + project.getId(), "").split("\n")) {
                    if (!line.trim().isEmpty()) {
                        environments.add(line.trim());
                    }
                }
                environments.forEach(comboBox::addItem);
                String active = settings.getString(activeKey(project), DEFAULT_ENVIRONMENT);
                comboBox.setSelectedItem(environments.contains(active) ? active : DEFAULT_ENVIRONMENT);
            }
        } finally {
            filling = false;
        }
        comboBox.setEnabled(project != null);
        return comboBox;
    }

    private static String activeKey(Project project) {
        return "Environments@" + project.getId() + "@active";
    }

    @Override
    public boolean needsMargin() {
        return true;
    }

    @Override
    public int getToolbarIndex() {
        return 4;
    }
}
