// Stand-in for the host's button with fluent setters.
package com.welvitro.soapui.ui.components;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class Button extends JButton {

    public Button withAction(Action action) {
        String text = getText();
        setAction(action);
        if (text != null && !text.isEmpty()) {
            setText(text);
        }
        return this;
    }

    public Button withText(String text) {
        setText(text);
        return this;
    }

    public Button withFont(Font font) {
        setFont(font);
        return this;
    }

    public Button withIcon(Icon icon) {
        setIcon(icon);
        return this;
    }

    public Button withRolloverIcon(Icon icon) {
        setRolloverIcon(icon);
        return this;
    }
}
