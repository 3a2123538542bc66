// Stand-in for the host's key/value settings store.
package com.eviware.soapui.model.settings;

public interface Settings {
    String getString(String key, String def);

    void setString(String key, String value);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean def);

    void setBoolean(String key, boolean value);

    long getLong(String key, long def);

    void setLong(String key, long value);
}
