// Stand-in for the host's sign-in licensing (SLM) toolbox: authenticator, core, command processor and licences.
package com.welvitro.ready.slm;

import com.welvitro.ready.license.LicenseService;
import com.welvitro.ready.slm.tools.SlmAuthenticator;
import com.welvitro.ready.slm.tools.SlmCommandProcessor;
import com.welvitro.ready.slm.tools.SlmCore;
import com.welvitro.ready.slm.tools.SlmLicenses;

public class SlmToolsFactory {
    private final SlmAuthenticator authenticator = new SlmAuthenticator();
    private final SlmCore core = new SlmCore();
    private final SlmCommandProcessor commandProcessor;
    private final SlmLicenses licenses;

    public SlmToolsFactory(LicenseService licenseService) {
        commandProcessor = new SlmCommandProcessor(licenseService);
        licenses = new SlmLicenses(licenseService);
    }

    public SlmAuthenticator getAuthenticator() {
        return authenticator;
    }

    public SlmCore getCore() {
        return core;
    }

    public SlmCommandProcessor getCommandProcessor() {
        return commandProcessor;
    }

    public SlmLicenses getLicenses() {
        return licenses;
    }
}
