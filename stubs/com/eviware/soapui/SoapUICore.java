// Stand-in for the host's core: owns the settings, loaded from and saved to a Properties XML file.
package com.eviware.soapui;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.settings.SettingsImpl;
import com.welvitro.ready.core.ReadyApiPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoapUICore {
    private static final Logger LOG = LoggerFactory.getLogger(SoapUICore.class);
    private static SoapUICore instance;

    private final SettingsImpl settings = new SettingsImpl();

    protected SoapUICore() {
        File file = getSettingsFile();
        if (file.exists()) {
            try {
                importSettings(file);
            } catch (IOException e) {
                LOG.error("Could not load settings from " + file + ", using defaults", e);
            }
        }
    }

    public static synchronized SoapUICore getInstance() {
        if (instance == null) {
            instance = new SoapUIProCore();
        }
        return instance;
    }

    public Settings getSettings() {
        return settings;
    }

    public File getSettingsFile() {
        return ReadyApiPaths.settingsDir().resolve("readyapi-settings.xml").toFile();
    }

    public void saveSettings() throws IOException {
        Properties snapshot = new Properties();
        snapshot.putAll(settings.getProperties());
        try (OutputStream out = new FileOutputStream(getSettingsFile())) {
            snapshot.storeToXML(out, "ReadyAPI settings");
        }
    }

    public void importSettings(File file) throws IOException {
        Properties loaded = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            loaded.loadFromXML(in);
        }
        settings.replaceAll(loaded);
    }
}
