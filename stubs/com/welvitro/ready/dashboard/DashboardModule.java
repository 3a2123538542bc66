// Stand-in for the host's Dashboard module: a panel with its name.
package com.welvitro.ready.dashboard;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.core.module.ModuleGui;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.PlainModuleGui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@Singleton
public class DashboardModule implements ScannableReadyApiModule {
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
        return new PlainModuleGui() {
            @Override
            public JComponent getComponent() {
                if (panel == null && SwingUtilities.isEventDispatchThread()) {
                    buildPanel();
                }
                return panel;
            }
        };
    }

    @Override
    public void initialize() {
        SwingUtilities.invokeLater(this::buildPanel);
    }

    private void buildPanel() {
        if (panel == null) {
            JPanel content = new JPanel(new BorderLayout());
            content.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
            content.add(new JLabel("<html><h1>" + getName() + "</h1></html>"), BorderLayout.NORTH);
            panel = content;
        }
    }
}
