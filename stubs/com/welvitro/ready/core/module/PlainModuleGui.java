// Stand-in for the host's GUI of a module that is a single panel: no view parts, menus or main toolbar.
package com.welvitro.ready.core.module;

import java.util.List;

import javax.swing.JMenu;

public abstract class PlainModuleGui implements ModuleGui {

    @Override
    public boolean hasComponent(String name) {
        return false;
    }

    @Override
    public boolean isComponentVisible(String name) {
        return false;
    }

    @Override
    public boolean isMainToolbarNeeded() {
        return false;
    }

    @Override
    public boolean isEditMenuNeeded() {
        return false;
    }

    @Override
    public boolean isViewMenuNeeded() {
        return false;
    }

    @Override
    public List<JMenu> getMenus(boolean recreate) {
        return null;
    }

    @Override
    public String getModuleToolbarComponentGroupId() {
        return null;
    }
}
