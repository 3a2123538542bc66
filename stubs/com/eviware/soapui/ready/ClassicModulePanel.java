// Stand-in for the host's Projects module panel: main toolbar, navigator, properties, desktop and inspector.
package com.eviware.soapui.ready;

import com.eviware.soapui.impl.StatusBarMessage;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.Navigator;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.module.ModuleType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

public class ClassicModulePanel extends JPanel {
    public static final String NAVIGATOR_WIDTH = "ClassicModulePanel@navigatorWidth";

    private final JPanel toolbarSlot = new JPanel(new BorderLayout());
    private final Navigator navigator;
    private final Desktop desktop;
    private final JSplitPane mainSplit;
    private final JSplitPane leftSplit;
    private final JPanel detailsPanel = new JPanel(new GridLayout(0, 1));
    private final DefaultTableModel properties = new DefaultTableModel(new Object[]{"Property", "Value"}, 0);
    private final DefaultTableModel testProperties = new DefaultTableModel(new Object[]{"Item", "Type"}, 0);
    private final JComponent propertiesPanel = titled("Properties", new JScrollPane(new JTable(properties)));
    private final JComponent testPropertiesPanel = titled("Test Properties", new JScrollPane(new JTable(testProperties)));
    private final JLabel inspectorLabel = new JLabel(" ");
    private final JComponent inspectorPanel = titled("Inspector", inspectorLabel);
    private final JSplitPane rightSplit;
    private final int dividerSize;

    public ClassicModulePanel(Function<ModelItem, JComponent> panelBuilder) {
        super(new BorderLayout());
        Settings settings = ApplicationEnvironment.getSettings();
        navigator = new Navigator(ApplicationEnvironment.getWorkspace());
        navigator.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                EventBus.getEventBus().post(new StatusBarMessage(navigator.getWidth()));
            }
        });
        desktop = new Desktop(panelBuilder);
        detailsPanel.add(propertiesPanel);
        detailsPanel.add(testPropertiesPanel);
        leftSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, navigator, detailsPanel);
        leftSplit.setResizeWeight(0.7);
        rightSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, desktop, inspectorPanel);
        rightSplit.setResizeWeight(0.85);
        mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftSplit, rightSplit);
        mainSplit.setDividerLocation((int) settings.getLong(NAVIGATOR_WIDTH, 250));
        dividerSize = mainSplit.getDividerSize();
        add(toolbarSlot, BorderLayout.NORTH);
        add(mainSplit, BorderLayout.CENTER);
        setComponentVisible("Navigator", settings.getBoolean(UISettings.NAVIGATOR_VIEW_MENU_ITEM, true));
        setComponentVisible("Properties", settings.getBoolean(UISettings.PROPERTIES_VIEW_MENU_ITEM, true));
        setComponentVisible("Test Properties", settings.getBoolean(UISettings.NAVIGATOR_TEST_PROPERTIES_VIEW_MENU_ITEM, false));
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public SoapUIDesktop getDesktop() {
        return desktop;
    }

    public void saveNavigatorPosition() {
        if (leftSplit.isVisible()) {
            ApplicationEnvironment.getSettings().setLong(NAVIGATOR_WIDTH, mainSplit.getDividerLocation());
        }
    }

    public void setMainToolbar(JToolBar toolbar) {
        toolbarSlot.removeAll();
        if (toolbar != null) {
            toolbarSlot.add(toolbar, BorderLayout.CENTER);
        }
        toolbarSlot.revalidate();
        toolbarSlot.repaint();
    }

    public void setMainToolbarVisible(boolean visible) {
        toolbarSlot.setVisible(visible);
    }

    public boolean isComponentVisible(String name) {
        JComponent component = componentNamed(name);
        return component != null && component.isVisible();
    }

    public void setComponentVisible(String name, boolean visible) {
        JComponent component = componentNamed(name);
        if (component == null || component.isVisible() == visible) {
            return;
        }
        if (component == leftSplit && !visible) {
            saveNavigatorPosition();
        }
        component.setVisible(visible);
        if (component == leftSplit) {
            mainSplit.setDividerSize(visible ? dividerSize : 0);
            if (visible) {
                mainSplit.setDividerLocation((int) ApplicationEnvironment.getSettings().getLong(NAVIGATOR_WIDTH, 250));
            }
        } else if (component == inspectorPanel) {
            rightSplit.setDividerSize(visible ? dividerSize : 0);
        } else {
            boolean anyDetails = propertiesPanel.isVisible() || testPropertiesPanel.isVisible();
            detailsPanel.setVisible(anyDetails);
            leftSplit.setDividerSize(anyDetails ? dividerSize : 0);
        }
        revalidate();
        repaint();
    }

    public void showSelection(ModelItem item) {
        properties.setRowCount(0);
        testProperties.setRowCount(0);
        StringBuilder path = new StringBuilder();
        if (item != null) {
            properties.addRow(new Object[]{"Name", item.getName()});
            properties.addRow(new Object[]{"Id", item.getId()});
            properties.addRow(new Object[]{"Type", item.getClass().getSimpleName()});
            for (ModelItem child : item.getChildren()) {
                testProperties.addRow(new Object[]{child.getName(), child.getClass().getSimpleName()});
            }
            for (ModelItem i = item; i != null; i = i.getParent()) {
                path.insert(0, path.length() == 0 ? i.getName() : i.getName() + " / ");
            }
        }
        inspectorLabel.setText(path.length() == 0 ? " " : path.toString());
    }

    private JComponent componentNamed(String name) {
        switch (name) {
            case "Navigator":
                return leftSplit;
            case "Properties":
                return propertiesPanel;
            case "Test Properties":
                return testPropertiesPanel;
            case "Inspector":
                return inspectorPanel;
            default:
                return null;
        }
    }

    private static JComponent titled(String title, JComponent content) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(content, BorderLayout.CENTER);
        return panel;
    }

    public static class BasicDesktopPanel implements DesktopPanel {
        private final String title;
        private final ModelItem modelItem;
        private final JComponent component;

        public BasicDesktopPanel(String title, ModelItem modelItem, JComponent component) {
            this.title = title;
            this.modelItem = modelItem;
            this.component = component;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public ModelItem getModelItem() {
            return modelItem;
        }

        @Override
        public JComponent getComponent() {
            return component;
        }
    }

    private static class Desktop extends JTabbedPane implements SoapUIDesktop {
        private final Function<ModelItem, JComponent> panelBuilder;

        Desktop(Function<ModelItem, JComponent> panelBuilder) {
            this.panelBuilder = panelBuilder;
        }

        @Override
        public DesktopPanel showDesktopPanel(ModelItem item) {
            int index = indexOf(item);
            DesktopPanel panel = index >= 0 ? panelAt(index) : null;
            if (panel == null) {
                JComponent component = panelBuilder.apply(item);
                if (component == null) {
                    JPanel plain = new JPanel(new FlowLayout(FlowLayout.LEFT));
                    plain.add(new JLabel(item.getName() + " (" + item.getClass().getSimpleName() + ")"));
                    component = plain;
                }
                panel = new BasicDesktopPanel(item.getName(), item, component);
            }
            showDesktopPanel(panel);
            return panel;
        }

        @Override
        public void showDesktopPanel(DesktopPanel panel) {
            int index = indexOfComponent(panel.getComponent());
            if (index < 0) {
                index = panel.getModelItem() == null ? -1 : indexOf(panel.getModelItem());
                if (index >= 0) {
                    removeTabAt(index);
                } else {
                    index = getTabCount();
                }
                // the tab header shows the title: the look and feel would paint a tab title over it
                insertTab("", null, panel.getComponent(), panel.getTitle(), index);
                panel.getComponent().putClientProperty(DesktopPanel.class, panel);
                setTabComponentAt(index, tabHeader(panel));
            }
            setSelectedIndex(index);
        }

        /** The panel of a tab that is shown or that the user selects is recorded in the history. */
        @Override
        public void setSelectedIndex(int index) {
            super.setSelectedIndex(index);
            DesktopPanel panel = index < 0 ? null : panelAt(index);
            if (panel != null) {
                DesktopHistory.instance().add(new DesktopHistory.Entry(panel, panel.getModelItem(), ModuleType.SOAPUI_NG.getId()));
            }
        }

        @Override
        public boolean closeDesktopPanel(ModelItem item) {
            int index = indexOf(item);
            if (index < 0) {
                return false;
            }
            UISupport.invokeAndWaitIfNotInEDT(() -> removeTabAt(index));
            return true;
        }

        private JComponent tabHeader(DesktopPanel panel) {
            JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            header.setOpaque(false);
            header.add(new JLabel(panel.getTitle()));
            JButton close = new JButton("x");
            close.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            close.setToolTipText("Close " + panel.getTitle());
            close.addActionListener(e -> {
                int index = indexOfComponent(panel.getComponent());
                if (index >= 0) {
                    removeTabAt(index);
                }
            });
            header.add(close);
            return header;
        }

        private DesktopPanel panelAt(int index) {
            return (DesktopPanel) ((JComponent) getComponentAt(index)).getClientProperty(DesktopPanel.class);
        }

        private int indexOf(ModelItem item) {
            for (int i = 0; i < getTabCount(); i++) {
                ModelItem open = panelAt(i).getModelItem();
                if (open != null && open.getId().equals(item.getId())) {
                    return i;
                }
            }
            return -1;
        }
    }
}
