// Stand-in for the host's String-to-String map with boolean helpers.
package com.eviware.soapui.support.types;

import java.util.HashMap;

public class StringToStringMap extends HashMap<String, String> {

    public String put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(get(key));
    }
}
