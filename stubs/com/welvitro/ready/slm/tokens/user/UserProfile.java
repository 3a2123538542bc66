// Stand-in for the host's signed-in user profile.
package com.welvitro.ready.slm.tokens.user;

public class UserProfile {
    private final String uuid;
    private final String displayName;
    private final String email;

    public UserProfile(String uuid, String displayName, String email) {
        this.uuid = uuid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
