// Stand-in for the host's per-class i18n message bundles (MessageFormat placeholders, missing key -> the key).
package com.eviware.soapui.support;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageSupport {
    private final ResourceBundle bundle;

    private MessageSupport(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static MessageSupport getMessages(Class<?> clazz) {
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(clazz.getName(), Locale.getDefault(), clazz.getClassLoader());
        } catch (MissingResourceException e) {
            bundle = null;
        }
        return new MessageSupport(bundle);
    }

    public String get(String key) {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    public String get(String key, Object... args) {
        String pattern = get(key);
        return args == null || args.length == 0 ? pattern : MessageFormat.format(pattern, args);
    }
}
