// Stand-in for the host's file dialog service: JFileChooser based open / save-as dialogs.
package com.eviware.soapui.support;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileDialogs {

    public File open(Object owner, String title, String extension, String description, String current) {
        JFileChooser chooser = createChooser(title, extension, description, current == null ? null : new File(current));
        return chooser.showOpenDialog(parent(owner)) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    public File saveAs(Object owner, String title, String extension, String description, File current) {
        JFileChooser chooser = createChooser(title, extension, description, current);
        if (chooser.showSaveDialog(parent(owner)) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        if (extension != null && !file.getName().toLowerCase().endsWith(extension.toLowerCase())) {
            file = new File(file.getPath() + (extension.startsWith(".") ? extension : "." + extension));
        }
        return file;
    }

    private static JFileChooser createChooser(String title, String extension, String description, File current) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        if (extension != null) {
            String ext = extension.startsWith(".") ? extension.substring(1) : extension;
            chooser.setFileFilter(new FileNameExtensionFilter(description == null ? ext : description, ext));
        }
        if (current != null) {
            if (current.isDirectory()) {
                chooser.setCurrentDirectory(current);
            } else {
                chooser.setSelectedFile(current);
            }
        }
        return chooser;
    }

    private static Component parent(Object owner) {
        return owner instanceof Component ? (Component) owner : UISupport.getMainFrame();
    }
}
