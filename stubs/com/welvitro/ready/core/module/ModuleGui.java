// Stand-in for the host's view of a module's GUI: its component, named view parts, menus and toolbar group.
package com.welvitro.ready.core.module;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;

public interface ModuleGui {
    JComponent getComponent();

    boolean hasComponent(String name);

    boolean isComponentVisible(String name);

    boolean isMainToolbarNeeded();

    boolean isEditMenuNeeded();

    boolean isViewMenuNeeded();

    List<JMenu> getMenus(boolean recreate);

    String getModuleToolbarComponentGroupId();
}
