// Stand-in for the host's licensed product modules (the three separately licensed parts of the product).
package com.welvitro.ready.license.protection;

public enum LicensedModule {
    SoapUIPro("API Test", "SoapUI Pro"),
    LoadUI("Performance", "LoadUI Pro"),
    ServiceV("Virtualization", "ServiceV Pro");

    private final String modernName;
    private final String legacyName;

    LicensedModule(String modernName, String legacyName) {
        this.modernName = modernName;
        this.legacyName = legacyName;
    }

    public String getModernName() {
        return modernName;
    }

    public String getLegacyName() {
        return legacyName;
    }
}
