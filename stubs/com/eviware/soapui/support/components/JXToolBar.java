// Stand-in for the host's extended toolbar: JToolBar with glue and gap helpers.
package com.eviware.soapui.support.components;

import javax.swing.Box;
import javax.swing.JToolBar;

public class JXToolBar extends JToolBar {

    public void addGlue() {
        add(Box.createHorizontalGlue());
    }

    public void addRelatedGap() {
        add(Box.createHorizontalStrut(4));
    }
}
