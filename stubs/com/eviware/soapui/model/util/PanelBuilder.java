// Stand-in for the host's interface of classes that build the desktop panel of a model item.
package com.eviware.soapui.model.util;

import com.eviware.soapui.model.ModelItem;

import javax.swing.JComponent;

public interface PanelBuilder {

    boolean canBuild(ModelItem item);

    JComponent buildDesktopPanel(ModelItem item);
}
