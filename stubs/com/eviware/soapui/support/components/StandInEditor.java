// Stand-in for the host's project editors (events, databases, JMS): a small dialog naming the editor and its item.
package com.eviware.soapui.support.components;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StandInEditor {

    public static JDialog show(String editor, ModelItem item) {
        return show(editor + " - " + item.getName(), new JLabel("The " + editor + " editor of " + item.getName() + " is not part of this build."));
    }

    /** A non-modal dialog over the main window showing the content above a Close button. */
    public static JDialog show(String title, JComponent content) {
        JDialog dialog = new JDialog(UISupport.getMainFrame(), title, false);
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(content, BorderLayout.CENTER);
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
