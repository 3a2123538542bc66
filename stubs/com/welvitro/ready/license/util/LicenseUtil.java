// Stand-in for the host's licence helpers; requests for licences go to the refusing licence-server stand-in.
package com.welvitro.ready.license.util;

import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.LicenseServer;
import com.welvitro.ready.license.ModuleLicenseInfo;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.api.LicenseProvider;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LicenseUtil {
    private static final Logger log = LoggerFactory.getLogger(LicenseUtil.class);

    private LicenseUtil() {
    }

    public static boolean isTrialActivationAvailable(LicensedModule module) {
        if (module == null) {
            return false;
        }
        LicenseManagerService manager = LicenseBootstrap.getLicenseService().getLicenseManager(module);
        return manager.getLicenseInfo() == null && !manager.hasTrialExpiredRecently();
    }

    public static long getDaysUntilExpiration(ModuleLicenseInfo info) {
        Date expiration = info.getExpirationDate();
        if (expiration == null) {
            return Integer.MAX_VALUE;
        }
        return Math.floorDiv(expiration.getTime() - System.currentTimeMillis(), TimeUnit.DAYS.toMillis(1));
    }

    public static String fixedOrFloating(LicenseManagerService service) {
        ModuleLicenseInfo info = service.getLicenseInfo();
        if (info == null) {
            return "NONE";
        }
        return info.getType() == ModuleLicenseInfo.LicenseType.FLOATING ? "Floating" : "Fixed";
    }

    public static boolean hasActivationWithSBemail() {
        if (LicenseBootstrap.getSlmToolsFactory().getAuthenticator().getCurrentUser() == null) {
            return false;
        }
        return LicenseBootstrap.getLicenseService().getProductLicenseManagers().stream()
                .map(LicenseManagerService::getLicenseInfo)
                .anyMatch(info -> info != null && info.getProvider() == LicenseProvider.SLM);
    }

    public static boolean nameMatchesModule(String licensedModuleName, LicensedModule module) {
        return licensedModuleName != null && module != null && (licensedModuleName.equalsIgnoreCase(module.getModernName())
                || licensedModuleName.equalsIgnoreCase(module.getLegacyName())
                || licensedModuleName.equalsIgnoreCase(module.name()));
    }

    public static boolean trialLicenseExists(LicenseManagerService service) {
        ModuleLicenseInfo info = service.getLicenseInfo();
        return info != null && !info.isProfessional();
    }

    public static void tryToGetLicense(LicensedModule module, String source) {
        log.info("Trial license requested for {} from {}", module, source);
        LicenseServer.refuse("trial", module);
    }

    public static void acquirePro(LicensedModule module, String source) {
        log.info("Pro license purchase requested for {} from {}", module, source);
        LicenseServer.refuse("purchase", module);
    }
}
