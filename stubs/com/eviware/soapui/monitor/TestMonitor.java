// Stand-in for the host's test monitor: tracks running tests and can cancel running load tests.
package com.eviware.soapui.monitor;

import com.google.inject.Singleton;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
public class TestMonitor {
    private static final TestMonitor INSTANCE = new TestMonitor();

    private final Set<Object> runningTests = ConcurrentHashMap.newKeySet();
    private final Set<Runnable> loadTestCancelHooks = ConcurrentHashMap.newKeySet();

    public static TestMonitor getInstance() {
        return INSTANCE;
    }

    public void testStarted(Object test) {
        runningTests.add(test);
    }

    public void testFinished(Object test) {
        runningTests.remove(test);
    }

    public void addLoadTest(Runnable cancel) {
        loadTestCancelHooks.add(cancel);
    }

    public void removeLoadTest(Runnable cancel) {
        loadTestCancelHooks.remove(cancel);
    }

    public boolean hasRunningTests() {
        return !runningTests.isEmpty() || !loadTestCancelHooks.isEmpty();
    }

    public void cancelLoadTests() {
        for (Runnable cancel : loadTestCancelHooks) {
            loadTestCancelHooks.remove(cancel);
            cancel.run();
        }
    }
}
