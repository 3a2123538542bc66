// Stand-in for the host's helper that runs a block on another thread and gives up after a timeout.
package com.welvitro.ready.core.utils;

import com.welvitro.ready.core.ThreadPools;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimeLimitedCodeBlock {

    public static void runWithTimeout(Runnable block, long timeout, TimeUnit unit) throws Exception {
        Future<?> future = ThreadPools.getThreadPool().submit(block);
        try {
            future.get(timeout, unit);
        } catch (TimeoutException e) {
            future.cancel(true);
            throw e;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw (Exception) cause;
        }
    }
}
