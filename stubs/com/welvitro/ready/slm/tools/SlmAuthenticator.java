// Stand-in for the host's sign-in authenticator: sign-in is refused by the licence server stand-in, so no user is signed in.
package com.welvitro.ready.slm.tools;

import com.welvitro.ready.slm.tokens.user.UserProfile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlmAuthenticator {
    private static final Logger log = LoggerFactory.getLogger(SlmAuthenticator.class);
    private volatile UserProfile currentUser;
    private volatile boolean temporaryAccessUsed;

    public UserProfile getCurrentUser() {
        return currentUser;
    }

    public boolean isTemporaryAccessUsed() {
        return temporaryAccessUsed;
    }

    public void logout() {
        log.info("Signed out {}", currentUser != null ? currentUser.getDisplayName() : "(no user was signed in)");
        currentUser = null;
        temporaryAccessUsed = false;
    }
}
