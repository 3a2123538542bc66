// Stand-in for the host's display dispatcher: keeps the active module and tells listeners when it changes.
package com.welvitro.ready.core.module;

import com.eviware.soapui.model.ModelItem;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@Singleton
public class ReadyApiDisplayDispatcher {
    private final Set<ReadyApiModule> modules;
    private final List<ModuleActivationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ReadyApiModule activeModule;

    @Inject
    public ReadyApiDisplayDispatcher(Set<ReadyApiModule> modules) {
        this.modules = modules;
    }

    public void addModuleActivationListener(ModuleActivationListener listener) {
        listeners.add(listener);
    }

    public void setActiveModule(ReadyApiModule module) {
        activeModule = module;
        for (ModuleActivationListener listener : listeners) {
            listener.moduleActivated(module);
        }
    }

    public ReadyApiModule getActiveModule() {
        return activeModule;
    }

    public ReadyApiModule getModule(String id) {
        for (ReadyApiModule module : modules) {
            if (module.getId().equals(id)) {
                return module;
            }
        }
        return null;
    }

    public void display(ModelItem item) {
        for (ReadyApiModule module : modules) {
            if (module.display(item)) {
                setActiveModule(module);
                return;
            }
        }
    }
}
