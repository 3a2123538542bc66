// Stand-in for the host's UI helper facade: dialogs, icons, key strokes and navigation used by the UI module.
package com.eviware.soapui.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.svg.SVGCollectionManager;
import com.eviware.soapui.ui.Navigator;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.eviware.x.dialogs.XDialogs;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.core.module.ReadyApiModule;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UISupport {
    private static final Logger log = LoggerFactory.getLogger(UISupport.class);
    private static final String MAIN_FRAME_NAME = "readyApiMainFrame";

    private static volatile JFrame mainFrame;
    private static volatile XDialogs dialogs;
    private static volatile FileDialogs fileDialogs;
    private static volatile ReadyApiDisplayDispatcher displayDispatcher;

    public static void setMainFrame(JFrame frame) {
        mainFrame = frame;
    }

    public static JFrame getMainFrame() {
        return mainFrame;
    }

    public static XDialogs getDialogs() {
        if (dialogs == null) {
            dialogs = new ProSwingDialogs(null);
        }
        return dialogs;
    }

    public static void setDialogs(XDialogs xDialogs) {
        dialogs = xDialogs;
    }

    public static FileDialogs getFileDialogs() {
        if (fileDialogs == null) {
            fileDialogs = new FileDialogs();
        }
        return fileDialogs;
    }

    public static void setFileDialogs(FileDialogs dialogs) {
        fileDialogs = dialogs;
    }

    public static void setDisplayDispatcher(ReadyApiDisplayDispatcher dispatcher) {
        displayDispatcher = dispatcher;
    }

    public static ReadyApiDisplayDispatcher getDisplayDispatcher() {
        return displayDispatcher;
    }

    public static ModuleType getLegacyActiveModuleType() {
        ReadyApiDisplayDispatcher dispatcher = displayDispatcher;
        ReadyApiModule module = dispatcher == null ? null : dispatcher.getActiveModule();
        return module == null ? null : module.getModuleType();
    }

    public static boolean confirm(String question, String title) {
        return getDialogs().confirm(question, title);
    }

    public static void showInfoMessage(String message) {
        getDialogs().showInfoMessage(message);
    }

    public static void showErrorMessage(String message) {
        getDialogs().showErrorMessage(message);
    }

    public static void showErrorMessage(Throwable t) {
        log.error("Error shown to the user", t);
        showErrorMessage(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    public static String prompt(String question, String title, String value) {
        return getDialogs().prompt(question, title, value);
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
    }

    public static KeyStroke getKeyStroke(String spec) {
        return KeyStroke.getKeyStroke(spec.replaceAll("\\bmenu\\b", isMac() ? "meta" : "ctrl"));
    }

    public static ImageIcon createImageIcon(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        URL url = UISupport.class.getResource(path.startsWith("/") ? path : "/" + path);
        if (url == null) {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            try {
                url = file.toURI().toURL();
            } catch (Exception e) {
                return null;
            }
        }
        return path.toLowerCase(Locale.ROOT).endsWith(".svg") ? SVGCollectionManager.createBlankIcon(url) : new ImageIcon(url);
    }

    public static List<? extends Image> getFrameIcons() {
        List<Image> icons = new ArrayList<>();
        ImageIcon icon = createImageIcon("/ready-api-icon-16.png");
        if (icon != null) {
            icons.add(icon.getImage());
        }
        return icons;
    }

    /**
     * This stub always returns a plain 12-point monospaced font, whereas the host's UISupport
     * takes the editor font from its UI settings.
     */
    public static Font getEditorFont() {
        return new Font(Font.MONOSPACED, Font.PLAIN, 12);
    }

    public static void setFixedSize(JComponent component, int width, int height) {
        Dimension size = new Dimension(width, height);
        component.setPreferredSize(size);
        component.setMinimumSize(size);
        component.setMaximumSize(size);
    }

    public static void addOnEscapeAction(JComponent component, Action action) {
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "ESCAPE");
        component.getActionMap().put("ESCAPE", action);
    }

    public static void showDialog(JDialog dialog) {
        dialog.setLocationRelativeTo(mainFrame);
        dialog.setVisible(true);
    }

    public static JSplitPane createVerticalSplit(JComponent top, JComponent bottom) {
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
        split.setResizeWeight(1);
        split.setBorder(null);
        return split;
    }

    public static void saveWindowBoundsAndState() {
        JFrame frame = mainFrame;
        if (frame != null) {
            SizeSupport.saveBounds(frame, MAIN_FRAME_NAME);
        }
    }

    public static void invokeAndWaitIfNotInEDT(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    public static void select(ModelItem item) {
        invokeAndWaitIfNotInEDT(() -> {
            Navigator navigator = ApplicationEnvironment.getNavigator();
            if (navigator != null) {
                navigator.selectModelItem(item);
            }
        });
    }

    public static void selectAndShow(ModelItem item) {
        invokeAndWaitIfNotInEDT(() -> {
            select(item);
            SoapUIDesktop desktop = ApplicationEnvironment.getDesktop();
            if (desktop != null) {
                desktop.showDesktopPanel(item);
            }
        });
    }

    public static void selectAndShow(ModelItem item, String moduleId) {
        invokeAndWaitIfNotInEDT(() -> {
            displayModule(moduleId);
            selectAndShow(item);
        });
    }

    /** Without a module id, the module that holds the item comes to the front and shows it. */
    public static void displayItem(ModelItem item, String moduleId) {
        if (moduleId == null && displayDispatcher != null) {
            invokeAndWaitIfNotInEDT(() -> displayDispatcher.display(item));
        } else {
            selectAndShow(item, moduleId);
        }
    }

    public static void displayModule(String moduleId) {
        invokeAndWaitIfNotInEDT(() -> {
            ReadyApiDisplayDispatcher dispatcher = displayDispatcher;
            ReadyApiModule module = dispatcher == null ? null : dispatcher.getModule(moduleId);
            if (module != null) {
                dispatcher.setActiveModule(module);
            }
        });
    }

    public static void showDesktopPanel(DesktopPanel panel, String moduleId) {
        invokeAndWaitIfNotInEDT(() -> {
            displayModule(moduleId);
            SoapUIDesktop desktop = ApplicationEnvironment.getDesktop();
            if (desktop != null) {
                desktop.showDesktopPanel(panel);
            }
        });
    }

    public static void showDesktopPanel(String moduleId) {
        displayModule(moduleId);
    }
}
