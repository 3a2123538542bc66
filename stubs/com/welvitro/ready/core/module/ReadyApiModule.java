// Stand-in for the host's module contract: identity, menu position, GUI, initialization and item display.
package com.welvitro.ready.core.module;

import com.eviware.soapui.model.ModelItem;

public interface ReadyApiModule {
    String getId();

    String getName();

    ModuleType getModuleType();

    int getMenuPosition();

    ModuleGui getGui();

    void initialize() throws ModuleInitializationException;

    default boolean display(ModelItem item) {
        return false;
    }
}
