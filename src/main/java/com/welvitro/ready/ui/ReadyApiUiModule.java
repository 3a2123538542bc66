/*
 * Configures the Guice bindings that UIManager.start hands to the injector together with the core
 * module: the Swing main window behind ReadyApiUi, the licence mapper, an interceptor for methods
 * marked SwingInvoke, and the host modules. Each class from moduleClasses is bound once as a
 * singleton and then added to two set bindings, so injecting Set<ReadyApiModule> or
 * Set<ScannableReadyApiModule> yields the same module instances.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.support.action.swing.SwingToolbarActionDelegate;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;
import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.dashboard.DashboardModule;
import com.welvitro.ready.integrations.IntegrationsModule;
import com.welvitro.ready.projects.ProjectsModule;
import com.welvitro.ready.ui.swing.ReadyApiSwingUi;
import com.welvitro.ready.ui.swinginvoke.SwingInvoke;
import com.welvitro.ready.ui.swinginvoke.SwingInvokeInterceptor;

import java.util.List;

/**
 * The UI's bindings: the main window, the licence mapper, the modules and the event-thread interceptor.
 */
public class ReadyApiUiModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ReadyApiUi.class).to(ReadyApiSwingUi.class);
        bind(ModuleLicenseMapper.class).to(ReadyApiModuleLicenseMapper.class);
        // Matches methods annotated with SwingInvoke on any class, but Guice interception only
        // reaches objects the injector itself constructs.
        bindInterceptor(Matchers.any(), Matchers.annotatedWith(SwingInvoke.class), new SwingInvokeInterceptor());
        requestStaticInjection(SwingToolbarActionDelegate.class);

        Multibinder<ReadyApiModule> modules = Multibinder.newSetBinder(binder(), ReadyApiModule.class);
        Multibinder<ScannableReadyApiModule> scannableModules = Multibinder.newSetBinder(binder(), ScannableReadyApiModule.class);
        for (Class<? extends ScannableReadyApiModule> module : moduleClasses()) {
            // Without the singleton scope each of the two set bindings below would create its own
            // object of the module.
            bind(module).in(Singleton.class);
            modules.addBinding().to(module);
            scannableModules.addBinding().to(module);
        }
    }

    /**
     * The host modules this program runs with.
     */
    protected List<Class<? extends ScannableReadyApiModule>> moduleClasses() {
        return List.of(ProjectsModule.class, DashboardModule.class, IntegrationsModule.class);
    }
}
