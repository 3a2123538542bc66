// Stand-in for the host's action that shows or hides one side of a split pane.
package com.eviware.soapui.ready;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class ToggleSplitPaneComponentAction extends AbstractAction {
    private final JComponent component;
    private final JSplitPane splitPane;
    private final float defaultDividerLocation;
    private int dividerSize;
    private int lastDividerLocation = -1;

    public ToggleSplitPaneComponentAction(String name, JComponent component, JSplitPane splitPane, float defaultDividerLocation) {
        super(name);
        this.component = component;
        this.splitPane = splitPane;
        this.defaultDividerLocation = defaultDividerLocation;
        this.dividerSize = splitPane.getDividerSize();
    }

    public boolean getState() {
        return component.isVisible();
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
        if (getState()) {
            splitPane.setDividerSize(dividerSize);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (getState()) {
            lastDividerLocation = splitPane.getDividerLocation();
            component.setVisible(false);
            splitPane.setDividerSize(0);
        } else {
            component.setVisible(true);
            splitPane.setDividerSize(dividerSize);
            if (lastDividerLocation > 0) {
                splitPane.setDividerLocation(lastDividerLocation);
            } else if (splitPane.getHeight() > 0 && splitPane.getWidth() > 0) {
                splitPane.setDividerLocation((double) defaultDividerLocation);
            } else {
                SwingUtilities.invokeLater(() -> splitPane.setDividerLocation((double) defaultDividerLocation));
            }
        }
        splitPane.revalidate();
    }
}
