// Stand-in for the host's plugin loader: scans a package with Reflections and fills the action, listener, factory and toolbar registries.
package com.eviware.soapui.plugins;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.ReadyApiListener;
import com.eviware.soapui.plugins.auto.AutoFactory;
import com.eviware.soapui.support.action.SoapUIAction;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.eviware.soapui.support.action.SoapUIActionMapping;
import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.eviware.soapui.support.action.swing.SwingToolbarActionDelegate;
import com.eviware.soapui.support.factory.SoapUIFactoryRegistry;
import com.eviware.soapui.support.listener.ListenerRegistry;
import com.welvitro.ready.ui.toolbar.DefaultToolbarComponentGroup;
import com.welvitro.ready.ui.toolbar.ReadyApiToolbarComponentRegistry;
import com.welvitro.ready.ui.toolbar.ToolbarComponentGroup;
import com.welvitro.ready.ui.toolbar.ToolbarComponentGroupConfiguration;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import java.awt.Dimension;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.reflections.Reflections;
import org.reflections.ReflectionsException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoaderBase {

    private static final Logger logger = LoggerFactory.getLogger(LoaderBase.class);

    private final ListenerRegistry listenerRegistry;
    private final SoapUIActionRegistry actionRegistry;
    private final SoapUIFactoryRegistry factoryRegistry;
    private final ReadyApiToolbarComponentRegistry toolbarComponentRegistry;

    public LoaderBase(ListenerRegistry listenerRegistry, SoapUIActionRegistry actionRegistry,
                      SoapUIFactoryRegistry factoryRegistry, ReadyApiToolbarComponentRegistry toolbarComponentRegistry) {
        this.listenerRegistry = listenerRegistry;
        this.actionRegistry = actionRegistry;
        this.factoryRegistry = factoryRegistry;
        this.toolbarComponentRegistry = toolbarComponentRegistry;
    }

    public static class TypeAnnotationsScanner extends org.reflections.scanners.TypeAnnotationsScanner {
    }

    protected List<Class<? extends ReadyApiListener>> loadListeners(Reflections reflections, String packageName)
            throws IllegalAccessException, InstantiationException {
        List<Class<? extends ReadyApiListener>> listeners = new ArrayList<>();
        for (Class<? extends ReadyApiListener> listenerClass : inPackage(subTypes(reflections, ReadyApiListener.class), packageName)) {
            if (isConcrete(listenerClass)) {
                listenerRegistry.addListener(listenerClass);
                listeners.add(listenerClass);
            }
        }
        return listeners;
    }

    protected Collection<? extends SoapUIFactory> loadFactories(Reflections reflections, String packageName) {
        Collection<SoapUIFactory> factories = new ArrayList<>();
        loadAutoFactories(reflections, factories, packageName);
        registerFactories(factories);
        return factories;
    }

    @SuppressWarnings("unchecked")
    protected void loadAutoFactories(Reflections scanner, Collection<SoapUIFactory> factories, String packageFilter) {
        for (Class<?> annotationType : annotated(scanner, AutoFactory.class)) {
            if (annotationType.isAnnotation() && annotationType.getSimpleName().startsWith("Plugin")) {
                String factoryName = annotationType.getPackage().getName() + ".factories.Auto"
                        + annotationType.getSimpleName().substring("Plugin".length()) + "Factory";
                try {
                    factories.addAll(findAutoFactoryObjects(scanner, annotationType,
                            (Class<? extends SoapUIFactory>) Class.forName(factoryName), packageFilter));
                } catch (ClassNotFoundException e) {
                    logger.error("No factory class " + factoryName, e);
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Collection<? extends SoapUIFactory> findAutoFactoryObjects(Reflections scanner, Class annotationClass,
                                                                        Class<? extends SoapUIFactory> factoryClass,
                                                                        String packageFilter) {
        List<SoapUIFactory> factories = new ArrayList<>();
        for (Class<?> clazz : inPackage(annotated(scanner, (Class<? extends Annotation>) annotationClass), packageFilter)) {
            if (!clazz.isAnnotation() && clazz.isAnnotationPresent(annotationClass)) {
                try {
                    factories.add(createAutoFactory(annotationClass, factoryClass, clazz, clazz.getAnnotation(annotationClass)));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    logger.error("Failed to create " + factoryClass.getSimpleName() + " for " + clazz.getName(), e);
                }
            }
        }
        return factories;
    }

    protected SoapUIFactory createAutoFactory(Class<? extends Annotation> annotationType,
                                              Class<? extends SoapUIFactory> factoryClass, Class<?> clazz,
                                              Annotation annotation)
            throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return factoryClass.getConstructor(annotationType, Class.class).newInstance(annotation, clazz);
    }

    protected Collection<? extends SoapUIFactory> registerFactories(Collection<? extends SoapUIFactory> factories) {
        for (SoapUIFactory factory : factories) {
            factoryRegistry.addFactory(factory);
        }
        return factories;
    }

    protected List<? extends SoapUIAction> loadActions(Reflections reflections, String packageName)
            throws IllegalAccessException, InstantiationException {
        List<SoapUIAction> actions = new ArrayList<>();
        for (Class<?> actionClass : inPackage(annotated(reflections, ActionConfiguration.class), packageName)) {
            if (isConcrete(actionClass) && actionClass.isAnnotationPresent(ActionConfiguration.class)) {
                Object action;
                try {
                    action = createObject(actionClass);
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    logger.error("Failed to create action " + actionClass.getName(), e);
                    continue;
                }
                actionRegistry.addAction(actionId(action, actionClass), action);
                if (action instanceof SoapUIAction) {
                    actions.add((SoapUIAction) action);
                }
            }
        }
        return actions;
    }

    protected List<? extends SoapUIActionGroup> loadActionGroups(Reflections reflections, String packageName)
            throws IllegalAccessException, InstantiationException {
        List<SoapUIActionGroup> groups = new ArrayList<>();
        for (Class<?> groupClass : actionGroupClasses(reflections, packageName)) {
            SoapUIActionGroup group = (SoapUIActionGroup) createObject(groupClass);
            for (ActionMapping mapping : groupClass.getAnnotation(ActionGroup.class).actions()) {
                Object action = null;
                if (mapping.type() == ActionMapping.Type.ACTION) {
                    try {
                        action = createObject(mapping.actionClass());
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        logger.error("Failed to create action " + mapping.actionClass().getName() + " of " + group.getId(), e);
                        continue;
                    }
                    actionRegistry.addAction(actionId(action, mapping.actionClass()), action);
                }
                group.addMapping(new SoapUIActionMapping(mapping, action));
            }
            actionRegistry.addActionGroup(group);
            groups.add(group);
        }
        return groups;
    }

    protected List<? extends ToolbarComponentGroup> loadToolbarComponentGroups(Reflections reflections, String packageName)
            throws IllegalAccessException, InstantiationException {
        List<ToolbarComponentGroup> toolbarGroups = new ArrayList<>();
        for (Class<?> groupClass : actionGroupClasses(reflections, packageName)) {
            ToolbarComponentGroupConfiguration configuration = groupClass.getAnnotation(ToolbarComponentGroupConfiguration.class);
            boolean hasToolbarMappings = false;
            for (ActionMapping mapping : groupClass.getAnnotation(ActionGroup.class).actions()) {
                hasToolbarMappings |= mapping.isToolbarAction();
            }
            if (!hasToolbarMappings && configuration == null) {
                continue;
            }
            // The registered group holds the created actions, whether or not createObject returns a new object.
            SoapUIActionGroup group = (SoapUIActionGroup) createObject(groupClass);
            SoapUIActionGroup registered = actionRegistry.getActionGroup(group.getId());
            group = registered != null ? registered : group;
            ToolbarComponentGroup toolbarGroup = group instanceof ToolbarComponentGroup
                    ? (ToolbarComponentGroup) group : new DefaultToolbarComponentGroup(group.getId());
            for (SoapUIActionMapping mapping : group.getActionMappings()) {
                if (mapping.isToolbarAction() && mapping.getType() == ActionMapping.Type.SEPARATOR) {
                    toolbarGroup.addToolbarItem(new ToolbarSeparator(mapping.getToolbarIndex()));
                } else if (mapping.isToolbarAction() && mapping.getAction() != null) {
                    toolbarGroup.addToolbarItem(new SwingToolbarActionDelegate(mapping));
                }
            }
            for (Class<?> componentClass : configuration == null ? new Class<?>[0] : configuration.components()) {
                try {
                    Object component = createObject(componentClass);
                    if (component instanceof ToolbarItem) {
                        toolbarGroup.addToolbarItem((ToolbarItem) component);
                    } else {
                        logger.warn("Toolbar component {} is not a ToolbarItem", componentClass.getName());
                    }
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    logger.error("Failed to create toolbar component " + componentClass.getName(), e);
                }
            }
            toolbarComponentRegistry.register(toolbarGroup);
            toolbarGroups.add(toolbarGroup);
        }
        return toolbarGroups;
    }

    protected <T> T createObject(Class<T> objectClass) throws IllegalAccessException, InstantiationException {
        try {
            return objectClass.getConstructor().newInstance();
        } catch (NoSuchMethodException | InvocationTargetException e) {
            InstantiationException failure = new InstantiationException("Cannot create " + objectClass.getName());
            failure.initCause(e);
            throw failure;
        }
    }

    private List<Class<?>> actionGroupClasses(Reflections reflections, String packageName) {
        return inPackage(annotated(reflections, ActionGroup.class), packageName).stream()
                .filter(c -> isConcrete(c) && c.isAnnotationPresent(ActionGroup.class)
                        && SoapUIActionGroup.class.isAssignableFrom(c))
                .collect(Collectors.toList());
    }

    private static String actionId(Object action, Class<?> actionClass) {
        return action instanceof SoapUIAction ? ((SoapUIAction<?>) action).getId() : actionClass.getSimpleName();
    }

    private static boolean isConcrete(Class<?> clazz) {
        return !clazz.isInterface() && !clazz.isAnnotation() && !Modifier.isAbstract(clazz.getModifiers());
    }

    private static <C extends Class<?>> List<C> inPackage(Collection<C> classes, String packageName) {
        String prefix = packageName + ".";
        return classes.stream().filter(c -> c.getName().startsWith(prefix))
                .sorted((a, b) -> a.getName().compareTo(b.getName())).collect(Collectors.toList());
    }

    // Reflections 0.9.12 throws when a scanner's index is empty; that means nothing was found.
    private static Set<Class<?>> annotated(Reflections reflections, Class<? extends Annotation> annotation) {
        try {
            return reflections.getTypesAnnotatedWith(annotation);
        } catch (ReflectionsException e) {
            return Set.of();
        }
    }

    private static <T> Set<Class<? extends T>> subTypes(Reflections reflections, Class<T> type) {
        try {
            return reflections.getSubTypesOf(type);
        } catch (ReflectionsException e) {
            return Set.of();
        }
    }

    private static class ToolbarSeparator implements ToolbarItem {

        private final int toolbarIndex;

        ToolbarSeparator(int toolbarIndex) {
            this.toolbarIndex = toolbarIndex;
        }

        @Override
        public Class<?>[] forModelItems() {
            return new Class<?>[] {ModelItem.class};
        }

        @Override
        public Class<?>[] exceptForModelItems() {
            return new Class<?>[0];
        }

        @Override
        public JComponent getComponent() {
            JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
            separator.setPreferredSize(new Dimension(2, 20));
            return separator;
        }

        @Override
        public boolean needsMargin() {
            return true;
        }

        @Override
        public int getToolbarIndex() {
            return toolbarIndex;
        }
    }
}
