// Stand-in for the embedded browser engine (JxBrowser): only its lifecycle, logged.
package com.teamdev.jxbrowser.engine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Engine {
    private static final Logger log = LoggerFactory.getLogger(Engine.class);
    private volatile boolean closed;

    private Engine() {
    }

    /**
     * Starts no browser process and takes no options, unlike JxBrowser, whose engine launches one.
     */
    public static Engine newInstance() {
        log.info("Browser engine stand-in started");
        return new Engine();
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            log.info("Browser engine stand-in closed");
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
