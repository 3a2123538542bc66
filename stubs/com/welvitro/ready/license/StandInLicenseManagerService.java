// Stand-in licence manager: licensing is not rebuilt, so no licence is ever installed for its module.
package com.welvitro.ready.license;

import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.Date;

public class StandInLicenseManagerService implements LicenseManagerService {
    private final LicensedModule module;

    public StandInLicenseManagerService(LicensedModule module) {
        this.module = module;
    }

    @Override
    public LicensedModule getLicensedModule() {
        return module;
    }

    @Override
    public ModuleLicenseInfo getLicenseInfo() {
        return null;
    }

    @Override
    public boolean isLicenseInitialized() {
        return getLicenseInfo() != null;
    }

    @Override
    public boolean isLicenseValid() {
        return getLicenseInfo() != null;
    }

    @Override
    public boolean hasProExpiredRecently() {
        return false;
    }

    @Override
    public boolean hasTrialExpiredRecently() {
        return false;
    }

    @Override
    public Date getReservedLicenseStartDate() {
        return null;
    }
}
