// Stand-in for the host's analytics event "Go Forward".
package com.welvitro.analytics.impl.events.toolbar.global;

import com.welvitro.analytics.api.AnalyticsEvent;

public class GoForwardEvent extends AnalyticsEvent {

    public GoForwardEvent() {
        super("Go Forward");
    }
}
