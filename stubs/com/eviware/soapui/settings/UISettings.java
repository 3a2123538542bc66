// Stand-in for the host's UI setting keys.
package com.eviware.soapui.settings;

public interface UISettings {
    String DISABLE_ANALYTICS = "UISettings@disable_analytics";
    String SHOW_INTRO_SCREEN = "UISettings@show_intro_screen";
    String NAVIGATOR_VIEW_MENU_ITEM = "UISettings@navigator_view_menu_item";
    String PROPERTIES_VIEW_MENU_ITEM = "UISettings@properties_view_menu_item";
    String NAVIGATOR_TEST_PROPERTIES_VIEW_MENU_ITEM = "UISettings@navigator_test_properties_view_menu_item";
    String TOOLBAR_VIEW_MENU_ITEM = "UISettings@toolbar_view_menu_item";
    String SHOW_ENDPOINT_EXPLORER_HINT = "UISettings@show_endpoint_explorer_hint";
}
