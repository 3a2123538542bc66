// Stand-in for the host's Integrations module: the list of integrations kept in the settings.
package com.welvitro.ready.integrations;

import com.eviware.soapui.support.UISupport;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.core.module.ModuleGui;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.PlainModuleGui;
import com.welvitro.readyapi.integrations.common.IntegrationStateUpdater;
import com.welvitro.soapui.ui.common.integration.IntegrationCallForUpdateMessage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

@Singleton
public class IntegrationsModule implements ScannableReadyApiModule {
    private final ModuleGui gui = new IntegrationsGui();
    private final DefaultListModel<String> integrations = new DefaultListModel<>();
    private volatile JPanel panel;

    @Inject
    public IntegrationsModule() {
    }

    @Override
    public String getId() {
        return ModuleType.INTEGRATIONS.getId();
    }

    @Override
    public String getName() {
        return "Integrations";
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.INTEGRATIONS;
    }

    @Override
    public int getMenuPosition() {
        return 3;
    }

    @Override
    public ModuleGui getGui() {
        return gui;
    }

    @Override
    public void initialize() {
        SwingUtilities.invokeLater(this::ensurePanel);
    }

    private void ensurePanel() {
        if (panel != null) {
            return;
        }
        JList<String> list = new JList<>(integrations);
        JButton add = new JButton("Add");
        add.addActionListener(e -> {
            String name = UISupport.prompt("Name of the new integration", "Add Integration", "");
            List<String> names = IntegrationStateUpdater.readIntegrations();
            if (name != null && !name.trim().isEmpty() && !names.contains(name.trim())) {
                names.add(name.trim());
                store(names);
            }
        });
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            List<String> names = IntegrationStateUpdater.readIntegrations();
            if (names.removeAll(list.getSelectedValuesList())) {
                store(names);
            }
        });
        list.addListSelectionListener(e -> remove.setEnabled(!list.isSelectionEmpty()));
        remove.setEnabled(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(remove);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
        content.add(new JLabel("<html><h1>" + getName() + "</h1></html>"), BorderLayout.NORTH);
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        reloadList();
        panel = content;
    }

    private void store(List<String> names) {
        ApplicationEnvironment.getSettings().setString(IntegrationStateUpdater.INTEGRATIONS_SETTING, String.join("\n", names));
        reloadList();
        EventBus.getEventBus().post(new IntegrationCallForUpdateMessage());
    }

    private void reloadList() {
        integrations.clear();
        IntegrationStateUpdater.readIntegrations().forEach(integrations::addElement);
    }

    private class IntegrationsGui extends PlainModuleGui {
        @Override
        public JComponent getComponent() {
            if (SwingUtilities.isEventDispatchThread()) {
                ensurePanel();
                reloadList();
            }
            return panel;
        }
    }
}
