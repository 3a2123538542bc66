// Stand-in for the host's logging helpers: error logging and wiring the log monitor tabs.
package com.welvitro.ready.core;

import com.eviware.soapui.support.log.TabbedLog4JMonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Logging {
    private static final Logger LOG = LoggerFactory.getLogger(Logging.class);

    public static void logError(Throwable t) {
        LOG.error(String.valueOf(t.getMessage()), t);
    }

    public static void initLogMonitor(boolean enabled, String title, TabbedLog4JMonitor monitor) {
        if (enabled) {
            monitor.addLogArea(title, null, true, true);
        }
    }
}
