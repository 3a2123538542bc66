// Stand-in for the host's licence-server client base: remembers whether the last server request failed to connect.
package com.welvitro.ready.slm.services;

public class BaseService {
    private static volatile boolean connectionIssues;

    public static boolean hasConnectionIssues() {
        return connectionIssues;
    }

    public static void setConnectionIssues(boolean issues) {
        connectionIssues = issues;
    }
}
