// Stand-in for the host's buy-or-try action behind licence-dependent buttons; the licence server refuses both.
package com.welvitro.ready.license.action;

import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;

public class BuyOrTrialAction {
    private final LicensedModule module;

    public BuyOrTrialAction(LicensedModule module) {
        this.module = module;
    }

    public void perform() {
        if (LicenseUtil.isTrialActivationAvailable(module)) {
            LicenseUtil.tryToGetLicense(module, "BuyOrTrialAction");
        } else {
            LicenseUtil.acquirePro(module, "BuyOrTrialAction");
        }
    }
}
