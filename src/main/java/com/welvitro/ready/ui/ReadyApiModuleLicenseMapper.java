package com.welvitro.ready.ui;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.LinkedHashMap;

/**
 * Maps the product modules to their licences: projects and security need the API Test licence,
 * performance and virtualization their own; the other modules need none.
 */
@Singleton
public class ReadyApiModuleLicenseMapper extends ModuleLicenseMapper {

    @Inject
    public ReadyApiModuleLicenseMapper() {
        licenseService = LicenseBootstrap.getLicenseService();
        licenseManagers = new LinkedHashMap<>();
        for (LicenseManagerService manager : licenseService.getProductLicenseManagers()) {
            licenseManagers.put(manager.getLicensedModule().getModernName(), manager);
        }
    }

    @Override
    public boolean requiresLicense(ReadyApiModule readyApiModule) {
        return getFirstLicensedModuleForReadyApiModule(readyApiModule.getId()) != null;
    }

    @Override
    public LicensedModule getFirstLicensedModuleForReadyApiModule(String moduleId) {
        ModuleType type = moduleId != null ? ModuleType.fromId(moduleId) : null;
        if (type == null) {
            return null;
        }
        switch (type) {
            case SOAPUI_NG:
            case SECURE:
                return LicensedModule.SoapUIPro;
            case LOADUI_NG:
                return LicensedModule.LoadUI;
            case SERVICE_V:
                return LicensedModule.ServiceV;
            default:
                return null;
        }
    }

    /** The action group does not change the licence: it is the module's own. */
    @Override
    public String getLicensedModuleIdForActionGroup(String actionGroupId, ReadyApiModule module) {
        return module != null ? module.getId() : "";
    }
}
