// Stand-in for the host's anonymous user identity: a random id kept in the settings.
package com.welvitro.ready.core;

import com.eviware.soapui.model.settings.Settings;
import com.welvitro.analytics.api.UserIdentificationInformation;

import java.util.UUID;

public class UniqueUserIdentifier implements UserIdentificationInformation {
    private static final String USER_ID = "ReadyApi@userId";
    private static UniqueUserIdentifier instance;

    private final Settings settings;
    private final String userId;

    private UniqueUserIdentifier(Settings settings) {
        this.settings = settings;
        String id = settings.getString(USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            settings.setString(USER_ID, id);
        }
        userId = id;
    }

    public static synchronized UserIdentificationInformation getInstance() {
        if (instance == null) {
            instance = new UniqueUserIdentifier(ApplicationEnvironment.getSettings());
        }
        return instance;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getPosition() {
        return settings.getString("ReadyApi@userPosition", null);
    }

    @Override
    public String getCompany() {
        return settings.getString("ReadyApi@userCompany", null);
    }
}
