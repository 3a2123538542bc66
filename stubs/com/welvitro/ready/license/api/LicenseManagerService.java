// Stand-in for the host's per-module licence manager interface.
package com.welvitro.ready.license.api;

import com.welvitro.ready.license.ModuleLicenseInfo;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.Date;

public interface LicenseManagerService {
    LicensedModule getLicensedModule();

    ModuleLicenseInfo getLicenseInfo();

    boolean isLicenseInitialized();

    boolean isLicenseValid();

    boolean hasProExpiredRecently();

    boolean hasTrialExpiredRecently();

    Date getReservedLicenseStartDate();
}
