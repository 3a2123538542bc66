// Stand-in for the host's desktop panel: one open editor of the desktop, shown for a model item.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;

import javax.swing.JComponent;

public interface DesktopPanel {
    String getTitle();

    ModelItem getModelItem();

    JComponent getComponent();
}
