// Stand-in for the host's value object describing one module's licence expiry (used for reminder e-mails).
package com.welvitro.ready.license;

import com.welvitro.ready.license.protection.LicensedModule;

public class LicenseExpirationStruct {
    private final LicensedModule module;
    private final int daysUntilExpiration;
    private final boolean pro;
    private final String licenseId;

    public LicenseExpirationStruct(LicensedModule module, int daysUntilExpiration, boolean isPro, String licenseId) {
        this.module = module;
        this.daysUntilExpiration = daysUntilExpiration;
        this.pro = isPro;
        this.licenseId = licenseId;
    }

    public LicensedModule getModule() {
        return module;
    }

    public int getDaysUntilExpiration() {
        return daysUntilExpiration;
    }

    public boolean isPro() {
        return pro;
    }

    public String getLicenseId() {
        return licenseId;
    }
}
