/*
 * Holds one link color constant, in a class that cannot be instantiated.
 */
package com.welvitro.ready.ui.style;

import java.awt.Color;

public final class DarkThemePalette {
    public static final Color EXTERNAL_LINK = new Color(102, 178, 255);

    private DarkThemePalette() {
    }
}
