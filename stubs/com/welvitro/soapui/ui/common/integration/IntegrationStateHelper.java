// Stand-in for the host's holder of the number of configured integrations (kept up to date by IntegrationStateUpdater).
package com.welvitro.soapui.ui.common.integration;

import com.welvitro.readyapi.integrations.common.IntegrationStateUpdater;

public class IntegrationStateHelper {
    private static IntegrationStateHelper instance;
    private volatile int integrationCount;

    public static synchronized IntegrationStateHelper getInstance() {
        if (instance == null) {
            instance = new IntegrationStateHelper();
            // Starts from the integrations stored in the settings.
            IntegrationStateUpdater.getInstance().onCallForUpdate(null);
        }
        return instance;
    }

    public int getIntegrationCount() {
        return integrationCount;
    }

    public void setIntegrationCount(int integrationCount) {
        this.integrationCount = integrationCount;
    }

    public void dispose() {
        integrationCount = 0;
    }
}
