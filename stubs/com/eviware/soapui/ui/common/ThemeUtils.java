// Stand-in for the host's theme helpers: the theme comes from the "UI@theme" setting.
package com.eviware.soapui.ui.common;

import com.welvitro.ready.core.ApplicationEnvironment;

import java.awt.Color;

public class ThemeUtils {

    public static boolean isLightTheme() {
        return !"dark".equalsIgnoreCase(ApplicationEnvironment.getSettings().getString("UI@theme", "light"));
    }

    public static String encodeColor(Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
