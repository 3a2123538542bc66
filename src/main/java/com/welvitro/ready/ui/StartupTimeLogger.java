package com.welvitro.ready.ui;

import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.wsdl.WsdlInterface;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.mock.GenericMockService;
import com.eviware.soapui.model.workspace.Workspace;
import com.welvitro.analytics.impl.events.application.OpenEventData;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.UniqueUserIdentifier;
import com.welvitro.soapui.ui.common.integration.IntegrationStateHelper;

import java.lang.management.ManagementFactory;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs how long the start took when the top bar is built, and keeps the usage statistics of that
 * start, counted from the workspace. What the model does not hold counts as none. A new user's id
 * is made here, so that Exit saves it with the other settings.
 */
public class StartupTimeLogger {
    private static final Logger logger = LoggerFactory.getLogger(StartupTimeLogger.class);
    private static final StartupTimeLogger instance = new StartupTimeLogger();
    private static final String RECENT_WORKSPACES_SETTING = "RecentWorkspaces";

    private OpenEventData userStatistics;

    public static StartupTimeLogger getInstance() {
        return instance;
    }

    public synchronized void logStartupTime() {
        long startupTime = System.currentTimeMillis() - ManagementFactory.getRuntimeMXBean().getStartTime();
        logger.info("Started in {} ms", startupTime);
        userStatistics = countStatistics(ApplicationEnvironment.getWorkspace());
        UniqueUserIdentifier.getInstance();
    }

    public synchronized OpenEventData getUserStatistics() {
        return userStatistics;
    }

    static OpenEventData countStatistics(Workspace workspace) {
        int[] counts = new int[4];
        int projects = workspace.getProjectCount();
        for (int i = 0; i < projects; i++) {
            for (ModelItem child : workspace.getProjectAt(i).getChildren()) {
                if (child instanceof RestService) {
                    counts[0]++;
                } else if (child instanceof WsdlInterface) {
                    counts[1]++;
                } else if (child instanceof WsdlTestSuite) {
                    counts[2]++;
                } else if (child instanceof GenericMockService) {
                    counts[3]++;
                }
            }
        }
        int integrations = IntegrationStateHelper.getInstance().getIntegrationCount();
        // The current workspace and the other workspace files it was switched from.
        long workspaces = Stream.concat(Stream.of(workspace.getFile().getAbsolutePath()),
                ApplicationEnvironment.getSettings().getString(RECENT_WORKSPACES_SETTING, "").lines()).filter(path -> !path.isBlank()).distinct().count();
        return new OpenEventData(integrations, 0, (int) workspaces, projects, counts[0] + counts[1], counts[0], 0, counts[1], counts[2], 0, 0,
                counts[3], 0, 0, 0, 0, 0);
    }
}
