/*
 * Builds a fixed list of three ProfileModuleLicenseInfo entries, for SoapUIPro, LoadUI and
 * ServiceV in that order, each with a localized description and a subtitle. It then answers
 * questions across all of them: whether any license has expired and the fewest days left before
 * one expires.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.support.MessageSupport;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.ui.ModuleLicenseMapper;

import java.util.ArrayList;
import java.util.List;

public class ProfileLicensedModulesInfo {
    protected static final MessageSupport messages = MessageSupport.getMessages(ProfileLicensedModulesInfo.class);

    private static final String SOAP_UI_SUBTITLE = "formerly SoapUI Pro";
    private static final String LOAD_UI_SUBTITLE = "formerly LoadUI Pro";
    private static final String SERVICEV_UI_SUBTITLE = "formerly ServiceV Pro";


    /**
     * Built once in the constructor; getInfoList returns this same list instance.
     */
    private final List<ProfileModuleLicenseInfo> infoList;
    private final ModuleLicenseMapper licenseMapper;

    public ProfileLicensedModulesInfo(ModuleLicenseMapper licenseMapper) {
        infoList = new ArrayList<>();
        // The mapper must be assigned before addLicensedModule runs, because that method reads the
        // field.
        this.licenseMapper = licenseMapper;
        addLicensedModule(infoList, LicensedModule.SoapUIPro,
                messages.get("LicensedModuleInfoList.Module.SoapUI.Description"),
                SOAP_UI_SUBTITLE);

        addLicensedModule(infoList, LicensedModule.LoadUI,
                messages.get("LicensedModuleInfoList.Module.LoadUI.Description"),
                LOAD_UI_SUBTITLE);

        addLicensedModule(infoList, LicensedModule.ServiceV,
                messages.get("LicensedModuleInfoList.Module.ServiceV.Description"),
                SERVICEV_UI_SUBTITLE);
    }

    private void addLicensedModule(List<ProfileModuleLicenseInfo> moduleLicenseInfo, LicensedModule licensedModule, String description, String subTitle) {
        moduleLicenseInfo.add(new ProfileModuleLicenseInfo(licensedModule, description, subTitle, licenseMapper));
    }

    public List<ProfileModuleLicenseInfo> getInfoList() {
        return infoList;
    }

    /**
     * True as soon as any entry reports expiry; an empty list gives false.
     */
    public boolean isAnyLicenseExpired() {
        for (ProfileModuleLicenseInfo moduleLicenseInfo : infoList) {
            if (moduleLicenseInfo.isLicenseExpired()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Negative day counts are skipped; values 10, -1 and 3 give 3. If no entry has a non-negative
     * count, the result stays Integer.MAX_VALUE.
     */
    public int getMinDaysUntilExpiration() {
        int minDaysUntilExpiration = Integer.MAX_VALUE;

        for (ProfileModuleLicenseInfo moduleLicenseInfo : infoList) {
            int daysUntilExpiration = moduleLicenseInfo.getDaysUntilExpiration();
            if (daysUntilExpiration >= 0 && daysUntilExpiration < minDaysUntilExpiration) {
                minDaysUntilExpiration = daysUntilExpiration;
            }
        }

        return minDaysUntilExpiration;
    }
}
