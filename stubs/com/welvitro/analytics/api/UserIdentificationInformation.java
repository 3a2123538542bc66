// Stand-in for the host's anonymous user identity used in analytics profiles.
package com.welvitro.analytics.api;

public interface UserIdentificationInformation {
    String getUserId();

    String getPosition();

    String getCompany();
}
