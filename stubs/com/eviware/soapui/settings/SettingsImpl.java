// Stand-in for the host's settings implementation, over java.util.Properties.
package com.eviware.soapui.settings;

import com.eviware.soapui.model.settings.Settings;

import java.util.Properties;

public class SettingsImpl implements Settings {
    private final Properties properties = new Properties();

    public Properties getProperties() {
        return properties;
    }

    public synchronized void replaceAll(Properties values) {
        properties.clear();
        properties.putAll(values);
    }

    @Override
    public String getString(String key, String def) {
        return properties.getProperty(key, def);
    }

    @Override
    public void setString(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        String value = properties.getProperty(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        properties.setProperty(key, String.valueOf(value));
    }

    @Override
    public long getLong(String key, long def) {
        try {
            return Long.parseLong(properties.getProperty(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public void setLong(String key, long value) {
        properties.setProperty(key, String.valueOf(value));
    }
}
