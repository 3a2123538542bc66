package com.welvitro.ready.ui.swinginvoke;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Runs {@link SwingInvoke} methods on the event thread; a caller on another thread waits for the
 * result, and what the method throws is thrown to that caller.
 */
public class SwingInvokeInterceptor implements MethodInterceptor {

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        if (SwingUtilities.isEventDispatchThread()) {
            return invocation.proceed();
        }
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(invocation.proceed());
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        if (failure.get() != null) {
            throw failure.get() instanceof InvocationTargetException ? failure.get().getCause() : failure.get();
        }
        return result.get();
    }
}
