// Stand-in for the host's action analytics: each action is written to the "analytics" log only.
package com.eviware.soapui.analytics;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Analytics {
    private static final Logger LOG = LoggerFactory.getLogger("analytics");

    public static void trackAction(ReadyApiActions action, String... params) {
        LOG.info("Action {} {}", action, Arrays.toString(params));
    }
}
