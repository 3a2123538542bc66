package com.welvitro.ready.ui;

import org.reflections.Reflections;

/**
 * A classpath scan computed in advance (e.g. by a launcher or a test); when none is set the initializer scans
 * the module packages itself.
 */
public class ReadyApiScannedReflectionsProvider {

    private static volatile Reflections reflections;

    public static Reflections getReflections() {
        return reflections;
    }

    public static void setReflections(Reflections scannedReflections) {
        reflections = scannedReflections;
    }
}
