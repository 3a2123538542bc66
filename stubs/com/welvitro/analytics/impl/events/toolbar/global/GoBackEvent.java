// Stand-in for the host's analytics event "Go Back".
package com.welvitro.analytics.impl.events.toolbar.global;

import com.welvitro.analytics.api.AnalyticsEvent;

public class GoBackEvent extends AnalyticsEvent {

    public GoBackEvent() {
        super("Go Back");
    }
}
