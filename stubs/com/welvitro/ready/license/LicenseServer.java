// Stand-in for the remote licence server: every activation, trial, purchase and sign-in request is refused.
package com.welvitro.ready.license;

import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.license.protection.LicensedModule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LicenseServer {
    private static final Logger log = LoggerFactory.getLogger(LicenseServer.class);

    private LicenseServer() {
    }

    public static void refuse(String request, LicensedModule module) {
        String subject = module != null ? module.getModernName() : "all modules";
        String message = "The license server refused the " + request + " request for " + subject
                + ": no license can be issued by this installation.";
        log.warn(message);
        UISupport.showErrorMessage(message);
    }
}
