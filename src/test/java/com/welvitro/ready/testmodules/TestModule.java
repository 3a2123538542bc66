/*
 * A base for test modules. Id and name both come from the concrete subclass's simple name, so
 * GoodModule's id is "GoodModule", the same text the loader's log messages show. Every subclass is
 * a dashboard module at menu position 9.
 */
package com.welvitro.ready.testmodules;

import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.core.module.ModuleGui;
import com.welvitro.ready.core.module.ModuleType;

/**
 * A module without a GUI whose package the loader scans.
 */
public abstract class TestModule implements ScannableReadyApiModule {

    public String getId() {
        return getName();
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public ModuleType getModuleType() {
        return ModuleType.DASHBOARD;
    }

    public int getMenuPosition() {
        return 9;
    }

    public ModuleGui getGui() {
        return null;
    }

    public void initialize() {
    }
}
