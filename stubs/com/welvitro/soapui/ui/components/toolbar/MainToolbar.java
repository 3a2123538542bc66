// Stand-in for the host's main window toolbar: a fixed, non-floating rollover toolbar.
package com.welvitro.soapui.ui.components.toolbar;

import com.eviware.soapui.support.components.JXToolBar;

public class MainToolbar extends JXToolBar {

    public MainToolbar() {
        setFloatable(false);
        setRollover(true);
        setName("MainToolbar");
    }
}
