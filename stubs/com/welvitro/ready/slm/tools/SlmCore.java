// Stand-in for the host's sign-in licensing core; shutting it down only records and logs it.
package com.welvitro.ready.slm.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlmCore {
    private static final Logger log = LoggerFactory.getLogger(SlmCore.class);
    private volatile boolean shutDown;

    public void shutdown(boolean releaseLicenses) {
        if (!shutDown) {
            shutDown = true;
            log.info("SLM core shut down (release licenses: {})", releaseLicenses);
        }
    }
}
