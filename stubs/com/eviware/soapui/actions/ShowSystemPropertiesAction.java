// Stand-in for the host's Help-menu action listing the Java system properties.
package com.eviware.soapui.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.Dimension;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

public class ShowSystemPropertiesAction extends AbstractSoapUIAction<Workspace> {

    public ShowSystemPropertiesAction() {
        super("ShowSystemPropertiesAction", "System Properties", "Shows the current system properties");
    }

    @Override
    public void perform(Workspace target, Object param) {
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Property", "Value"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        Properties properties = System.getProperties();
        Map<String, String> sorted = new TreeMap<>();
        for (String name : properties.stringPropertyNames()) {
            sorted.put(name, properties.getProperty(name));
        }
        sorted.forEach((name, value) -> model.addRow(new Object[]{name, value}));
        JDialog dialog = new JDialog(UISupport.getMainFrame(), "System Properties", true);
        JScrollPane scrollPane = new JScrollPane(new JTable(model));
        scrollPane.setPreferredSize(new Dimension(700, 500));
        dialog.getContentPane().add(scrollPane);
        dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(), KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialog.pack();
        dialog.setLocationRelativeTo(UISupport.getMainFrame());
        dialog.setVisible(true);
    }
}
