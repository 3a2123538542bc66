// Stand-in for the host's integration counter: answers IntegrationCallForUpdateMessage from the integrations kept in the settings.
package com.welvitro.readyapi.integrations.common;

import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.soapui.ui.common.integration.IntegrationCallForUpdateMessage;
import com.welvitro.soapui.ui.common.integration.IntegrationStateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.engio.mbassy.listener.Handler;

public class IntegrationStateUpdater {
    public static final String INTEGRATIONS_SETTING = "Integrations@list";
    private static IntegrationStateUpdater instance;
    private boolean registered;

    private IntegrationStateUpdater() {
        EventBus.getEventBus().register(this);
        registered = true;
    }

    public static synchronized IntegrationStateUpdater getInstance() {
        if (instance == null) {
            instance = new IntegrationStateUpdater();
        }
        return instance;
    }

    @Handler
    public void onCallForUpdate(IntegrationCallForUpdateMessage message) {
        IntegrationStateHelper.getInstance().setIntegrationCount(readIntegrations().size());
    }

    /** The integration names kept in the settings, one a line. */
    public static List<String> readIntegrations() {
        return ApplicationEnvironment.getSettings().getString(INTEGRATIONS_SETTING, "").lines()
                .map(String::trim).filter(line -> !line.isEmpty()).collect(Collectors.toCollection(ArrayList::new));
    }

    public synchronized void dispose() {
        if (registered) {
            EventBus.getEventBus().unregister(this);
            registered = false;
        }
    }
}
