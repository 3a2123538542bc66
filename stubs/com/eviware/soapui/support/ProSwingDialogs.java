// Stand-in for the host's Swing dialog service: JOptionPane dialogs parented to the main frame.
package com.eviware.soapui.support;

import com.eviware.x.dialogs.XDialogs;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ProSwingDialogs implements XDialogs {
    private final JFrame frame;

    public ProSwingDialogs(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public boolean confirm(String question, String title) {
        return JOptionPane.showConfirmDialog(frame, question, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    @Override
    public void showErrorMessage(String message) {
        JOptionPane.showMessageDialog(frame, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void showInfoMessage(String message) {
        JOptionPane.showMessageDialog(frame, message, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public String prompt(String question, String title, String value) {
        Object result = JOptionPane.showInputDialog(frame, question, title, JOptionPane.QUESTION_MESSAGE, null, null, value);
        return result == null ? null : result.toString();
    }
}
