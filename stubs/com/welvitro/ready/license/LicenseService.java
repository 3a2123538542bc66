// Stand-in for the host's licence service: one licence manager per licensed module.
package com.welvitro.ready.license;

import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class LicenseService {
    private final Map<LicensedModule, LicenseManagerService> managers = new EnumMap<>(LicensedModule.class);

    public LicenseService() {
        for (LicensedModule module : LicensedModule.values()) {
            managers.put(module, new StandInLicenseManagerService(module));
        }
    }

    public LicenseManagerService getLicenseManager(LicensedModule module) {
        return managers.get(module);
    }

    public List<LicenseManagerService> getProductLicenseManagers() {
        return new ArrayList<>(managers.values());
    }

    public boolean hasValidLicense() {
        return managers.values().stream().anyMatch(LicenseManagerService::isLicenseValid);
    }
}
