// Stand-in for the host's runtime state: process exit hook and the application-closing flag.
package com.welvitro.ready.core;

import java.util.function.IntConsumer;

public class RuntimeEnvironment {
    private static volatile IntConsumer exitHook = System::exit;
    private static volatile boolean applicationClosing;

    public static void exitReadyApi(int code) {
        exitHook.accept(code);
    }

    public static void setExitHook(IntConsumer hook) {
        exitHook = hook;
    }

    public static void setApplicationClosing(boolean closing) {
        applicationClosing = closing;
    }

    public static boolean isApplicationClosing() {
        return applicationClosing;
    }
}
