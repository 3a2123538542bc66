/*
 * Shared UI colors and gap sizes. The outer class hides a few colors behind static getters, and
 * one of them is reachable under two names. Nested holder classes group public constants by the
 * screen area that uses them, and callers read those constants directly. All values are fixed when
 * the class loads and never change afterwards, and java.awt.Color objects are immutable.
 */
package com.welvitro.ready.ui.style;

import java.awt.Color;

public final class GlobalStyles {
    /**
     * An alpha of 0 makes this fully transparent whatever its RGB values are, so filling with it
     * paints nothing visible.
     */
    private static final Color TRANSPARENT = new Color(0, 0, 0, 0);
    private static final Color DEFAULT_BORDER_COLOR = new Color(204, 208, 212);
    private static final Color FILE_MENU_BORDER_COLOR = new Color(180, 186, 192);
    private static final Color TOOLBAR_BACKGROUND_COLOR = new Color(245, 246, 247);

    private GlobalStyles() {
    }

    public static Color getTransparent() {
        return TRANSPARENT;
    }

    public static Color fileMenuBorderColor() {
        return FILE_MENU_BORDER_COLOR;
    }

    public static Color getDefaultBorderColor() {
        return DEFAULT_BORDER_COLOR;
    }

    /**
     * This is an alias: both names return the same Color instance, so either can be used
     * interchangeably.
     */
    public static Color defaultBorderColor() {
        return getDefaultBorderColor();
    }

    public static Color getToolbarBackgroundColor() {
        return TOOLBAR_BACKGROUND_COLOR;
    }

    /**
     * These nested classes only hold public constants, so callers read them directly without a
     * getter.
     */
    public static final class Common {
        public static final Color BACKGROUND_COLOR = new Color(238, 240, 242);
        public static final Color BACKGROUND_HOVERED_COLOR = new Color(222, 226, 230);
        public static final Color ENABLED_TEXT_COLOR = new Color(220, 223, 226);
        public static final Color LIGHT_BORDER_COLOR = new Color(230, 190, 130);
        public static final Color HYPERLINK_COLOR = new Color(52, 137, 209);
    }

    public static final class Gap {
        public static final int BASE_AND_HALF = 12;
        public static final int DOUBLE_AND_HALF = 20;
    }

    public static final class MainPanel {
        public static final Color HOVERED_BUTTON_BACKGROUND_COLOR = new Color(37, 78, 100);
        public static final Color BUTTON_TEXT_COLOR = new Color(225, 232, 237);
        public static final Color BACKGROUND_COLOR = new Color(250, 250, 251);
    }

    public static final class Dialog {
        public static final Color DARK_BACKGROUND_COLOR = new Color(246, 247, 248);
    }

    public static final class UserProfileColors {
        public static final Color TITLE_FOREGROUND = new Color(33, 37, 41);
        public static final Color SUBTITLE_FOREGROUND = new Color(96, 104, 112);
    }

    public static final class Toolbar {
        public static final Color ENABLED_BORDER_COLOR = new Color(190, 196, 202);
    }
}
