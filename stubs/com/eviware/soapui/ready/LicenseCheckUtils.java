// Stand-in for the host's licence checks across all licensed modules.
package com.eviware.soapui.ready;

import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.ModuleLicenseInfo;
import com.welvitro.ready.license.api.LicenseManagerService;

public final class LicenseCheckUtils {
    private LicenseCheckUtils() {
    }

    public static boolean hasAtLeastOneAnyLicense() {
        return LicenseBootstrap.getLicenseService().getProductLicenseManagers().stream().anyMatch(m -> m.getLicenseInfo() != null);
    }

    public static boolean hasAtLeastOneProLicense() {
        for (LicenseManagerService manager : LicenseBootstrap.getLicenseService().getProductLicenseManagers()) {
            ModuleLicenseInfo info = manager.getLicenseInfo();
            if (info != null && info.isProfessional() && manager.isLicenseValid()) {
                return true;
            }
        }
        return false;
    }
}
