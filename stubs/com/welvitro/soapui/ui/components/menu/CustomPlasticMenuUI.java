// Stand-in for the host's main-menu UI: a basic menu UI with the product's selection colours and padding.
package com.welvitro.soapui.ui.components.menu;

import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicMenuUI;

public class CustomPlasticMenuUI extends BasicMenuUI {

    @Override
    protected void installDefaults() {
        super.installDefaults();
        selectionBackground = GlobalStyles.MainPanel.HOVERED_BUTTON_BACKGROUND_COLOR;
        selectionForeground = Color.WHITE;
        menuItem.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
    }
}
