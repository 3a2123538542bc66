// Stand-in for the host's analytics event manager: each event is written to the "analytics" log only.
package com.welvitro.analytics;

import com.welvitro.analytics.api.AnalyticsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalyticsManager {
    private static final Logger LOG = LoggerFactory.getLogger("analytics");

    public void trackEvent(AnalyticsEvent event) {
        LOG.info("Event {} {}", event.getName(), event.getParams());
    }
}
