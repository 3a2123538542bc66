/*
 * Modal dialog border and background colors. They have the same RGB values as GlobalStyles'
 * default border and toolbar background, but are separate Color objects.
 */
package com.welvitro.ready.ui.style;

import java.awt.Color;

public final class ModalDialogStyle {
    public static final Color BORDER_COLOR = new Color(204, 208, 212);
    public static final Color BACKGROUND_COLOR = new Color(245, 246, 247);

    private ModalDialogStyle() {
    }
}
