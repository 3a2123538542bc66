/*
 * Specializes the common Swing UI base for the main window. It supplies its own UI builder and
 * uses the licence mapper to decide which module becomes active. selectDefaultModule resolves the
 * configured default id, falling back to the first module. If that module is not licensed, control
 * passes to showNonLicensedModule, which looks for a module that needs no licence.
 * getLicenseManagerService goes from a module to its licence service through the first licensed
 * module that the mapper reports for it. It returns null whenever either lookup comes up empty.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.support.onboarding.IntroScreen;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.welvitro.analytics.api.ProductInfo;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.ui.ModuleLicenseMapper;
import com.welvitro.ready.ui.ModuleLicenseState;
import com.welvitro.ready.ui.actions.file.ExitAction;
import com.welvitro.ready.ui.toolbar.ReadyApiToolbarBuilder;

/**
 * The program's main window: the default module is chosen by its licence state.
 */
@Singleton
public class ReadyApiSwingUi extends CommonSwingReadyApiUi {

    @Inject
    public ReadyApiSwingUi(ProductInfo productInfo, ReadyApiDisplayDispatcher displayDispatcher, ReadyApiToolbarBuilder readyApiToolbarBuilder,
                           ExitAction exitAction, ModuleLicenseMapper licenseMapper) {
        super(productInfo, displayDispatcher, readyApiToolbarBuilder, exitAction, licenseMapper);
    }

    @Override
    protected CommonUiBuilder createUiBuilder() {
        // Hands the builder the same module list, dispatcher, workspace and toolbar builder that
        // this UI holds, so both work on shared state.
        return new ReadyApiUiBuilder(modules, displayDispatcher, workspace, readyApiToolbarBuilder, licenseMapper);
    }

    /**
     * Activates the first module, in menu order, that needs no licence.
     */
    @Override
    protected void showNonLicensedModule() {
        // If every module requires a licence, the loop finishes without calling setActiveModule at
        // all.
        for (ReadyApiModule module : modules) {
            if (!licenseMapper.requiresLicense(module)) {
                displayDispatcher.setActiveModule(module);
                return;
            }
        }
    }

    @Override
    protected void selectDefaultModule() {
        String defaultModuleId = getDefaultModuleId();
        // An id that matches no module falls back to the first module. For example, id "x" with
        // modules [A, B] picks A. An empty module list yields null, and nothing is activated.
        ReadyApiModule defaultModule = modules.stream().filter(module -> module.getId().equals(defaultModuleId))
                .findFirst().orElse(modules.isEmpty() ? null : modules.get(0));
        if (defaultModule == null) {
            return;
        }
        // Only the NOT_LICENSED state redirects to showNonLicensedModule; any other state
        // activates the chosen default module itself.
        if (licenseMapper.getLicenseStateForModule(defaultModule.getId()) == ModuleLicenseState.NOT_LICENSED) {
            showNonLicensedModule();
        } else {
            displayDispatcher.setActiveModule(defaultModule);
        }
    }

    @Override
    protected IntroScreen getIntroScreen(ReadyApiModule module, boolean firstReadyApiRun) {
        return new IntroScreen(module.getName(), firstReadyApiRun);
    }

    @Override
    protected LicenseManagerService getLicenseManagerService(ReadyApiModule module) {
        LicensedModule licensedModule = licenseMapper.getFirstLicensedModuleForReadyApiModule(module.getId());
        // Returns null when the mapper reports no licensed module. Otherwise the service is looked
        // up by the module's modern name, and a name missing from the map also gives null.
        return licensedModule == null ? null : licenseMapper.getLicenseServices().get(licensedModule.getModernName());
    }
}
