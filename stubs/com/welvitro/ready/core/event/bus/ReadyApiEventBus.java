// Stand-in for the host's application event bus, over MBassador: handler errors are logged.
package com.welvitro.ready.core.event.bus;

import net.engio.mbassy.bus.MBassador;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadyApiEventBus {
    private static final Logger LOG = LoggerFactory.getLogger(ReadyApiEventBus.class);

    private final MBassador<Object> bus = new MBassador<>(error -> LOG.error(error.toString(), error.getCause()));

    public void register(Object listener) {
        bus.subscribe(listener);
    }

    public void unregister(Object listener) {
        bus.unsubscribe(listener);
    }

    public void post(Object message) {
        bus.publish(message);
    }

    public void postAsync(Object message) {
        bus.publishAsync(message);
    }
}
