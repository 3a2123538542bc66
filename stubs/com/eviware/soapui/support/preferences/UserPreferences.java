// Stand-in for the host's user preferences: first-run flag, and window bounds and states kept in a file of their own.
package com.eviware.soapui.support.preferences;

import com.eviware.soapui.model.settings.Settings;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.ReadyApiPaths;

import java.awt.Frame;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JFrame;

import org.slf4j.LoggerFactory;

public class UserPreferences {
    private static final String FIRST_RUN_DONE = "ReadyApi@firstRunDone";
    private static final String MAIN_FRAME = "readyApiMainFrame";

    public boolean isFirstReadyApiRun() {
        Settings settings = ApplicationEnvironment.getSettings();
        if (settings.getBoolean(FIRST_RUN_DONE)) {
            return false;
        }
        settings.setBoolean(FIRST_RUN_DONE, true);
        return true;
    }

    public int getSoapUIExtendedState() {
        return Integer.parseInt(load().getProperty(MAIN_FRAME + "@extendedState", String.valueOf(Frame.NORMAL)));
    }

    /** "x,y,width,height" of the named window, null when none was saved. */
    public String getBounds(String name) {
        return load().getProperty(name + "@bounds");
    }

    /** Written at once, apart from the settings, so that an exit without saving keeps them. */
    public void saveBoundsAndState(JFrame frame, String name) {
        Properties properties = load();
        int state = frame.getExtendedState();
        if ((state & (Frame.MAXIMIZED_BOTH | Frame.ICONIFIED)) == 0) {
            Rectangle b = frame.getBounds();
            properties.setProperty(name + "@bounds", b.x + "," + b.y + "," + b.width + "," + b.height);
        }
        properties.setProperty(name + "@extendedState", String.valueOf(state));
        try (Writer writer = Files.newBufferedWriter(file())) {
            properties.store(writer, null);
        } catch (IOException e) {
            LoggerFactory.getLogger(UserPreferences.class).warn("Could not save the window state", e);
        }
    }

    private static Path file() {
        return ReadyApiPaths.settingsDir().resolve("user-preferences.properties");
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file())) {
            properties.load(reader);
        } catch (IOException e) {
            // nothing saved yet
        }
        return properties;
    }
}
