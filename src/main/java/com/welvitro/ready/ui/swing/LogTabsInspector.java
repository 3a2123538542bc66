/*
 * A panel that holds a tabbed log monitor and lays out its children in two ways. Children added
 * without a name constraint fill the panel inside its insets. Children added with a String
 * constraint are pinned near the top-right corner at their preferred size. The monitor is
 * registered with logging before the script and performance log tabs are added.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.support.log.TabbedLog4JMonitor;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.core.ReadyApiCoreModule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;

public class LogTabsInspector extends JPanel {
    private static final String LOAD_UI_LOG_TAB_CAPTION = "Performance Log";
    private static final String LOAD_UI_LOG_LEGACY_TAB_CAPTION = "LoadUI Log";
    private static final String SCRIPT_LOG_TAB_CAPTION = "Script Log";

    private TabbedLog4JMonitor log4JMonitor;
    private Action toggleLogAction;

    public LogTabsInspector() {
        setLayout(new LayoutManager() {
            // Children added with a non-null String constraint; layout positions them as overlays
            // instead of stretching them.
            private List<Component> special = new ArrayList<Component>();
            private Dimension MINIMUM_SIZE = new Dimension(0, 0);

            public void addLayoutComponent(String name, Component comp) {
                if (name != null) {
                    special.add(comp);
                }
            }

            public void removeLayoutComponent(Component comp) {
                special.remove(comp);

            }

            // Takes the largest width and height of the regular children; sizes 300x200 and
            // 250x400 give 300x400. Overlay children are ignored.
            public Dimension preferredLayoutSize(Container parent) {
                Dimension ps = new Dimension();
                for (Component component : parent.getComponents()) {
                    if (!special.contains(component)) {
                        Dimension cps = component.getPreferredSize();
                        ps.width = Math.max(ps.width, cps.width);
                        ps.height = Math.max(ps.height, cps.height);
                    }
                }

                return ps;
            }

            public Dimension minimumLayoutSize(Container parent) {
                // A zero minimum lets the panel shrink completely.
                return MINIMUM_SIZE;
            }

            public void layoutContainer(Container parent) {
                Insets insets = parent.getInsets();
                for (Component component : parent.getComponents()) {
                    if (!special.contains(component)) {
                        component.setBounds(insets.left, insets.top, parent.getWidth() - insets.left - insets.right, parent.getHeight() - insets.top - insets.bottom);
                    } else {
                        Dimension ps = component.getPreferredSize();
                        // Placed 2px inside the top-right corner: with a parent width of 500, no
                        // insets and a preferred width of 80, x = 500 - 0 - 2 - 80 = 418 and y =
                        // 2.
                        component.setBounds(parent.getWidth() - insets.right - 2 - ps.width, insets.top + 2, ps.width, ps.height);
                    }
                }
            }
        });

        log4JMonitor = new TabbedLog4JMonitor();
        // Registers the monitor with logging before the extra tab areas are added.
        Logging.initLogMonitor(true, ReadyApiCoreModule.READY_API_NAME + " Log", log4JMonitor);
        log4JMonitor.addLogArea(SCRIPT_LOG_TAB_CAPTION, "groovy.log", false, true);
        // Passes both the current and the legacy caption for this tab.
        log4JMonitor.addLogArea(LOAD_UI_LOG_TAB_CAPTION, LOAD_UI_LOG_LEGACY_TAB_CAPTION, "loadui.log", false, true);
        add(log4JMonitor);
    }

    public void setToggleAction(Action action) {
        toggleLogAction = action;
    }
}
