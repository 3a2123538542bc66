// Stand-in for the host's font factory: "Segoe UI" when installed, else Dialog; semibold is drawn as bold.
package com.welvitro.soapui.ui.components;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;

public class FontFactory {
    private static final int DEFAULT_SIZE = 12;
    private static String family;

    private static synchronized String family() {
        if (family == null) {
            family = Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
                    .contains("Segoe UI") ? "Segoe UI" : Font.DIALOG;
        }
        return family;
    }

    public static Font createRegular() {
        return createRegular(DEFAULT_SIZE);
    }

    public static Font createRegular(int size) {
        return new Font(family(), Font.PLAIN, size);
    }

    public static Font createBold(int size) {
        return new Font(family(), Font.BOLD, size);
    }

    public static Font createSemibold() {
        return createSemibold(DEFAULT_SIZE);
    }

    public static Font createSemibold(int size) {
        return createBold(size);
    }
}
