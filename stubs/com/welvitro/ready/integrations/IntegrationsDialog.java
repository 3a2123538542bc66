// Stand-in for the host's integrations dialog: lists the configured integrations of the workspace.
package com.welvitro.ready.integrations;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.components.StandInEditor;
import com.welvitro.readyapi.integrations.common.IntegrationStateUpdater;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IntegrationsDialog {

    public static JDialog show(Workspace workspace) {
        JList<String> list = new JList<>(IntegrationStateUpdater.readIntegrations().toArray(new String[0]));
        list.setName("integrations");
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.add(new JLabel("Integrations of " + workspace.getName()), BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return StandInEditor.show("Create Project via Integration", panel);
    }
}
