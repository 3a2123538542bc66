// Stand-in for the host's label styles.
package com.welvitro.soapui.ui.components;

import javax.swing.JLabel;

public class LabelFactory {
    private static final int TITLE_SIZE = 14;

    public static JLabel createTitle(String text) {
        JLabel label = new JLabel(text);
        label.setFont(FontFactory.createBold(TITLE_SIZE));
        return label;
    }

    public static JLabel createDefaultLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(FontFactory.createRegular());
        return label;
    }
}
