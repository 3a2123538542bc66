// Stand-in for the host's description of an installed module licence.
package com.welvitro.ready.license;

import com.welvitro.ready.license.api.LicenseProvider;

import java.util.Date;

public interface ModuleLicenseInfo {
    enum LicenseType { TRIAL, PRO, FLOATING }

    boolean isProfessional();

    String getLicenseId();

    Date getExpirationDate();

    LicenseType getType();

    LicenseProvider getProvider();
}
