// Stand-in for the host's performance-module licence info, which carries the virtual-user limit.
package com.welvitro.ready.license.loadui;

import com.welvitro.ready.license.ModuleLicenseInfo;

public interface LoadUILicenseInfo extends ModuleLicenseInfo {
    int getVuLimit();
}
