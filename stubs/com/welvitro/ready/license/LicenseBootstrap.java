// Stand-in for the host's licensing bootstrap: holds the licence service and the sign-in (SLM) tools.
package com.welvitro.ready.license;

import com.welvitro.ready.slm.SlmToolsFactory;

public final class LicenseBootstrap {
    private static final LicenseService licenseService = new LicenseService();
    private static final SlmToolsFactory slmToolsFactory = new SlmToolsFactory(licenseService);

    private LicenseBootstrap() {
    }

    public static LicenseService getLicenseService() {
        return licenseService;
    }

    public static SlmToolsFactory getSlmToolsFactory() {
        return slmToolsFactory;
    }

    public static void acquireSlmLicenses() {
        LicenseServer.refuse("sign-in", null);
    }
}
