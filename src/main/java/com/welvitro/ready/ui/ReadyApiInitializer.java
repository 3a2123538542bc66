/*
 * Loads the application's modules in parallel at startup and, at teardown, reports a user profile
 * and a session-stop event to analytics. initModules builds or reuses a Reflections index over the
 * module packages, then runs a fork/join task that splits the module set in halves and loads each
 * module through a ModuleLoader taken from the injector. It waits up to the timeout before exiting
 * the process, and loads the UI package last. setModules must run before initModules, since both
 * the task and the index setup read the module set and injector. destroy delegates to endSession,
 * which builds the profile from user identity, per-module license data and startup statistics.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.listeners.HasDestroy;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.plugins.LoaderBase;
import com.eviware.soapui.ready.LicenseCheckUtils;
import com.eviware.soapui.settings.UISettings;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.welvitro.analytics.api.ParameterType;
import com.welvitro.analytics.api.UserIdentificationInformation;
import com.welvitro.analytics.impl.events.application.OpenEventData;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.RuntimeEnvironment;
import com.welvitro.ready.core.ScannableReadyApiModule;
import com.welvitro.ready.core.ThreadPools;
import com.welvitro.ready.core.UniqueUserIdentifier;
import com.welvitro.ready.core.analytics.ReadyApiAnalytics;
import com.welvitro.ready.license.JProdLicenseInfo;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.LicenseService;
import com.welvitro.ready.license.ModuleLicenseInfo;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.api.LicenseProvider;
import com.welvitro.ready.license.loadui.LoadUILicenseInfo;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;
import com.welvitro.ready.slm.SlmToolsFactory;
import com.welvitro.ready.slm.tokens.user.UserProfile;
import com.welvitro.ready.slm.tools.SlmAuthenticator;
import com.welvitro.ready.slm.tools.SlmCore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.RecursiveTask;
import java.util.concurrent.TimeUnit;

import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadyApiInitializer implements HasDestroy {
    /**
     * Passed to task.get in seconds; if the load task has not finished by then, startup is aborted
     * with exit code 1.
     */
    private static final int READY_STARTUP_TIMEOUT = 150; //2.5 minutes to start
    private static final Logger logger = LoggerFactory.getLogger(ReadyApiInitializer.class);
    /**
     * Static and concurrent because every fork/join worker writes to it. A name is added before
     * its module loads and removed only after a successful load, so after a timeout or error it
     * holds the modules that were still loading or that threw, which feeds the abort message.
     */
    private static final Deque<String> currentlyLoadingModuleNames = new ConcurrentLinkedDeque<>();
    private Set<ScannableReadyApiModule> modules;
    private Injector injector;
    /**
     * Set by initReflections before the task starts; every worker reads it when loading a module.
     */
    private Reflections reflections;
    /**
     * Recursively halves its module list and returns only the modules that loaded without
     * throwing, left half before right half.
     */
    private class LoadModulesTask extends RecursiveTask<List<ScannableReadyApiModule>> {

        private List<ScannableReadyApiModule> modules;

        private LoadModulesTask(Collection<ScannableReadyApiModule> modules) {
            // Copies the input so each task owns its list; children receive copies of subList
            // ranges of this list.
            this.modules = new ArrayList<>(modules);
        }

        @Override
        protected List<ScannableReadyApiModule> compute() {
            // Base case for one or zero modules; an empty set yields an empty result.
            if (modules.size() <= 1) {
                return computeSequentially();
            }
            // Example: 5 modules split at 2, so the left task gets indices 0 to 1 and the right
            // gets 2 to 4, which splits again into 1 and 2.
            int splitPoint = modules.size() / 2;
            LoadModulesTask leftTask = new LoadModulesTask(modules.subList(0, splitPoint));
            // The left half is queued on the pool while the current thread computes the right half
            // itself and then joins, so no thread sits idle waiting.
            leftTask.fork();
            LoadModulesTask rightTask = new LoadModulesTask(modules.subList(splitPoint, modules.size()));
            List<ScannableReadyApiModule> rightTaskResult = rightTask.compute();
            List<ScannableReadyApiModule> leftTaskResult = leftTask.join();
            // Left results go first so the combined list keeps the input order.
            List<ScannableReadyApiModule> result = new ArrayList<>();
            result.addAll(leftTaskResult);
            result.addAll(rightTaskResult);
            return result;
        }

        private List<ScannableReadyApiModule> computeSequentially() {
            List<ScannableReadyApiModule> result = new ArrayList<>();
            for (ScannableReadyApiModule module : modules) {
                currentlyLoadingModuleNames.add(module.getName());
                try {
                    // A ModuleLoader is fetched from the injector for each module rather than
                    // shared between them.
                    ModuleLoader loader = injector.getInstance(ModuleLoader.class);
                    loader.loadModule(module, reflections);
                    result.add(module);
                    currentlyLoadingModuleNames.remove(module.getName());
                }catch (Throwable e) {
                    logger.error("Failed to load module [" + module.getName() + "]", e);
                }
            }
            return result;
        }
    }

    @Inject
    public ReadyApiInitializer() {}

    /**
     * Builds the profile key "<modern name> Fix/Float" for one license manager.
     */
    private static String templateProTypeParameter(LicenseManagerService service) {
        return String.format("%s Fix/Float", service.getLicensedModule().getModernName());
    }

    /**
     * Method injection called by Guice after construction; it supplies both fields initModules
     * depends on.
     */
    @Inject
    public void setModules(Set<ScannableReadyApiModule> modules, Injector injector) {
        this.modules = modules;
        this.injector = injector;
    }

    public void initModules() {
        logger.info("Initializing modules");
        long started = System.currentTimeMillis();
        LoadModulesTask task = new LoadModulesTask(modules);
        // Must run before execute, since the task reads the reflections field once the pool starts
        // computing it.
        initReflections();
        ThreadPools.getForkJoinPool().execute(task);
        List<ScannableReadyApiModule> modulesLoaded = null;
        try {
            // Timeout, interruption and any exception from the task all fall into the catch below.
            modulesLoaded = task.get(READY_STARTUP_TIMEOUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Example: with "A" still in the deque the message reads "Modules [A] could not be
            // loaded"; an empty deque gives the generic text.
            String blamedModule = currentlyLoadingModuleNames.isEmpty() ? "Not all modules could be loaded" :  "Modules " + currentlyLoadingModuleNames + " could not be loaded";
            System.err.println(blamedModule + "! Aborting ReadyAPI! startup.");
            e.printStackTrace();
            RuntimeEnvironment.exitReadyApi(1);
        }
        // The sizes differ only when some modules threw, because failed modules are dropped from
        // the result.
        if (modulesLoaded.size() != modules.size()) {
            logger.warn("Only {} of {} modules were loaded! Check the logs for errors. Modules loaded: ", modulesLoaded.size(), modules.size());
            logger.warn("Modules loaded (incomplete): {}", modulesLoaded);
        } else {
            logger.info("All modules loaded");
        }
        try {
            // The UI package loads after all modules, on the calling thread, with the same index;
            // a failure here is logged but does not abort startup.
            ModuleLoader loader = injector.getInstance(ModuleLoader.class);
            loader.loadModule("ReadyApiUI", ReadyApiUi.class.getPackage().getName(), reflections);
        } catch (Throwable e) {
            logger.error("Failed to load ReadyApiUi module", e);
        }
        logger.info("Loading took {} ms", System.currentTimeMillis() - started);
    }

    private void initReflections() {
        // A pre-scanned index from the provider is reused; otherwise the classpath URLs of each
        // module's package plus the UI package are scanned.
        if (ReadyApiScannedReflectionsProvider.getReflections() == null) {
            ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
            for (ScannableReadyApiModule module : modules) {
                String packageName = module.getClass().getPackage().getName();
                configurationBuilder.addUrls(ClasspathHelper.forPackage(packageName));
            }
            // Scans type annotations and subtypes, using one thread per available processor for
            // the scan.
            configurationBuilder.addUrls(ClasspathHelper.forPackage(ReadyApiUi.class.getPackage().getName()))
                    .setScanners(new LoaderBase.TypeAnnotationsScanner(), new SubTypesScanner())
                    .setExecutorService(Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()));
            reflections = new Reflections(configurationBuilder);
        } else {
            reflections = ReadyApiScannedReflectionsProvider.getReflections();
        }
    }

    private boolean isAnalyticsDisabled() {
        Settings settings = ApplicationEnvironment.getSettings();
        // True means the user turned analytics off in the UI settings.
        return settings.getBoolean(UISettings.DISABLE_ANALYTICS);
    }

    /**
     * Builds the profile map sent to analytics; per-license keys are prefixed with the module's
     * modern name, e.g. a module named X adds "X Type", "X Id", "X ActivationID", "X SLM License"
     * and "X Fix/Float".
     */
    private Map<String, Object> prepareUserProfile() {
        UserIdentificationInformation userIdentifier = UniqueUserIdentifier.getInstance();
        Map<String, Object> props = new HashMap<>();
        props.put("userId", userIdentifier.getUserId());
        // The display-name key "$name" carries the same user id.
        props.put("$name", userIdentifier.getUserId());
        if (userIdentifier.getPosition() != null) {
            props.put("position", userIdentifier.getPosition());
        }
        if (userIdentifier.getCompany() != null) {
            props.put("company", userIdentifier.getCompany());
        }
        SlmToolsFactory slmToolsFactory = LicenseBootstrap.getSlmToolsFactory();
        SlmAuthenticator slmAuthenticator = slmToolsFactory.getAuthenticator();
        UserProfile currentUser = slmAuthenticator.getCurrentUser();
        // Falls back to "NONE" when no user is signed in through the authenticator.
        props.put("SmartBear ID", currentUser != null ? currentUser.getUuid() : "NONE");
        LicenseService licenseService = LicenseBootstrap.getLicenseService();
        for (LicenseManagerService licenseManager : licenseService.getProductLicenseManagers()) {
            String licenseId = "NONE";
            String activationKey = "NONE";
            ModuleLicenseInfo licenseInfo = licenseManager.getLicenseInfo();
            String licenseType;
            // With license info the type is its enum name; without it the type is "BASE" if any
            // license exists, otherwise a descriptive text. The id stays "NONE" when there is no
            // info.
            if (licenseInfo != null) {
                licenseType = licenseInfo.getType().name();
                licenseId = licenseInfo.getLicenseId();
                // Only JProdLicenseInfo has an activation key; other kinds keep "NONE".
                if (licenseInfo instanceof JProdLicenseInfo) {
                    activationKey = ((JProdLicenseInfo) licenseInfo).getActivationKey();
                }
            } else {
                if (LicenseCheckUtils.hasAtLeastOneAnyLicense()) {
                    licenseType = "BASE";
                } else {
                    licenseType = "No licenses available";
                }
            }
            props.put(templateProTypeParameter(licenseManager), LicenseUtil.fixedOrFloating(licenseManager));
            // The LoadUI module additionally reports its VU limit as a string, or "0" when its
            // license info is not LoadUILicenseInfo.
            if (licenseManager.getLicensedModule() == LicensedModule.LoadUI) {
                String loadUITiersValue;
                if (licenseInfo instanceof LoadUILicenseInfo) {
                    loadUITiersValue = String.valueOf(((LoadUILicenseInfo) licenseInfo).getVuLimit());
                } else {
                    loadUITiersValue = "0";
                }
                props.put("LoadUI Tiers", loadUITiersValue);
            }
            props.put(String.format("%s Type", licenseManager.getLicensedModule().getModernName()), licenseType);
            props.put(String.format("%s Id", licenseManager.getLicensedModule().getModernName()), licenseId);
            props.put(String.format("%s ActivationID", licenseManager.getLicensedModule().getModernName()), activationKey);
            ModuleLicenseInfo moduleLicenseInfo = licenseManager.getLicenseInfo();
            // Reads the license info again; the flag is stored as "TRUE" or "FALSE".
            boolean isSlmProvider = moduleLicenseInfo != null && moduleLicenseInfo.getProvider().equals(LicenseProvider.SLM);
            props.put(String.format("%s SLM License", licenseManager.getLicensedModule().getModernName()), String.valueOf(isSlmProvider).toUpperCase());
        }
        // Usage statistics are added only when analytics is enabled and the startup logger
        // captured them.
        if (!isAnalyticsDisabled()) {
            OpenEventData userStatistics = StartupTimeLogger.getInstance().getUserStatistics();
            if (userStatistics != null) {
                props.put(ParameterType.TOTAL_NUMBER_OF_INTEGRATIONS.getName(), userStatistics.getTotalNumberOfIntegrations());
                props.put(ParameterType.TOTAL_NUMBER_OF_SMARTBEAR_INTEGRATIONS.getName(), userStatistics.getTotalNumberOfSmartBearIntegrations());
                props.put(ParameterType.TOTAL_NUMBER_OF_WORKSPACES.getName(), userStatistics.getTotalNumberOfWorkspaces());
                props.put(ParameterType.TOTAL_NUMBER_OF_PROJECTS.getName(), userStatistics.getTotalNumberOfProjects());
                props.put(ParameterType.TOTAL_NUMBER_OF_APIS.getName(), userStatistics.getTotalNumberOfApis());
                props.put(ParameterType.TOTAL_NUMBER_OF_REST_APIS.getName(), userStatistics.getTotalNumberOfRestApis());
                props.put(ParameterType.TOTAL_NUMBER_OF_GRAPHQL_APIS.getName(), userStatistics.getTotalNumberOfGraphQLApis());
                props.put(ParameterType.TOTAL_NUMBER_OF_SOAP_APIS.getName(), userStatistics.getTotalNumberOfSoapApis());
                props.put(ParameterType.TOTAL_NUMBER_OF_TESTSUITES.getName(), userStatistics.getTotalNumberOfTestSuites());
                props.put(ParameterType.TOTAL_NUMBER_OF_SECURITY_TESTS.getName(), userStatistics.getTotalNumberOfSecurityTests());
                props.put(ParameterType.TOTAL_NUMBER_OF_PERFORMANCE_TESTS.getName(), userStatistics.getTotalNumberOfPerformanceTests());
                props.put(ParameterType.TOTAL_NUMBER_OF_VIRTUAL_APIS.getName(), userStatistics.getTotalNumberOfVirtualApis());
                props.put(ParameterType.AVERAGE_NUMBER_OF_TESTCASES.getName(), userStatistics.getAverageNumberOfTestCases());
                props.put(ParameterType.AVERAGE_NUMBER_OF_TESTSTEPS.getName(), userStatistics.getAverageNumberOfTestSteps());
                props.put(ParameterType.AVERAGE_NUMBER_OF_ASSERTIONS.getName(), userStatistics.getAverageNumberOfAssertions());
                props.put(ParameterType.AVERAGE_NUMBER_OF_ENVIRONMENTS.getName(), userStatistics.getAverageNumberOfEnvironments());
                props.put(ParameterType.TOTAL_NUMBER_OF_UNSAVED_PROPERTIES.getName(), userStatistics.getTotalNumberOfUnsavedProperties());
            }
        }
        return props;
    }

    private void shutdownSlm() {
        // Runs on a new thread so shutdown(true) does not block the caller during teardown.
        new Thread(() -> {
            SlmToolsFactory slmToolsFactory = LicenseBootstrap.getSlmToolsFactory();
            SlmCore slmCore = slmToolsFactory.getCore();
            slmCore.shutdown(true);
        }).start();
    }

    public void endSession() {
        // Skips all reporting, including the SLM shutdown, when this check is true.
        if (LicenseUtil.hasActivationWithSBemail()) {
            return;
        }
        ReadyApiAnalytics analytics = ReadyApiAnalytics.getInstance();
        // The profile is sent before the analytics setting is checked, so it is tracked even when
        // analytics is disabled.
        analytics.trackUserProfile(prepareUserProfile());
        if (isAnalyticsDisabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The session-stop event carries an empty parameter map.
        analytics.trackSessionStop("ReadyAPI close", params);
        shutdownSlm();
    }


    @Override
    public void destroy() {
        // Teardown through HasDestroy runs the same path as ending a session.
        this.endSession();
    }
}
