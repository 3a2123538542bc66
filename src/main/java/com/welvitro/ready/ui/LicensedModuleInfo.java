/*
 * Builds, once at construction, a display snapshot of one licensed module's license status: a
 * name, pro/trial/expired/expiring flags, a localized state message, a license id and the days
 * until expiration. The constructor looks up the module's LicenseManagerService by modern name in
 * the mapper's map. If none is found, only the name is set, every flag stays false, the state and
 * id stay null and the day count keeps Integer.MAX_VALUE. The getters return these stored values,
 * so later license changes are not reflected until a new instance is built.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.StringUtils;
import com.welvitro.ready.license.LicenseExpirationStruct;
import com.welvitro.ready.license.LicenseReminder;
import com.welvitro.ready.license.ModuleLicenseInfo;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holds license info for a licensed module
 */
public class LicensedModuleInfo {
    private static final MessageSupport messages = MessageSupport.getMessages(LicensedModuleInfo.class);
    private final LicensedModule licensedModule;
    private String name;
    private boolean isPro;
    private boolean isProExpiring;
    private boolean isProExpired;
    private boolean isTrial;
    private boolean isTrialExpired;
    private boolean isNeverTrialed;
    private String licenseState;
    private String licenseId;

    /**
     * Integer.MAX_VALUE remains only when no license service was found; a found service with no
     * license info gives -1 instead.
     */
    private int daysUntilExpiration = Integer.MAX_VALUE;

    public LicensedModuleInfo(LicensedModule licensedModule, ModuleLicenseMapper licenseMapper) {
        this.licensedModule = licensedModule;
        initialize(licenseMapper);
    }

    private void initialize(ModuleLicenseMapper licenseMapper) {
        name = licensedModule.getModernName();
        LicenseManagerService licenseManagerService = licenseMapper.getLicenseServices().get(licensedModule.getModernName());
        if (licenseManagerService == null) {
            return;
        }
        ModuleLicenseInfo licenseInfo = licenseManagerService.getLicenseInfo();
        // Must be set before getLicenseStateInternal runs, because the expiring messages read it.
        daysUntilExpiration = getDaysUntilExpiration(licenseInfo);
        isProExpired = licenseManagerService.hasProExpiredRecently();

        // A recently expired pro license still counts as pro, even when license info is null, so
        // isProExpired always implies isPro.
        isPro = (licenseInfo != null && licenseInfo.isProfessional()) || isProExpired;
        // An expiring pro license stops counting as expiring once a reserved license exists whose
        // start is no later than the current expiration.
        isProExpiring = LicenseReminder.isExpiringProLicense(licenseManagerService) && !hasRenewLicense(licenseManagerService);

        isNeverTrialed = licenseInfo == null && LicenseUtil.isTrialActivationAvailable(licensedModule);

        // Relies on isPro being computed above: any license info that is not pro is treated as a
        // trial.
        isTrial = !isPro && licenseInfo != null;
        isTrialExpired = licenseManagerService.hasTrialExpiredRecently();

        // Runs only after every flag and the day count are set, since the state text is derived
        // from them.
        licenseState = getLicenseStateInternal();
        licenseId = licenseInfo != null ? licenseInfo.getLicenseId() : "";
        // The suffix is added for an unexpired pro license or an unexpired trial, as decided by
        // isActiveProLicense.
        if (isActiveProLicense()) {
            name += " " + messages.get("LicensedModuleInfo.LicenseType.Pro");
        }
    }

    private boolean hasRenewLicense(@Nonnull LicenseManagerService licenseManagerService) {

        ModuleLicenseInfo licenseInfo = licenseManagerService.getLicenseInfo();
        if (licenseInfo == null) return false;

        Date currentLicenseExpirationDate = licenseInfo.getExpirationDate();
        Date reservedLicenseStartDate = licenseManagerService.getReservedLicenseStartDate();
        if (currentLicenseExpirationDate == null || reservedLicenseStartDate == null) {
            return false;
        }
        // Date.compareTo returns -1, 0 or 1, so this is true when the current expiration equals or
        // follows the reserved start, e.g. expiring at day 10 with the reserved license starting
        // at day 3 gives true.
        if (-1 < currentLicenseExpirationDate.compareTo(reservedLicenseStartDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Priority is pro expired, then trial expired, then an expiring message. The result is empty
     * for a non-expiring pro license or a negative day count. Example: a trial with 1 day left
     * yields the TrialExpiring text with 1 and maybePlural("day", 1).
     */
    private String getLicenseStateInternal() {
        String result = "";
        if (isProExpired) {
            result = messages.get("LicensedModuleInfo.LicenseState.ProExpired");
        } else if (isTrialExpired) {
            result = messages.get("LicensedModuleInfo.LicenseState.TrialExpired");
        } else if (daysUntilExpiration >= 0) {
            String messageId = null;
            if (isProExpiring) {
                messageId = "LicensedModuleInfo.LicenseState.ProExpiring";
            } else if (!isPro){
                messageId = "LicensedModuleInfo.LicenseState.TrialExpiring";
            }

            if (messageId != null) {
                result = messages.get(messageId, daysUntilExpiration, StringUtils.maybePlural("day", daysUntilExpiration));
            }
        }
        return result;
    }

    public String getLicenseId() {
        return licenseId;
    }

    private int getDaysUntilExpiration(@Nullable ModuleLicenseInfo licenseInfo) {
        // Returns -1 without license info, which keeps getLicenseStateInternal out of its expiring
        // branch.
        return licenseInfo != null ? (int)LicenseUtil.getDaysUntilExpiration(licenseInfo) : -1;
    }

    public int getDaysUntilExpiration() {
        return daysUntilExpiration;
    }

    public LicensedModule getLicensedModule() {
        return licensedModule;
    }

    public String getName() {
        return name;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public boolean isActiveProLicense() {
        if ((isPro && !isProExpired) || (isTrial && !isTrialExpired)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLicenseExpired() {
        if (isProExpired || isTrialExpired) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isProExpired() {
        return isProExpired;
    }

    public boolean isProExpiring() {
        return isProExpiring;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public boolean isTrialExpired() {
        return isTrialExpired;
    }

    public boolean isNeverTrialed() {
        return isNeverTrialed;
    }

    /**
     * Builds a new struct on every call from the stored snapshot values.
     */
    public LicenseExpirationStruct getLicenseExpirationStruct() {
        return new LicenseExpirationStruct(licensedModule, daysUntilExpiration, isPro, licenseId);
    }

    public boolean isRenewalTime() {
        if (isProExpiring || isProExpired) {
            return true;
        }
        return false;
    }
}
