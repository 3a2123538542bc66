// Stand-in for the host's event-bus message posted when a module licence is installed or changed.
package com.welvitro.ready.license.events;

public class LicenseUpdatedMessage extends LicenseMessage {
    private final String licensedModuleName;
    private final String licenseProviderName;

    public LicenseUpdatedMessage(String licensedModuleName, String licenseProviderName) {
        this.licensedModuleName = licensedModuleName;
        this.licenseProviderName = licenseProviderName;
    }

    public String getLicensedModuleName() {
        return licensedModuleName;
    }

    public String getLicenseProviderName() {
        return licenseProviderName;
    }
}
