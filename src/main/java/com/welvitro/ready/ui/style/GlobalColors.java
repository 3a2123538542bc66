/*
 * Two constant slate-gray colors shared by UI code; the private constructor blocks instances.
 */
package com.welvitro.ready.ui.style;

import java.awt.Color;

public final class GlobalColors {
    public static final Color SLATE_GRAY = new Color(112, 128, 144);
    public static final Color LIGHT_SLATE_GRAY = new Color(119, 136, 153);

    private GlobalColors() {
    }
}
