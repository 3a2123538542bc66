/*
 * Zips the test history folder inside the settings folder into a file the user picks. backup walks
 * the folder in sorted path order and writes one entry per path, prefixing each relative name with
 * ENTRY_ROOT, which is exactly the layout RestoreTestHistoryAction.isBackup checks for.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.core.ReadyApiPaths;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the test history folder of the settings folder into one zip file whose entries all sit
 * below {@link #ENTRY_ROOT}.
 */
public class BackupTestHistoryAction extends AbstractSoapUIAction<Workspace> {
    static final String ENTRY_ROOT = "test-history/";

    public BackupTestHistoryAction() {
        super("BackupTestHistoryAction", "Backup Test History", "Saves the test history to a zip file");
    }

    static Path testHistoryDir() {
        return ReadyApiPaths.settingsDir().resolve("test-history");
    }

    public void perform(Workspace target, Object param) {
        File file = UISupport.getFileDialogs().saveAs(null, "Backup Test History", ".zip", "Test history backup (*.zip)", null);
        if (file == null) {
            return;
        }
        try {
            backup(testHistoryDir(), file.toPath());
            UISupport.showInfoMessage("Test history saved to " + file);
        } catch (IOException e) {
            UISupport.showErrorMessage(e);
        }
    }

    static void backup(Path folder, Path zipFile) throws IOException {
        // Creating the folder first lets a new install still produce a valid backup holding only
        // the root entry.
        Files.createDirectories(folder);
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(folder)) {
            // Sorting puts the folder itself first, as it prefixes every other path; relativized
            // it is empty, so the first entry is exactly "test-history/".
            paths = walk.sorted().collect(Collectors.toList());
        }
        // Resources close in reverse order, so the zip stream writes its central directory before
        // the file stream closes.
        try (OutputStream out = Files.newOutputStream(zipFile); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path path : paths) {
                String name = ENTRY_ROOT + folder.relativize(path).toString().replace(File.separatorChar, '/');
                boolean directory = Files.isDirectory(path);
                // Directories get a trailing slash, which is how ZipEntry.isDirectory recognises
                // them on restore.
                zip.putNextEntry(new ZipEntry(directory && !name.endsWith("/") ? name + "/" : name));
                if (!directory) {
                    Files.copy(path, zip);
                }
                zip.closeEntry();
            }
        }
    }
}
