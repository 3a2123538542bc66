/*
 * Scans a module's package with Reflections, using LoaderBase to load and register listeners,
 * factories, actions, action groups and toolbar component groups. Objects are created through a
 * Guice injector. When the current module is a classic GUI module, panel builder factories whose
 * PluginPanelBuilder annotation is marked module-specific go straight into that module's panel
 * builder registry. They are also remembered so that registerFactories leaves them out of global
 * registration. The module field is set only by the ScannableReadyApiModule overload of
 * loadModule; the string overload uses whatever module was set last, or none.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.model.iface.ReadyApiListener;
import com.eviware.soapui.model.util.PanelBuilderFactory;
import com.eviware.soapui.plugins.LoaderBase;
import com.eviware.soapui.plugins.SoapUIFactory;
import com.eviware.soapui.plugins.auto.AutoFactory;
import com.eviware.soapui.plugins.auto.PluginPanelBuilder;
import com.eviware.soapui.ready.ClassicGuiReadyApiModule;
import com.eviware.soapui.ready.ReadyApiPanelBuilderRegistry;
import com.eviware.soapui.support.action.SoapUIAction;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.eviware.soapui.support.factory.SoapUIFactoryRegistry;
import com.eviware.soapui.support.listener.ListenerRegistry;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.ui.toolbar.ReadyApiToolbarComponentRegistry;
import com.welvitro.ready.ui.toolbar.ToolbarComponentGroup;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrides {@link LoaderBase} to allow adding module specific panel builder factories to a classic gui ReadyApi
 * module's registry upon its loading
 */

public class ModuleLoader extends LoaderBase {
    private static Logger logger = LoggerFactory.getLogger(ModuleLoader.class);
    private Injector injector;
    /**
     * Collects factories already placed in a module's panel builder registry; it grows across
     * loads and is not cleared here.
     */
    private Set<SoapUIFactory> moduleFactories = new HashSet<>();
    private ScannableReadyApiModule module;
    /**
     * Holds one instance per class, shared by every module this loader handles.
     */
    private Map<Class, Object> objectCache = new HashMap<>();

    @Inject
    public ModuleLoader(Injector injector, ListenerRegistry listenerRegistry, SoapUIActionRegistry actionRegistry, SoapUIFactoryRegistry factoryRegistry, ReadyApiToolbarComponentRegistry readyApiToolbarComponentRegistry) {
        super(listenerRegistry, actionRegistry, factoryRegistry, readyApiToolbarComponentRegistry);
        this.injector = injector;
    }

    public void loadModule(ScannableReadyApiModule module, Reflections reflections) throws InstantiationException, IllegalAccessException {
        // Must be stored before scanning because createAutoFactory reads it to decide where panel
        // builders go.
        this.module = module;
        String moduleName = module.getName();
        String modulePackage = module.getClass().getPackage().getName();
        loadModule(moduleName, modulePackage, reflections);
    }

    public void loadModule(String moduleName, String modulePackage, Reflections reflections)
            throws IllegalAccessException, InstantiationException {
        // The returned collections are used here only for the counts in the log line below.
        List<Class<? extends ReadyApiListener>> listeners = loadListeners(reflections, modulePackage);
        Collection<? extends SoapUIFactory> factories = loadFactories(reflections, modulePackage);
        List<? extends SoapUIAction> actions = loadActions(reflections, modulePackage);
        List<? extends SoapUIActionGroup> actionGroups = loadActionGroups(reflections, modulePackage);
        List<? extends ToolbarComponentGroup> toolbarComponentGroups = loadToolbarComponentGroups(reflections, modulePackage);

        logger.info("Module [" + moduleName + "] added " +
                actionGroups.size() + " actionGroups, " +
                actions.size() + " actions, " +
                factories.size() + " factories, " +
                listeners.size() + " listeners, " +
                toolbarComponentGroups.size() + " toolbar components.");
    }

    /**
     * A cached class returns the first instance made, so later calls for that class get the same
     * object.
     */
    protected <T> T createObject(Class<T> objectClass) throws IllegalAccessException, InstantiationException {
        if(objectCache.containsKey(objectClass)) {
            return (T)objectCache.get(objectClass);
        }

        T instance = injector.getInstance( objectClass );
        injector.injectMembers(instance);
        objectCache.put(objectClass, instance);
        return instance;
    }

    @Override
    protected SoapUIFactory createAutoFactory(Class<? extends Annotation> annotationType, Class<? extends SoapUIFactory> factoryClass, Class<?> clazz, Annotation annotation) throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        SoapUIFactory factory = super.createAutoFactory(annotationType, factoryClass, clazz, annotation);
        // Lets Guice fill in members of factories that the superclass constructed itself.
        injector.injectMembers(factory);

        // Both conditions are needed: a module-specific panel builder loaded for a non-classic
        // module falls through to normal registration.
        if (module instanceof ClassicGuiReadyApiModule && isModuleSpecificPanelBuilderFactory(annotation, factory)) {
            ReadyApiPanelBuilderRegistry panelBuilderRegistry = ((ClassicGuiReadyApiModule) module).getPanelBuilderRegistry();
            panelBuilderRegistry.addPanelBuilderFactory((PanelBuilderFactory) factory);
            moduleFactories.add(factory);
        }
        return factory;
    }

    private boolean isModuleSpecificPanelBuilderFactory(Annotation annotation, SoapUIFactory factory) {
        if (factory instanceof PanelBuilderFactory) {
            if (annotation instanceof PluginPanelBuilder) {
                PluginPanelBuilder panelBuilder = (PluginPanelBuilder) annotation;
                if (panelBuilder.moduleSpecific()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected Collection<? extends SoapUIFactory> registerFactories(Collection<? extends SoapUIFactory> factories) {
        if (!moduleFactories.isEmpty()) {
            // Copies first so the caller's collection is left unchanged by the removal below.
            factories = new ArrayList<>(factories);
            factories.removeAll(moduleFactories); // removing because it has already been registered
        }
        return super.registerFactories(factories);
    }

    /**
     * For each annotation type marked with AutoFactory whose simple name starts with "Plugin",
     * derives its factory class by name. For example, PluginPanelBuilder loses its first six
     * characters ("Plugin") and becomes AutoPanelBuilderFactory in the "factories" subpackage of
     * the annotation's package.
     */
    protected void loadAutoFactories(Reflections jarFileScanner, Collection<SoapUIFactory> factories, String packageFilter) {
        for (Class clazz : jarFileScanner.getTypesAnnotatedWith(AutoFactory.class)) {
            // Classes that are not annotations, or lack the "Plugin" prefix, are skipped so that
            // substring(6) always removes exactly that prefix.
            if (clazz.isAnnotation() && clazz.getSimpleName().startsWith("Plugin")) {
                try {
                    String className = "Auto" + clazz.getSimpleName().substring(6) + "Factory";
                    Class<? extends SoapUIFactory> factoryClass = (Class<? extends SoapUIFactory>) Class.forName(clazz.getPackage().getName() + ".factories." + className);
                    factories.addAll(findAutoFactoryObjects(jarFileScanner, clazz, factoryClass, packageFilter));
                } catch (ClassNotFoundException e) {
                    // A missing factory class is logged and that annotation skipped; the loop
                    // continues with the rest.
                    SoapUI.logError(e);
                }
            }
        }
    }
}
