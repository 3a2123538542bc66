// Stand-in for the host's analytics client: user profiles and session stops go to the "analytics" log only.
package com.welvitro.ready.core.analytics;

import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadyApiAnalytics {
    private static final Logger LOG = LoggerFactory.getLogger("analytics");
    private static final ReadyApiAnalytics INSTANCE = new ReadyApiAnalytics();

    public static ReadyApiAnalytics getInstance() {
        return INSTANCE;
    }

    public void trackUserProfile(Map<String, Object> profile) {
        LOG.info("User profile: {}", new TreeMap<>(profile));
    }

    public void trackSessionStop(String reason, Map<String, String> params) {
        LOG.info("Session stop: {} {}", reason, new TreeMap<>(params));
    }
}
