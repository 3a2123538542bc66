// Stand-in for the host's button styles.
package com.welvitro.soapui.ui.components;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

public class ButtonFactory {
    private static final Color PRIMARY = new Color(52, 137, 209);
    private static final Color WHITE_BUTTON_BORDER = new Color(200, 204, 208);
    private static final Color DARK_TEXT = new Color(40, 44, 48);

    public static Button createModalDialogPrimaryButton() {
        Button button = styled(PRIMARY, Color.WHITE, PRIMARY);
        button.setFont(FontFactory.createSemibold());
        return button;
    }

    public static Button createDefaultActionButton() {
        Button button = new Button();
        button.setFont(FontFactory.createRegular());
        button.setFocusPainted(false);
        return button;
    }

    public static Button createWhiteButton() {
        return styled(Color.WHITE, DARK_TEXT, WHITE_BUTTON_BORDER);
    }

    public static Button screenLevelActionButton(Action action, String text) {
        Button button = new Button().withAction(action).withText(text);
        button.setFont(FontFactory.createRegular());
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        return button;
    }

    public static void setCheckBoxStyles(JCheckBox checkBox) {
        checkBox.setOpaque(false);
        checkBox.setFocusPainted(false);
        checkBox.setFont(FontFactory.createRegular());
    }

    private static Button styled(Color background, Color foreground, Color border) {
        Button button = new Button();
        button.setBackground(background);
        button.setForeground(foreground);
        button.setOpaque(true);
        button.setFocusPainted(false);
        button.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(border),
                BorderFactory.createEmptyBorder(4, 12, 4, 12)));
        return button;
    }
}
