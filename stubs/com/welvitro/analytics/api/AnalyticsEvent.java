// Stand-in for the host's base of analytics events: a name plus key/value parameters.
package com.welvitro.analytics.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnalyticsEvent {
    private final String name;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected AnalyticsEvent(String name, String... keyValues) {
        this.name = name;
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
