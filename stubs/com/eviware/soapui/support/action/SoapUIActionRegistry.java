// Stand-in for the host's registry of actions and action groups by id (one instance; Guice hands out the same one).
package com.eviware.soapui.support.action;

import com.google.inject.ProvidedBy;
import com.google.inject.Provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ProvidedBy(SoapUIActionRegistry.InstanceProvider.class)
public class SoapUIActionRegistry {

    private static final SoapUIActionRegistry INSTANCE = new SoapUIActionRegistry();

    private final Map<String, Object> actions = new ConcurrentHashMap<>();
    private final Map<String, SoapUIActionGroup> actionGroups = new ConcurrentHashMap<>();

    public static SoapUIActionRegistry getInstance() {
        return INSTANCE;
    }

    public void addAction(String id, Object action) {
        actions.put(id, action);
    }

    public SoapUIAction getAction(String id) {
        Object action = id == null ? null : actions.get(id);
        return action instanceof SoapUIAction ? (SoapUIAction) action : null;
    }

    public void addActionGroup(SoapUIActionGroup group) {
        actionGroups.put(group.getId(), group);
    }

    public SoapUIActionGroup getActionGroup(String id) {
        return id == null ? null : actionGroups.get(id);
    }

    public static class InstanceProvider implements Provider<SoapUIActionRegistry> {
        @Override
        public SoapUIActionRegistry get() {
            return INSTANCE;
        }
    }
}
