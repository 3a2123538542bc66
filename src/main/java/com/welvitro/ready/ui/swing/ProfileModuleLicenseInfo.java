/*
 * Display data for one licensed module: its description, a title taken from the module's modern
 * name, a subtitle, and a text color chosen by whether the trial or pro license has expired.
 */
package com.welvitro.ready.ui.swing;

import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.ui.LicensedModuleInfo;
import com.welvitro.ready.ui.ModuleLicenseMapper;

import java.awt.Color;

public class ProfileModuleLicenseInfo extends LicensedModuleInfo {
    private static final Color MODULE_NAME_ENABLED_COLOR = Color.decode("#2C282C");
    private static final Color LICENSE_STATE_TEXT_COLOR = Color.decode("#E6A400");
    private static final Color LICENSE_STATE_EXPIRED_TEXT_COLOR = Color.decode("#BB0000");


    private final String description;
    private final String title;
    private final String subTitle;

    public ProfileModuleLicenseInfo(LicensedModule licensedModule, String description, String subTitle, ModuleLicenseMapper licenseMapper) {
        super(licensedModule, licenseMapper);
        this.description = description;
        // The title comes from the module itself, not from a constructor argument.
        title = licensedModule.getModernName();
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }


    /**
     * Uses the expired color if either the trial or the pro license has expired, and the normal
     * state color otherwise.
     */
    public Color getLicenseStateColor() {
        return isTrialExpired() || isProExpired() ?
                LICENSE_STATE_EXPIRED_TEXT_COLOR : LICENSE_STATE_TEXT_COLOR;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
