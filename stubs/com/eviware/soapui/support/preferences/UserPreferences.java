// Stand-in for the host's user preferences: first-run flag and stored main frame state.
package com.eviware.soapui.support.preferences;

import com.eviware.soapui.model.settings.Settings;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.awt.Frame;

public class UserPreferences {
    private static final String FIRST_RUN_DONE = "ReadyApi@firstRunDone";
    private static final String EXTENDED_STATE = "readyApiMainFrame@extendedState";

    public boolean isFirstReadyApiRun() {
        Settings settings = ApplicationEnvironment.getSettings();
        if (settings.getBoolean(FIRST_RUN_DONE)) {
            return false;
        }
        settings.setBoolean(FIRST_RUN_DONE, true);
        return true;
    }

    public int getSoapUIExtendedState() {
        return (int) ApplicationEnvironment.getSettings().getLong(EXTENDED_STATE, Frame.NORMAL);
    }
}
