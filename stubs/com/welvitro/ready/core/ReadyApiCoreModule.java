// Stand-in for the host's Guice module: product constants, host singletons, event-bus and logger wiring.
package com.welvitro.ready.core;

import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.SoapUIProCore;
import com.eviware.soapui.monitor.TestMonitor;
import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.eviware.soapui.support.factory.SoapUIFactoryRegistry;
import com.eviware.soapui.support.listener.ListenerRegistry;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.google.inject.AbstractModule;
import com.google.inject.MembersInjector;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.Matchers;
import com.google.inject.spi.InjectionListener;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;
import com.welvitro.analytics.api.ProductInfo;
import com.welvitro.ready.core.event.ReadyApiEventHandler;
import com.welvitro.ready.core.logging.ReadyApiLogger;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadyApiCoreModule extends AbstractModule {
    public static final String READY_API_NAME = "ReadyAPI";
    public static final String READY_API_VERSION = "3.0.0";
    public static final String READY_API_BUILD_NUMBER = "1";

    @Override
    protected void configure() {
        bind(ProductInfo.class).toInstance(() -> READY_API_VERSION);
        bindListener(Matchers.any(), new TypeListener() {
            @Override
            public <I> void hear(TypeLiteral<I> type, TypeEncounter<I> encounter) {
                boolean handler = false;
                for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
                    handler |= c.isAnnotationPresent(ReadyApiEventHandler.class);
                    for (Field field : c.getDeclaredFields()) {
                        if (field.isAnnotationPresent(ReadyApiLogger.class)) {
                            field.setAccessible(true);
                            Logger logger = LoggerFactory.getLogger(c);
                            encounter.register((MembersInjector<I>) instance -> setField(field, instance, logger));
                        }
                    }
                }
                if (handler) {
                    encounter.register((InjectionListener<I>) instance -> EventBus.getEventBus().register(instance));
                }
            }
        });
    }

    private static void setField(Field field, Object instance, Logger logger) {
        try {
            field.set(instance, logger);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot inject logger into " + field, e);
        }
    }

    @Provides
    SoapUICore soapUICore() {
        return SoapUICore.getInstance();
    }

    @Provides
    SoapUIProCore soapUIProCore() {
        return SoapUIProCore.getInstance();
    }

    @Provides
    TestMonitor testMonitor() {
        return TestMonitor.getInstance();
    }

    @Provides
    SoapUIActionRegistry actionRegistry() {
        return SoapUIActionRegistry.getInstance();
    }

    @Provides
    ListenerRegistry listenerRegistry() {
        return ListenerRegistry.getInstance();
    }

    @Provides
    SoapUIFactoryRegistry factoryRegistry() {
        return SoapUIFactoryRegistry.getInstance();
    }

    @Provides
    DesktopHistory desktopHistory() {
        return DesktopHistory.instance();
    }
}
