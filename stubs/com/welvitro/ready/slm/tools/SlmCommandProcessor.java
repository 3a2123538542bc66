// Stand-in for the host's background licence check at start-up: finds the installed licences (none) and continues.
package com.welvitro.ready.slm.tools;

import com.welvitro.ready.license.LicenseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlmCommandProcessor {
    private static final Logger log = LoggerFactory.getLogger(SlmCommandProcessor.class);
    private final LicenseService licenseService;

    public SlmCommandProcessor(LicenseService licenseService) {
        this.licenseService = licenseService;
    }

    public void scheduleLicenseCheckAndInstall(Runnable callback) {
        Thread thread = new Thread(() -> {
            long found = licenseService.getProductLicenseManagers().stream().filter(m -> m.getLicenseInfo() != null).count();
            log.info("License check: {} installed license(s) found, nothing to install", found);
            callback.run();
        }, "SlmLicenseCheck");
        thread.setDaemon(true);
        thread.start();
    }
}
