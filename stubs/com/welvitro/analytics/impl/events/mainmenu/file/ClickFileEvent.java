// Stand-in for the host's analytics event "Click File".
package com.welvitro.analytics.impl.events.mainmenu.file;

import com.welvitro.analytics.api.AnalyticsEvent;

public class ClickFileEvent extends AnalyticsEvent {

    public ClickFileEvent(String moduleName) {
        super("Click File", "Module", moduleName);
    }
}
