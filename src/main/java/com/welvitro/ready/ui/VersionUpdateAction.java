package com.welvitro.ready.ui;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.ReadyApiPaths;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Reads the newest version from the update location (setting {@link #UPDATE_URL_SETTING}, a URL
 * whose first line is the version) and tells whether it is newer than the running one. By default
 * it is a file in the settings folder, so no run reaches the network unless pointed at a server.
 */
public class VersionUpdateAction extends AbstractSoapUIAction<Workspace> {
    public static final String UPDATE_URL_SETTING = "VersionUpdate@url";

    public VersionUpdateAction() {
        super("VersionUpdateAction", "Check for updates", "Checks whether a newer version of " + ReadyApiCoreModule.READY_API_NAME + " is available");
    }

    public void perform(Workspace target, Object param) {
        String location = ApplicationEnvironment.getSettings().getString(UPDATE_URL_SETTING,
                ReadyApiPaths.settingsDir().resolve("latest-version.txt").toUri().toString());
        String newest;
        try {
            newest = readVersion(location);
        } catch (IOException e) {
            UISupport.showErrorMessage("Could not check for updates at " + location + ": " + e);
            return;
        }
        if (compareVersions(newest, ReadyApiCoreModule.READY_API_VERSION) > 0) {
            UISupport.showInfoMessage("A newer version of " + ReadyApiCoreModule.READY_API_NAME + " is available: " + newest
                    + " (you are running " + ReadyApiCoreModule.READY_API_VERSION + ")");
        } else {
            UISupport.showInfoMessage("You are running the latest version of " + ReadyApiCoreModule.READY_API_NAME + " ("
                    + ReadyApiCoreModule.READY_API_VERSION + ")");
        }
    }

    private static String readVersion(String location) throws IOException {
        URLConnection connection = new URL(location).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line == null || !line.trim().matches("\\d+(\\.\\d+)*")) {
                throw new IOException("no version number found");
            }
            return line.trim();
        }
    }

    /**
     * Compares dotted version numbers part by part; a missing part counts as 0.
     */
    static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }
}
