// Stand-in for the host's platform helpers, read from the os.name system property.
package com.welvitro.ready.util;

import java.util.Locale;

public class ReadyTools {

    private static String osName() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    }

    public static boolean isMac() {
        return osName().startsWith("mac");
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }
}
