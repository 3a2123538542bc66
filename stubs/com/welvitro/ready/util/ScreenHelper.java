// Stand-in for the host's HiDPI helper: scales pixel sizes by the screen resolution relative to 96 dpi, in steps of 25 %.
package com.welvitro.ready.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class ScreenHelper {
    private static Double scale;

    private static synchronized double getScale() {
        if (scale == null) {
            scale = GraphicsEnvironment.isHeadless() ? 1.0 : Math.round(Toolkit.getDefaultToolkit().getScreenResolution() / 24.0) / 4.0;
        }
        return scale;
    }

    public static int getScaledValue(int value) {
        return (int) Math.round(value * getScale());
    }
}
