// Stand-in for the host's analytics event "Second Tab Click".
package com.welvitro.analytics.impl.events.modulebar;

import com.welvitro.analytics.api.AnalyticsEvent;

public class SecondTabClickEvent extends AnalyticsEvent {

    public SecondTabClickEvent() {
        super("Second Tab Click");
    }
}
