// Stand-in for the host's enumeration of the module kinds with their ids and display names.
package com.welvitro.ready.core.module;

public enum ModuleType {
    PROJECTS("projects", "Projects"),
    SOAPUI_NG("soapui-ng", "Projects"),
    SECURE("secure", "Security"),
    LOADUI_NG("loadui-ng", "Performance"),
    SERVICE_V("service-v", "Virtualization"),
    DASHBOARD("dashboard", "Dashboard"),
    INTEGRATIONS("integrations", "Integrations");

    private final String id;
    private final String name;

    ModuleType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static ModuleType fromId(String id) {
        for (ModuleType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
