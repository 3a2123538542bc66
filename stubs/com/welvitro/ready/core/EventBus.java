// Stand-in for the host's static accessor of the one application event bus.
package com.welvitro.ready.core;

import com.welvitro.ready.core.event.bus.ReadyApiEventBus;

public class EventBus {
    private static final ReadyApiEventBus EVENT_BUS = new ReadyApiEventBus();

    public static ReadyApiEventBus getEventBus() {
        return EVENT_BUS;
    }
}
