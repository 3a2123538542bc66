// Stand-in for the host's registry of listener classes found in the modules (one instance; Guice hands out the same one).
package com.eviware.soapui.support.listener;

import com.eviware.soapui.model.iface.ReadyApiListener;
import com.google.inject.ProvidedBy;
import com.google.inject.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ProvidedBy(ListenerRegistry.InstanceProvider.class)
public class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final CopyOnWriteArrayList<Class<? extends ReadyApiListener>> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(Class<? extends ReadyApiListener> listenerClass) {
        listeners.addIfAbsent(listenerClass);
    }

    public List<Class<? extends ReadyApiListener>> getListeners() {
        return new ArrayList<>(listeners);
    }

    public static class InstanceProvider implements Provider<ListenerRegistry> {
        @Override
        public ListenerRegistry get() {
            return INSTANCE;
        }
    }
}
