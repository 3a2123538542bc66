/*
 * Tests LicensedModuleInfo using licence managers built as dynamic proxies. The proxies are wired
 * into a real mapper subclass whose licence services map is replaced. row renders every observable
 * property of one module's info into a single pipe-separated string, so each assertion pins a
 * whole licence state at once. The last assertion checks the profile-wide minimum of days until
 * expiration across three modules.
 */
package com.welvitro.ready.ui;

import com.welvitro.ready.license.ModuleLicenseInfo;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.ui.swing.ProfileLicensedModulesInfo;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LicensedModuleInfoTest {
    /**
     * One day in milliseconds, used both to place expiry dates and to shift the reserved-licence
     * start date.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /** A licence manager made here: no licence info when pro is null; the flags name its boolean methods that say true. */
    public static LicenseManagerService manager(Boolean pro, int days, Date reservedStart, String... flags) {
        // The extra hour (DAY / 24) puts the expiry just past a whole number of days. A day count
        // rounded down therefore still equals "days", for example 10 rather than 9, even after
        // test time passes.
        Date expiry = new Date(System.currentTimeMillis() + days * DAY + DAY / 24);
        // The proxy implements both interfaces, so getLicenseInfo can return the proxy itself as
        // the licence info.
        return (LicenseManagerService) Proxy.newProxyInstance(LicensedModuleInfoTest.class.getClassLoader(),
                new Class<?>[]{LicenseManagerService.class, ModuleLicenseInfo.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLicenseInfo":
                            return pro == null ? null : proxy;
                        case "isProfessional":
                            return pro;
                        case "getExpirationDate":
                            return expiry;
                        case "getLicenseId":
                            return "L-" + days;
                        case "getReservedLicenseStartDate":
                            return reservedStart;
                        default:
                            // Any other method answers true exactly when its name is in flags. For
                            // example, the flag "hasTrialExpiredRecently" makes that method report
                            // true.
                            return Arrays.asList(flags).contains(method.getName());
                    }
                });
    }

    /** A mapper whose services are the given managers, for API Test, Performance and Virtualization in turn. */
    public static ModuleLicenseMapper mapper(LicenseManagerService... managers) {
        Map<String, LicenseManagerService> services = new HashMap<>();
        for (int i = 0; i < managers.length; i++) {
            // The i-th manager is keyed by the modern name of the i-th LicensedModule constant, so
            // argument order follows the enum's declaration order.
            services.put(LicensedModule.values()[i].getModernName(), managers[i]);
        }
        // The anonymous subclass replaces only the services map; every other mapper behavior is
        // the real one.
        return new ReadyApiModuleLicenseMapper() {
            @Override
            public Map<String, LicenseManagerService> getLicenseServices() {
                return services;
            }
        };
    }

    /** Name, state, days, flags pro/expiring/expired/trial/trialExpired/neverTrialed/renewal, licence id. */
    private static String row(LicenseManagerService... manager) {
        // Always inspects the SoapUIPro module, whichever managers are passed.
        LicensedModuleInfo info = new LicensedModuleInfo(LicensedModule.SoapUIPro, mapper(manager));
        // The "" + forces string conversion of the int and the booleans. The seven flags are
        // concatenated without separators, in the order given in the comment above.
        return String.join("|", info.getName(), info.getLicenseState(), "" + info.getDaysUntilExpiration(),
                "" + info.isPro() + info.isProExpiring() + info.isProExpired() + info.isTrial() + info.isTrialExpired()
                        + info.isNeverTrialed() + info.isRenewalTime(), info.getLicenseId());
    }

    @Test
    public void eachLicenceStateGivesItsRow() {
        Date now = new Date();
        // With no manager at all: state null, days Integer.MAX_VALUE (2147483647), every flag
        // false, and id null.
        assertEquals("API Test|null|2147483647|falsefalsefalsefalsefalsefalsefalse|null", row());
        // A manager without licence info gives an empty state and id, -1 days, and only
        // neverTrialed true.
        assertEquals("API Test||-1|falsefalsefalsefalsefalsetruefalse|", row(manager(null, 0, null)));
        assertEquals("API Test Pro|Trial expires in 1 day|1|falsefalsefalsetruefalsefalsefalse|L-1", row(manager(false, 1, null)));
        assertEquals("API Test|Trial expired|-1|falsefalsefalsefalsetruetruefalse|",
                row(manager(null, 0, null, "hasTrialExpiredRecently")));
        assertEquals("API Test Pro|License expires in 10 days|10|truetruefalsefalsefalsefalsetrue|L-10", row(manager(true, 10, null)));
        // A reserved start of now drops the expiring and renewal flags and empties the state. The
        // next case moves the start eleven days ahead, past the ten-day expiry, and the flags
        // return.
        assertEquals("API Test Pro||10|truefalsefalsefalsefalsefalsefalse|L-10", row(manager(true, 10, now)));
        assertEquals("API Test Pro|License expires in 10 days|10|truetruefalsefalsefalsefalsetrue|L-10",
                row(manager(true, 10, new Date(now.getTime() + 11 * DAY))));
        // A recently expired pro licence sets pro, expired, neverTrialed and renewal, with days
        // -1.
        assertEquals("API Test|License expired|-1|truefalsetruefalsefalsetruetrue|",
                row(manager(null, 0, null, "hasProExpiredRecently")));
        // Expects 3, the smaller of 10 and 3. The manager without licence info does not pull the
        // minimum down to -1.
        assertEquals(3, new ProfileLicensedModulesInfo(mapper(manager(true, 10, null), manager(null, 0, null),
                manager(false, 3, null))).getMinDaysUntilExpiration());
    }
}
