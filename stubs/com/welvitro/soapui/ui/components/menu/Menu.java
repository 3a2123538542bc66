// Stand-in for the host's main menu bar menu.
package com.welvitro.soapui.ui.components.menu;

import com.welvitro.soapui.ui.components.FontFactory;

import javax.swing.JMenu;

public class Menu extends JMenu {

    public Menu(String text) {
        super(text);
        setFont(FontFactory.createRegular());
    }
}
