// Stand-in for the host's static access to the analytics event manager.
package com.welvitro.analytics;

public class Analytics {
    private static final AnalyticsManager MANAGER = new AnalyticsManager();

    public static AnalyticsManager getAnalyticsManager() {
        return MANAGER;
    }
}
