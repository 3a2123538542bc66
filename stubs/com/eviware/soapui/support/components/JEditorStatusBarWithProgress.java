// Stand-in for the host's status bar with progress: info text, caret position and an indeterminate progress bar.
package com.eviware.soapui.support.components;

import com.eviware.soapui.support.editor.views.xml.source.XmlSourceEditorView;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

public class JEditorStatusBarWithProgress extends JPanel {
    private final JLabel infoLabel = new JLabel();
    private final JLabel caretLabel = new JLabel();
    private final JProgressBar progressBar = new JProgressBar();
    private final CaretListener caretListener = e -> updateCaret();
    private JEditorStatusBar.JEditorStatusBarTarget target;
    private JTextComponent trackedText;

    public JEditorStatusBarWithProgress() {
        super(new BorderLayout(8, 0));
        setOpaque(false);
        progressBar.setPreferredSize(new Dimension(100, 12));
        progressBar.setVisible(false);
        JPanel east = new JPanel(new BorderLayout(8, 0));
        east.setOpaque(false);
        east.add(caretLabel, BorderLayout.WEST);
        east.add(progressBar, BorderLayout.EAST);
        add(infoLabel, BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
    }

    public void setTarget(JEditorStatusBar.JEditorStatusBarTarget target) {
        if (trackedText != null) {
            trackedText.removeCaretListener(caretListener);
            trackedText = null;
        }
        this.target = target;
        if (target instanceof XmlSourceEditorView.JEditorStatusBarTargetProxy) {
            trackedText = ((XmlSourceEditorView.JEditorStatusBarTargetProxy) target).getTextComponent();
            trackedText.addCaretListener(caretListener);
        }
        updateCaret();
    }

    public void setInfo(String requestName, String message) {
        infoLabel.setText(requestName == null || requestName.isEmpty() ? message : requestName + ": " + message);
    }

    public void setIndent(int indent) {
        setBorder(BorderFactory.createEmptyBorder(0, Math.max(0, indent), 0, 0));
        revalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
        progressBar.setVisible(indeterminate);
    }

    public void clearStatusBar() {
        setTarget(null);
        infoLabel.setText("");
        setIndeterminate(false);
    }

    private void updateCaret() {
        caretLabel.setText(target == null ? "" : target.getCaretLine() + ":" + target.getCaretColumn());
    }
}
