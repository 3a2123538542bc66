// Stand-in for the host's static SoapUI facade: only error logging is used.
package com.eviware.soapui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoapUI {
    private static final Logger LOG = LoggerFactory.getLogger(SoapUI.class);

    public static void logError(Throwable t) {
        LOG.error(String.valueOf(t.getMessage()), t);
    }
}
