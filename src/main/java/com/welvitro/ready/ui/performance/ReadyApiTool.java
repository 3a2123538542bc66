package com.welvitro.ready.ui.performance;

import com.welvitro.ready.core.module.ModuleType;

/**
 * A module the GUI driver can display, one constant per module type.
 */
public enum ReadyApiTool {
    PROJECTS(ModuleType.PROJECTS),
    SOAPUI_NG(ModuleType.SOAPUI_NG),
    SECURE(ModuleType.SECURE),
    LOADUI_NG(ModuleType.LOADUI_NG),
    SERVICE_V(ModuleType.SERVICE_V),
    DASHBOARD(ModuleType.DASHBOARD),
    INTEGRATIONS(ModuleType.INTEGRATIONS);

    private final ModuleType moduleType;

    ReadyApiTool(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public String getId() {
        return moduleType.getId();
    }
}
