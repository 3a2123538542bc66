// Stand-in for the host's integrations dialog: lists the configured integrations of the workspace.
package com.welvitro.ready.integrations;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.readyapi.integrations.common.IntegrationStateUpdater;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IntegrationsDialog {

    public static JDialog show(Workspace workspace) {
        String[] integrations = ApplicationEnvironment.getSettings().getString(IntegrationStateUpdater.INTEGRATIONS_SETTING, "")
                .lines().filter(line -> !line.isBlank()).toArray(String[]::new);
        JDialog dialog = new JDialog(UISupport.getMainFrame(), "Create Project via Integration", false);
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JLabel("Integrations of " + workspace.getName()), BorderLayout.NORTH);
        JList<String> list = new JList<>(integrations);
        list.setName("integrations");
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        panel.add(close, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(UISupport.getMainFrame());
        dialog.setVisible(true);
        return dialog;
    }
}
