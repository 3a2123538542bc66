// Stand-in for the host's plugin factory that builds desktop panels for the model items it can handle.
package com.eviware.soapui.model.util;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.SoapUIFactory;

import javax.swing.JComponent;

public interface PanelBuilderFactory extends SoapUIFactory {

    boolean canBuild(ModelItem item);

    JComponent buildPanel(ModelItem item);
}
