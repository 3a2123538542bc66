// Stand-in for the host's view of the sign-in licences, computed from the licence managers.
package com.welvitro.ready.slm.tools;

import com.welvitro.ready.license.LicenseService;
import com.welvitro.ready.license.ModuleLicenseInfo;
import com.welvitro.ready.license.api.LicenseManagerService;

import java.util.concurrent.TimeUnit;

public class SlmLicenses {
    private final LicenseService licenseService;

    public SlmLicenses(LicenseService licenseService) {
        this.licenseService = licenseService;
    }

    public boolean hasAtLeastOneValidLicense() {
        return licenseService.getProductLicenseManagers().stream().anyMatch(LicenseManagerService::isLicenseValid);
    }

    public int getMinHoursTillExpiration() {
        long min = Integer.MAX_VALUE;
        for (LicenseManagerService manager : licenseService.getProductLicenseManagers()) {
            ModuleLicenseInfo info = manager.getLicenseInfo();
            if (manager.isLicenseValid() && info != null && info.getExpirationDate() != null) {
                long ms = info.getExpirationDate().getTime() - System.currentTimeMillis();
                min = Math.min(min, Math.max(0, TimeUnit.MILLISECONDS.toHours(ms)));
            }
        }
        return (int) min;
    }
}
