// Stand-in for the host's licence-manager lookup helpers.
package com.welvitro.ready.license;

import com.welvitro.ready.license.protection.LicensedModule;

public final class LicenseManagerServiceFactory {
    private LicenseManagerServiceFactory() {
    }

    public static boolean isValidSoapUIProLicensePresent() {
        return LicenseBootstrap.getLicenseService().getLicenseManager(LicensedModule.SoapUIPro).isLicenseValid();
    }
}
