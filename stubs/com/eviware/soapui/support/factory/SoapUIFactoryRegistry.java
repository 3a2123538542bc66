// Stand-in for the host's registry of plugin factories (one instance; Guice hands out the same one).
package com.eviware.soapui.support.factory;

import com.eviware.soapui.plugins.SoapUIFactory;
import com.google.inject.ProvidedBy;
import com.google.inject.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ProvidedBy(SoapUIFactoryRegistry.InstanceProvider.class)
public class SoapUIFactoryRegistry {

    private static final SoapUIFactoryRegistry INSTANCE = new SoapUIFactoryRegistry();

    private final List<SoapUIFactory> factories = new CopyOnWriteArrayList<>();

    public static SoapUIFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public void addFactory(SoapUIFactory factory) {
        factories.add(factory);
    }

    public <T> List<T> getFactories(Class<T> factoryType) {
        List<T> result = new ArrayList<>();
        for (SoapUIFactory factory : factories) {
            if (factoryType.isInstance(factory)) {
                result.add(factoryType.cast(factory));
            }
        }
        return result;
    }

    public static class InstanceProvider implements Provider<SoapUIFactoryRegistry> {
        @Override
        public SoapUIFactoryRegistry get() {
            return INSTANCE;
        }
    }
}
