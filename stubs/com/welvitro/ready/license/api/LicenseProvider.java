// Stand-in for the host's licence providers: the sign-in licence server (SLM) and classic key-file licences (JProd).
package com.welvitro.ready.license.api;

public enum LicenseProvider {
    SLM("SLM"),
    JPROD("JProd");

    private final String name;

    LicenseProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
