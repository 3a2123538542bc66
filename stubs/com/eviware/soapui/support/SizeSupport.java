// Stand-in for the host's window size persistence: bounds and extended state kept in the user preferences.
package com.eviware.soapui.support;

import com.eviware.soapui.support.preferences.UserPreferences;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.Timer;

public class SizeSupport {
    private final String name;
    private final Supplier<?> defaultBounds;

    public SizeSupport(JFrame frame, String name, boolean trackChanges, Supplier<?> defaultBounds) {
        this.name = name;
        this.defaultBounds = defaultBounds;
        if (trackChanges) {
            // A move or resize is saved once the window has stood still for half a second.
            Timer save = new Timer(500, e -> saveBounds(frame, name));
            save.setRepeats(false);
            frame.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    save.restart();
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                    save.restart();
                }
            });
        }
    }

    public Rectangle getWindowBounds() {
        Rectangle stored = readBounds(name);
        if (stored != null) {
            return stored;
        }
        Object supplied = defaultBounds == null ? null : defaultBounds.get();
        return supplied instanceof Rectangle ? (Rectangle) supplied : defaultBounds();
    }

    public static Rectangle getMainFrameBounds() {
        Rectangle stored = readBounds("readyApiMainFrame");
        return stored != null ? stored : defaultBounds();
    }

    public static GraphicsConfiguration getGraphicConfiguration(Rectangle bounds) {
        if (GraphicsEnvironment.isHeadless()) {
            return null;
        }
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        if (bounds != null) {
            for (GraphicsDevice device : env.getScreenDevices()) {
                GraphicsConfiguration configuration = device.getDefaultConfiguration();
                if (configuration.getBounds().contains(bounds.getCenterX(), bounds.getCenterY())) {
                    return configuration;
                }
            }
        }
        return env.getDefaultScreenDevice().getDefaultConfiguration();
    }

    public static void saveBounds(JFrame frame, String name) {
        new UserPreferences().saveBoundsAndState(frame, name);
    }

    private static Rectangle readBounds(String name) {
        return parseBounds(new UserPreferences().getBounds(name));
    }

    private static Rectangle parseBounds(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            Rectangle r = new Rectangle(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
            return r.width > 0 && r.height > 0 ? r : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Rectangle defaultBounds() {
        Rectangle screen = GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, 1280, 800)
                : getGraphicConfiguration(null).getBounds();
        int width = screen.width * 8 / 10;
        int height = screen.height * 8 / 10;
        return new Rectangle(screen.x + (screen.width - width) / 2, screen.y + (screen.height - height) / 2, width, height);
    }
}
