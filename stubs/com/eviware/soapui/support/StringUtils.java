// Stand-in for the host's string helpers.
package com.eviware.soapui.support;

public class StringUtils {

    public static boolean hasContent(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String maybePlural(String word, int count) {
        return count == 1 ? word : word + "s";
    }
}
