/*
 * Maps ReadyAPI module ids to licensed modules and reports whether each is licensed. Subclasses
 * supply the mapping through the abstract methods. This class reads licenseService and
 * licenseManagers but never assigns them, so subclasses must set both before use.
 */
package com.welvitro.ready.ui;

import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.LicenseService;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * An abstract class that provides module -> license mapping for readyapi, as well as access to license services
 */

public abstract class ModuleLicenseMapper {

    protected LicenseService licenseService;
    protected Map<String, LicenseManagerService> licenseManagers;

    /**
     * Resolves the id through the subclass lookup; a null result becomes LICENSE_UNAVAILABLE in
     * the overload below.
     */
    public ModuleLicenseState getLicenseStateForModule(String moduleId) {
        LicensedModule acceptedLicense = getFirstLicensedModuleForReadyApiModule(moduleId);
        return getLicenseStateForModule(acceptedLicense);
    }

    public ModuleLicenseState getLicenseStateForModule(@Nullable LicensedModule licensedModule) {
        if (licensedModule == null) return ModuleLicenseState.LICENSE_UNAVAILABLE;

        LicenseManagerService licenseManagerService = licenseService.getLicenseManager(licensedModule);
        // LICENSED requires the license to be both initialized and valid; either failing gives
        // NOT_LICENSED.
        if (licenseManagerService.isLicenseInitialized() && licenseManagerService.isLicenseValid()) {
            return ModuleLicenseState.LICENSED;
        } else {
            return ModuleLicenseState.NOT_LICENSED;
        }
    }

    /**
     * Returns the map itself, not a copy. LicensedModuleInfo looks entries up by a module's modern
     * name.
     */
    public Map<String, LicenseManagerService> getLicenseServices() {
        return licenseManagers;
    }

    public abstract boolean requiresLicense(ReadyApiModule readyApiModule);

    public abstract LicensedModule getFirstLicensedModuleForReadyApiModule(String moduleId);

    public abstract String getLicensedModuleIdForActionGroup(String actionGroupId, ReadyApiModule module);
}
