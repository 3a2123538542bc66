// Stand-in for the host's desktop: the area where the panels of model items are opened and closed.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;

public interface SoapUIDesktop {
    boolean closeDesktopPanel(ModelItem item);

    DesktopPanel showDesktopPanel(ModelItem item);

    void showDesktopPanel(DesktopPanel panel);
}
