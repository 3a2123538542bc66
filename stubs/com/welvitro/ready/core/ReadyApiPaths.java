// Stand-in for the host's folder locator: installation home and user settings folder.
package com.welvitro.ready.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ReadyApiPaths {

    public static Path readyApiHomeDir() {
        return Paths.get(System.getProperty("readyapi.home", "")).toAbsolutePath();
    }

    public static Path settingsDir() {
        String dir = System.getProperty("readyapi.settings.dir");
        Path path = dir != null ? Paths.get(dir) : Paths.get(System.getProperty("user.home"), ".readyapi");
        try {
            return Files.createDirectories(path.toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
