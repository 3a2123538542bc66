// Stand-in for the host's shared thread pools: a fork/join pool and a cached pool of daemon threads.
package com.welvitro.ready.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    private static final ForkJoinPool FORK_JOIN_POOL = new ForkJoinPool(Runtime.getRuntime().availableProcessors());
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ReadyApi-pool-" + COUNTER.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public static ForkJoinPool getForkJoinPool() {
        return FORK_JOIN_POOL;
    }

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }
}
