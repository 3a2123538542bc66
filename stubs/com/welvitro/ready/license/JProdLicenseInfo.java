// Stand-in for the host's key-file (JProd) licence info, which carries the activation key.
package com.welvitro.ready.license;

public interface JProdLicenseInfo extends ModuleLicenseInfo {
    String getActivationKey();
}
