/*
 * Covers the preference-related File menu actions: the Preferences dialog, saving and importing
 * the settings file, and backing up and restoring the test-history folder. File choosers are fed
 * from the TestApp.files queue and results are checked both in the live Settings object and in the
 * files under TestApp.SETTINGS.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.components.SimpleForm;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.license.events.LicenseMessage;
import com.welvitro.ready.ui.TestApp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static com.welvitro.ready.ui.TestApp.clickFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PreferencesTest {
    private static final Path SETTINGS_FILE = TestApp.SETTINGS.resolve("readyapi-settings.xml");
    private static final Path HISTORY = TestApp.SETTINGS.resolve("test-history");

    @Test
    public void preferencesStoreOnOkOnly() throws Exception {
        Settings settings = ApplicationEnvironment.getSettings();
        settings.setBoolean(UISettings.SHOW_INTRO_SCREEN, false);
        settings.setBoolean(UISettings.DISABLE_ANALYTICS, true);
        // Opening the dialog toggles the intro checkbox once per pass. Intro starts false. Pass
        // one clicks OK: false becomes true and is stored. Pass two cancels: true toggles to false
        // but is discarded. Both passes therefore end with true.
        for (boolean cancel : new boolean[]{false, true}) {
            AbstractButton opener = TestApp.item(TestApp.menu("File"), "Preferences");
            EventBus.getEventBus().post(new LicenseMessage());
            SwingUtilities.invokeLater(opener::doClick);
            JDialog dialog = TestApp.dialog("Preferences");
            TestApp.onEdt(() -> {
                SimpleForm form = TestApp.find(dialog, SimpleForm.class, null);
                JCheckBox usage = form.getCheckBoxes().get("Disable usage statistics");
                // The usage-statistics box is hidden, and unselecting it must not clear
                // DISABLE_ANALYTICS.
                assertFalse(usage.isVisible());
                usage.setSelected(false);
                form.getCheckBoxes().get("Show intro screen").doClick();
                AbstractButton ok = dialog.getRootPane().getDefaultButton();
                ((AbstractButton) (cancel ? ok.getParent().getComponent(1) : ok)).doClick();
            });
            assertTrue(settings.getBoolean(UISettings.SHOW_INTRO_SCREEN) && settings.getBoolean(UISettings.DISABLE_ANALYTICS));
        }
        // The OK pass must also have written the intro setting to the settings file.
        assertTrue(Files.readString(SETTINGS_FILE).contains("\"" + UISettings.SHOW_INTRO_SCREEN + "\">true<"));
    }

    @Test
    public void saveAndImportPreferences() throws Exception {
        TestApp.start();
        TestApp.dialogs.shown.clear();
        Settings settings = ApplicationEnvironment.getSettings();
        settings.setString("Test@value", "saved");
        clickFile("Save Preferences");
        // Keeps a copy of the saved file to import later after the value has changed.
        Path copy = Files.copy(SETTINGS_FILE, TestApp.SETTINGS.resolve("copy.xml"));
        settings.setString("Test@value", "changed");
        // No file is queued here, so this import must leave the value alone.
        clickFile("Import Preferences");
        TestApp.files.add(Files.writeString(TestApp.SETTINGS.resolve("bad.xml"), "<properties>").toFile());
        // An unparsable file must not change the live settings.
        clickFile("Import Preferences");
        assertEquals("changed", settings.getString("Test@value", null));
        TestApp.files.add(copy.toFile());
        clickFile("Import Preferences");
        assertEquals("saved", settings.getString("Test@value", null));
        Files.delete(SETTINGS_FILE);
        // Replacing the settings file with a directory makes the next save fail.
        Files.createDirectory(SETTINGS_FILE);
        clickFile("Save Preferences");
        Files.delete(SETTINGS_FILE);
        // Counted from the cleared list across all the clicks above.
        assertEquals(2, TestApp.dialogs.shown.size());
    }

    @Test
    public void backupAndRestoreTestHistory() throws Exception {
        TestApp.start();
        Files.createDirectories(HISTORY.resolve("run"));
        Files.writeString(HISTORY.resolve("run/a.txt"), "a");
        Path backup = TestApp.SETTINGS.resolve("backup.zip");
        TestApp.files.add(backup.toFile());
        clickFile("Backup Test History");
        Files.delete(HISTORY.resolve("run/a.txt"));
        Files.writeString(HISTORY.resolve("b.txt"), "b");
        Path foreign = TestApp.SETTINGS.resolve("foreign.zip");
        // A zip whose only entry lies outside the history layout, to be rejected as a foreign
        // backup.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(foreign))) {
            zip.putNextEntry(new ZipEntry("other/a.txt"));
        }
        TestApp.files.add(foreign.toFile());
        clickFile("Restore Test History", true);
        assertEquals("foreign.zip is not a test history backup", TestApp.dialogs.last());
        // The chooser queue is empty again, so this restore does nothing.
        clickFile("Restore Test History");
        TestApp.files.add(backup.toFile());
        clickFile("Restore Test History", true);
        assertEquals("a", Files.readString(HISTORY.resolve("run/a.txt")));
        // Restore replaces the history folder rather than merging: the deleted file returns and
        // the newer one is gone.
        assertFalse(Files.exists(HISTORY.resolve("b.txt")));
    }
}
