/*
 * Restores the test history from a zip the user picks. perform checks the file with isBackup and
 * asks for confirmation before restore touches anything, so a refused or cancelled file leaves the
 * folder as it was. restore then empties the folder, keeping the folder itself, and unpacks each
 * entry with ENTRY_ROOT cut off its name.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Replaces the content of the test history folder with a backup written by
 * {@link BackupTestHistoryAction}; any other file is refused and changes nothing.
 */
public class RestoreTestHistoryAction extends AbstractSoapUIAction<Workspace> {

    public RestoreTestHistoryAction() {
        super("RestoreTestHistoryAction", "Restore Test History", "Replaces the test history with a backup");
    }

    public void perform(Workspace target, Object param) {
        File file = UISupport.getFileDialogs().open(null, "Restore Test History", ".zip", "Test history backup (*.zip)", null);
        if (file == null) {
            return;
        }
        if (!isBackup(file)) {
            UISupport.showErrorMessage(file.getName() + " is not a test history backup");
            return;
        }
        if (!UISupport.confirm("Replace the current test history with the backup " + file.getName() + "?", "Restore Test History")) {
            return;
        }
        try {
            restore(file, BackupTestHistoryAction.testHistoryDir());
            UISupport.showInfoMessage("Test history restored from " + file);
        } catch (IOException e) {
            UISupport.showErrorMessage(e);
        }
    }

    /**
     * A backup is a readable zip whose first entry is the history folder and whose every entry
     * stays inside it.
     */
    static boolean isBackup(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // The first entry must be exactly the root directory entry as BackupTestHistoryAction
            // writes it; an empty zip fails here too.
            if (!entries.hasMoreElements() || !entries.nextElement().getName().equals(BackupTestHistoryAction.ENTRY_ROOT)) {
                return false;
            }
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // A single name outside the root or containing ".." rejects the whole file.
                if (!name.startsWith(BackupTestHistoryAction.ENTRY_ROOT) || name.contains("..")) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            // An unreadable or non-zip file counts as not a backup instead of raising an error.
            return false;
        }
    }

    static void restore(File backup, Path folder) throws IOException {
        if (Files.exists(folder)) {
            try (Stream<Path> walk = Files.walk(folder)) {
                // Reverse order deletes children before their parents, since Files.delete fails on
                // a non-empty directory; the folder itself is skipped.
                for (Path path : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                    if (!path.equals(folder)) {
                        Files.delete(path);
                    }
                }
            }
        }
        Files.createDirectories(folder);
        try (ZipFile zip = new ZipFile(backup)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                // Cutting ENTRY_ROOT's length maps "test-history/a/b.json" to folder/a/b.json and
                // the root entry to the folder itself; this expects names that passed isBackup.
                Path path = folder.resolve(entry.getName().substring(BackupTestHistoryAction.ENTRY_ROOT.length()));
                if (entry.isDirectory()) {
                    Files.createDirectories(path);
                } else {
                    Files.createDirectories(path.getParent());
                    // Files.copy without options fails if the target exists, which after the
                    // folder was emptied can only happen when the zip repeats a name.
                    Files.copy(zip.getInputStream(entry), path);
                }
            }
        }
    }
}
