/*
 * Checks that module loading survives failures. One test loads a module whose action group throws,
 * alongside a good module. The other loads a module whose auto-factory annotation names a class
 * that cannot be found. Both tests read the outcome from log events captured by an appender on the
 * root logger, attached before each test and detached after. The first test also checks the global
 * action registry.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.plugins.LoaderBase;
import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.testmodules.broken.BrokenModule;
import com.welvitro.ready.testmodules.good.GoodModule;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;
import org.slf4j.LoggerFactory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModuleLoadingTest {
    /**
     * Collects events in memory. It is started before being attached, because a logback appender
     * that is not started ignores events.
     */
    private final ListAppender<ILoggingEvent> log = new ListAppender<>();
    /**
     * The cast to logback's Logger is needed to add and detach appenders; it relies on logback
     * being the SLF4J backend here.
     */
    private final Logger root = (Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);

    @Before
    public void captureLog() {
        log.start();
        root.addAppender(log);
    }

    @After
    public void releaseLog() {
        // Detaching keeps appenders from piling up on the shared root logger across tests.
        root.detachAppender(log);
    }

    private boolean logged(String text) {
        // Also matches the attached exception's message, so text carried only by the logged
        // exception counts too.
        return log.list.stream().anyMatch(event -> event.getFormattedMessage().contains(text)
                || (event.getThrowableProxy() != null && event.getThrowableProxy().getMessage().contains(text)));
    }

    private static Reflections scan(String... packages) {
        ConfigurationBuilder configuration = new ConfigurationBuilder().forPackages(packages)
                .setScanners(new LoaderBase.TypeAnnotationsScanner(), new SubTypesScanner());
        // With one package, inputs are filtered to that package. With several, no filter is
        // applied, which lets the second test scan the auto-factory annotation package as well.
        return new Reflections(packages.length == 1 ? configuration.filterInputsBy(new FilterBuilder().includePackage(packages[0])) : configuration);
    }

    @Test
    public void aModuleThatThrowsWhileLoadingIsLoggedAndLeftOutWhileTheOthersLoad() {
        // Setting the static reflections makes the initializer's scanning see the test-module
        // packages.
        ReadyApiScannedReflectionsProvider.setReflections(scan("com.welvitro.ready.testmodules"));
        Injector injector = Guice.createInjector(new ReadyApiCoreModule(), binder -> {
            // Both modules go into the set the initializer loads; BrokenModule's action group
            // throws while being constructed.
            Multibinder<ScannableReadyApiModule> modules = Multibinder.newSetBinder(binder, ScannableReadyApiModule.class);
            modules.addBinding().to(BrokenModule.class);
            modules.addBinding().to(GoodModule.class);
        });

        injector.getInstance(ReadyApiInitializer.class).initModules();

        assertTrue(logged("Failed to load module [BrokenModule]"));
        // "1 of 2" shows the broken module was dropped while the good one still loaded.
        assertTrue(logged("Only 1 of 2 modules were loaded"));
        assertTrue(logged("Module [GoodModule] added 1 actionGroups"));
        assertNotNull(SoapUIActionRegistry.getInstance().getActionGroup("GoodActions"));
        // The failed group must not leave a partial registration behind.
        assertNull(SoapUIActionRegistry.getInstance().getActionGroup("BrokenActions"));
    }

    @Test
    public void aMissingAutoFactoryClassIsLoggedAndTheOtherAnnotationsStillLoad() throws Exception {
        Injector injector = Guice.createInjector(new ReadyApiCoreModule());

        // Calls ModuleLoader directly, with the auto-factory package scanned so PluginMissing is
        // recognized as an auto-factory annotation.
        injector.getInstance(ModuleLoader.class).loadModule(new GoodModule(), scan("com.welvitro.ready.testmodules", "com.eviware.soapui.plugins.auto"));

        // The unresolvable factory class name must appear in a message or in the logged exception.
        assertTrue(logged("com.welvitro.ready.testmodules.factories.AutoMissingFactory"));
        // The loader still reports one factory, so the failing annotation did not stop the others.
        assertTrue(logged("Module [GoodModule] added 1 actionGroups, 0 actions, 1 factories"));
    }
}
