// Stand-in for the host's analytics event "New Empty Project".
package com.welvitro.analytics.impl.events.mainmenu.file;

import com.welvitro.analytics.api.AnalyticsEvent;

public class NewEmptyProjectEvent extends AnalyticsEvent {

    public NewEmptyProjectEvent() {
        super("New Empty Project");
    }
}
