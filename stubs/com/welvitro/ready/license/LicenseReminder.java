// Stand-in for the host's licence-expiry reminder: a daily check that only logs reminders.
package com.welvitro.ready.license;

import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.util.LicenseUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseReminder {
    public static final int EXPIRING_LICENSE_DAYS = 15;
    private static final Logger log = LoggerFactory.getLogger(LicenseReminder.class);
    private static final LicenseReminder instance = new LicenseReminder();
    private Timer timer;

    public static LicenseReminder getInstance() {
        return instance;
    }

    public static boolean isExpiringProLicense(LicenseManagerService service) {
        ModuleLicenseInfo info = service.getLicenseInfo();
        return info != null && info.isProfessional() && LicenseUtil.getDaysUntilExpiration(info) < EXPIRING_LICENSE_DAYS;
    }

    public synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer("LicenseReminder", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkLicenses();
            }
        }, 0, TimeUnit.DAYS.toMillis(1));
    }

    private void checkLicenses() {
        for (LicenseManagerService service : LicenseBootstrap.getLicenseService().getProductLicenseManagers()) {
            ModuleLicenseInfo info = service.getLicenseInfo();
            long days = info != null ? LicenseUtil.getDaysUntilExpiration(info) : Long.MAX_VALUE;
            if (days >= 0 && days < EXPIRING_LICENSE_DAYS) {
                log.info("Reminder: the {} license {} expires in {} day(s)", service.getLicensedModule().getModernName(),
                        info.getLicenseId(), days);
            }
        }
    }
}
