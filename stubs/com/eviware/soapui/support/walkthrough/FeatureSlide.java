// Stand-in for the host's feature slides: a small tooltip-like window under a component naming the feature.
package com.eviware.soapui.support.walkthrough;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class FeatureSlide {
    private static final int CLOSE_DELAY_MS = 8000;
    private static JWindow current;

    static boolean isShowing() {
        return current != null;
    }

    public static void showFeatureForComponent(WalkthroughFeature feature, JComponent component) {
        if (current != null || !component.isShowing()) {
            return;
        }
        JWindow slide = new JWindow(SwingUtilities.getWindowAncestor(component));
        JLabel label = new JLabel("<html><b>" + feature.getTitle() + "</b><br>" + feature.getText() + "</html>");
        label.setOpaque(true);
        label.setBackground(new Color(255, 255, 225));
        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));
        slide.add(label);
        slide.pack();
        Point location = component.getLocationOnScreen();
        slide.setLocation(location.x, location.y + component.getHeight());
        Timer timer = new Timer(CLOSE_DELAY_MS, e -> close(slide));
        timer.setRepeats(false);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                timer.stop();
                close(slide);
            }
        });
        current = slide;
        slide.setVisible(true);
        timer.start();
    }

    private static void close(JWindow slide) {
        slide.dispose();
        if (current == slide) {
            current = null;
        }
    }
}
