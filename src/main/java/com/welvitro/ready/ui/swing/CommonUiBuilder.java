/*
 * Builds and runs the main application window. It has a top bar of module buttons and profile
 * controls, a central panel showing the active module's component, and a log split pane with a
 * toggle toolbar and status bar below it. The menu bar joins shared File, Edit, View and Help
 * menus with the menus of the displayed module. The constructor registers the builder as a module
 * activation listener on the display dispatcher and as a subscriber on the event bus. Activation
 * callbacks and @Handler messages (license changes, project removal, menu refresh, log and status
 * bar requests) then update the Swing fields that buildMainWindow creates. Menu rebuilds return
 * early while no menu bar exists, and module display retries until the content panel exists.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.ProjectRemovedMessage;
import com.eviware.soapui.RecentItemsTracker;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.events.log.LogAreaMessage;
import com.eviware.soapui.impl.StatusBarMessage;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.ClearWorkspaceAction;
import com.eviware.soapui.impl.actions.CreateEmptyProject;
import com.eviware.soapui.impl.actions.NewWorkspaceAction;
import com.eviware.soapui.impl.actions.RenameWorkspaceAction;
import com.eviware.soapui.impl.actions.SwitchWorkspaceAction;
import com.eviware.soapui.impl.support.AncestorListenerAdapter;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.ready.EditMenuHandler;
import com.eviware.soapui.ready.ToggleSplitPaneComponentAction;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.DateUtil;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.SizeSupport;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.ActionListBuilder;
import com.eviware.soapui.support.action.swing.ActionSupport;
import com.eviware.soapui.support.components.JEditorStatusBar;
import com.eviware.soapui.support.components.JEditorStatusBarWithProgress;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.editor.views.xml.source.XmlSourceEditorView;
import com.eviware.soapui.support.onboarding.OnBoarding;
import com.eviware.soapui.support.onboarding.OnBoardingGuide;
import com.eviware.soapui.support.preferences.UserPreferences;
import com.eviware.soapui.support.svg.SVGCollectionManager;
import com.eviware.soapui.support.svg.SVGIconState;
import com.eviware.soapui.support.swing.MenuScroller;
import com.eviware.soapui.support.swing.PopupMenuListenerAdapter;
import com.eviware.soapui.support.walkthrough.FeatureSlide;
import com.eviware.soapui.support.walkthrough.WalkthroughFeature;
import com.eviware.soapui.support.walkthrough.WalkthroughUtils;
import com.eviware.soapui.ui.Navigator;
import com.eviware.soapui.ui.ToggleViewItemAction;
import com.eviware.soapui.ui.ToggleViewItemMessage;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticMenuUI;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.mainmenu.file.ClickFileEvent;
import com.welvitro.analytics.impl.events.mainmenu.file.NewEmptyProjectEvent;
import com.welvitro.analytics.impl.events.modulebar.SecondTabClickEvent;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.core.ThreadPools;
import com.welvitro.ready.core.event.ModuleDisplayedMessage;
import com.welvitro.ready.core.event.RefreshModuleMenuMessage;
import com.welvitro.ready.core.event.SecondActivationModuleMessage;
import com.welvitro.ready.core.event.ToolbarVisibilityChangeMessage;
import com.welvitro.ready.core.event.bus.ReadyApiEventBus;
import com.welvitro.ready.core.module.ModuleActivationListener;
import com.welvitro.ready.core.module.ModuleGui;
import com.welvitro.ready.core.module.ModuleInitializationException;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.LicenseService;
import com.welvitro.ready.license.events.LicenseLostMessage;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.ui.ModuleLicenseMapper;
import com.welvitro.ready.ui.StartupTimeLogger;
import com.welvitro.ready.ui.actions.common.services.OpenIntegrationDialogAction;
import com.welvitro.ready.ui.actions.explorer.ShowEndpointExplorerAction;
import com.welvitro.ready.ui.actions.help.ShowAboutDialogAction;
import com.welvitro.ready.ui.actions.toolbar.BackAction;
import com.welvitro.ready.ui.actions.toolbar.ForwardAction;
import com.welvitro.ready.ui.style.GlobalColors;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.ready.ui.toolbar.ReadyApiToolbarBuilder;
import com.welvitro.soapui.ui.common.integration.IntegrationCallForUpdateMessage;
import com.welvitro.soapui.ui.common.integration.IntegrationStateHelper;
import com.welvitro.soapui.ui.components.Button;
import com.welvitro.soapui.ui.components.ButtonFactory;
import com.welvitro.soapui.ui.components.FontFactory;
import com.welvitro.soapui.ui.components.menu.CustomPlasticMenuUI;
import com.welvitro.soapui.ui.components.menu.Menu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.MatteBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;

import net.engio.mbassy.listener.Handler;
import net.miginfocom.swing.MigLayout;

/**
 * Subclasses supply the quick-create entries placed at the top of the File menu and the label
 * policy for modules. Implementing ModuleActivationListener lets the dispatcher call
 * moduleActivated whenever the active module changes.
 */
public abstract class CommonUiBuilder implements ModuleActivationListener {

    /**
     * Looks up localized menu titles and labels by keys such as "CommonUiBuilder.Menu.File" and
     * "TopBar.Projects.Button.Text".
     */
    protected static final MessageSupport messages = MessageSupport.getMessages(CommonUiBuilder.class);
    /**
     * Read once when the class loads. buildViewMenu reads the persisted View menu check states
     * from it, and saveViewMenuItemsSelection writes them back.
     */
    private static final Settings settings = ApplicationEnvironment.getSoapUICore().getSettings();

    public static final Color TRANSPARENT_COLOR = GlobalStyles.getTransparent();
    /**
     * getButtonBackground picks between the two selected colors through isOnLeft: one for the left
     * group of module buttons, one for buttons on the right.
     */
    public static final Color SELECTED_LEFT_BUTTON_BACKGROUND_COLOR = new Color(52, 137, 209);
    public static final Color SELECTED_RIGHT_BUTTON_BACKGROUND_COLOR = new Color(40, 93, 122);
    public static final Color HOVERED_BUTTON_BACKGROUND_COLOR = GlobalStyles.MainPanel.HOVERED_BUTTON_BACKGROUND_COLOR;
    public static final Color LOGS_BUTTON_NORMAL_BACKGROUND = GlobalStyles.Common.BACKGROUND_COLOR;
    public static final Color LOGS_BUTTON_HOVER_BACKGROUND = GlobalStyles.Common.BACKGROUND_HOVERED_COLOR;
    public static final Color TOP_BAR_BACKGROUND_COLOR = new Color(23, 54, 71);
    public static final Color BUTTON_TEXT_COLOR = GlobalStyles.MainPanel.BUTTON_TEXT_COLOR;
    public static final Color SELECTED_LEFT_BUTTON_TEXT_COLOR = BUTTON_TEXT_COLOR;
    public static final Color SELECTED_RIGHT_BUTTON_TEXT_COLOR = BUTTON_TEXT_COLOR;
    public static final Color MODULES_DIVIDER_COLOR = GlobalColors.SLATE_GRAY;

    /**
     * These two strings swap as the action name of the log toggle button in
     * ToggleLogSplitPaneComponentAction.actionPerformed, according to whether the log pane is
     * open.
     */
    public static final String LOGS_EXPAND = "Show Logs";
    public static final String LOGS_COLLAPSE = "Hide Logs";

    private static final float TOP_BAR_BUTTON_FONT_SIZE = 12;
    /**
     * Width in pixels of the divider border drawn on the right edge of each module link in the top
     * bar.
     */
    private static final int BORDER_WIDTH = 2;
    /**
     * Used twice: as the left empty border of the log toolbar, and as an amount subtracted when
     * the status bar indent is computed. The two uses have to stay equal so the status bar lines
     * up with the navigator edge.
     */
    private static final int LOG_TOOLBAR_LEFT_PADDING = 8;
    /**
     * Keys in the root pane action map. Each is bound from one or more keystrokes in
     * addGlobalShortcuts.
     */
    private static final String FORWARD_ACTION_MAP_KEY = "goForward";
    private static final String BACK_ACTION_MAP_KEY = "goBack";
    private static final String NEW_PROJECT_MAP_KEY = "newProject";

    /**
     * Handed to the log toggle action as its default divider location for the log split pane.
     */
    private static final float DEFAULT_DIVIDER_LOCATION = 0.8f;
    private static final Icon USER_PROFILE_ICON = UISupport.createImageIcon("/user_profile.svg");

    private static final String CREATE_PROJECT_VIA_INTEGRATION_MENU_ITEM_TITLE = "Create Project via Integration";
    private static final String NEW_EMPTY_PROJECT_MENU_ITEM_TITLE = "New Empty Project";

    /**
     * Used to build the File and Help action groups and to register the recent-items tracker. The
     * menu item listeners instead fetch the current workspace from ApplicationEnvironment when
     * clicked.
     */
    private final Workspace workspace;

    /**
     * Set only by updateModuleHighlight and null until the first activation. Selection
     * highlighting, menu rebuilds, toolbar visibility, View menu enabling and File menu analytics
     * read it.
     */
    protected ReadyApiModule activeModule;

    ModuleLicenseMapper licenseMapper;

    private JMenu fileMenu;
    private JMenu helpMenu;

    /**
     * The list order matters: the module at index i gets the global shortcut "menu" plus (i + 1).
     */
    private List<ReadyApiModule> modules;
    private ReadyApiDisplayDispatcher displayDispatcher;
    /**
     * Title passed to buildMainWindow. updateMainWindowLabel puts it in front of the module name
     * on every activation.
     */
    private String baseTitle;

    private JFrame mainWindow;
    private TopBar topBar;
    private ReadyApiToolbarBuilder readyApiToolbarBuilder;
    private LogTabsInspector logComponent;
    private JSplitPane logSplit;
    private JMenu editMenu;
    private EditMenuHandler editMenuHandler;
    private JMenu viewMenu;
    private JToolBar logToolbar;

    private JCheckBoxMenuItem navigatorViewMenuItem;
    private ToggleViewItemAction navigatorViewItemAction;
    private JCheckBoxMenuItem propertiesViewMenuItem;
    private JCheckBoxMenuItem inspectorViewMenuItem;
    private JCheckBoxMenuItem navigatorPropertiesViewMenuItem;
    private ToggleSplitPaneComponentAction toggleLogAction;
    private JCheckBoxMenuItem toolbarViewMenuItem;
    private JCheckBoxMenuItem logsViewMenuItem;
    private JPanel mainPanel;
    private JButton toggleLogButton;
    private JMenuBar menuBar;
    /**
     * Created when the field is initialized, so status bar messages can reach it before
     * buildLogToolbar places it in the log toolbar.
     */
    private JEditorStatusBarWithProgress statusBar = new JEditorStatusBarWithProgress();
    /**
     * Last navigator width in pixels stored for status bar alignment. It is reused when a
     * StatusBarMessage carries a negative indent and when the navigator is shown again.
     */
    private int statusBarIndent = 0;

    private ReadyApiEventBus eventBus;

    /**
     * Both registrations happen here, before buildMainWindow creates any component, so activation
     * callbacks and bus messages can be delivered from this point on.
     */
    public CommonUiBuilder(List<ReadyApiModule> modules, ReadyApiDisplayDispatcher displayDispatcher,
                           Workspace workspace, ReadyApiToolbarBuilder readyApiToolbarBuilder,
                           ModuleLicenseMapper licenseMapper) {
        this.readyApiToolbarBuilder = readyApiToolbarBuilder;
        this.workspace = workspace;
        this.modules = modules;
        this.displayDispatcher = displayDispatcher;
        this.licenseMapper = licenseMapper;
        displayDispatcher.addModuleActivationListener(this);
        this.eventBus = EventBus.getEventBus();
        eventBus.register(this);
    }

    /**
     * Vertical gradient from the top of the target (start color) down to its current height (end
     * color). A component not yet laid out has height 0, which puts both points at the same spot.
     */
    static GradientPaint createGradient(Color start, Color end, final JComponent target) {
        return new GradientPaint(0, 0, start, 0, target.getHeight(), end);
    }

    /**
     * A null configuration makes the JFrame use the default screen device. On macOS that path is
     * always taken. Elsewhere the configuration is the one SizeSupport resolves for the main-frame
     * bounds.
     */
    private GraphicsConfiguration getGraphicConfiguration() {
        if (UISupport.isMac()) {
            return null;
        }
        return SizeSupport.getGraphicConfiguration(SizeSupport.getMainFrameBounds());
    }

    /**
     * The build order matters. File, View and Help are built before Edit because buildEditMenu
     * attaches its handler to those three menus. buildDesktop creates the content panel and
     * buildLog creates the log component, and both must exist before buildLogToolbar creates the
     * toggle action that works on logSplit.
     */
    public JFrame buildMainWindow(String title) {
        // Tooltip delays in milliseconds: 5 seconds until dismissal and half a second before
        // showing. They are set on the shared ToolTipManager, so they apply to the whole
        // application.
        ToolTipManager.sharedInstance().setDismissDelay(5000);
        ToolTipManager.sharedInstance().setInitialDelay(500);
        baseTitle = title;

        topBar = new TopBar();
        buildMacOSAppMenu();
        buildFileMenu();
        buildViewMenu();
        buildHelpMenu();
        buildEditMenu();
        // Modules are initialized on parallel stream threads, so initialize may run concurrently
        // across modules. A failing module is logged and the others still initialize.
        modules.parallelStream().forEach(module -> {
            try {
                module.initialize();
            } catch (ModuleInitializationException e) {
                Logging.logError(e);
            }
        });
        // Java evaluates arguments left to right, so buildDesktop creates the mainPanel field
        // before buildLog creates logComponent. The divider starts at zero width while the log is
        // hidden.
        logSplit = UISupport.createVerticalSplit(buildDesktop(), buildLog());
        logSplit.setDividerSize(0);

        mainWindow = new JFrame(title, getGraphicConfiguration());

        // This local content pane shadows the mainPanel field. The field is the inner panel
        // created by buildMainContent, which holds the active module's component and is what
        // showModuleWhenMainPanelExists swaps.
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(topBar, BorderLayout.NORTH);
        mainPanel.add(logSplit, BorderLayout.CENTER);
        mainPanel.add(buildLogToolbar(), BorderLayout.SOUTH);
        mainWindow.setContentPane(mainPanel);
        // Starts onboarding on the new window with the startup, main and load tutorials, using the
        // dispatcher to follow module changes.
        OnBoarding.init(mainWindow, displayDispatcher, new OnBoardingGuide[]{OnBoarding.STARTUP_TUTORIAL,
                OnBoarding.MAIN_TUTORIAL, OnBoarding.LOAD_TUTORIAL});

        addGlobalShortcuts(mainWindow);

        // Bounds and extended state are applied before the frame becomes visible, so it opens at
        // the restored size.
        expandWindow(mainWindow);
        mainWindow.setVisible(true);

        return mainWindow;
    }

    /**
     * All bindings use WHEN_IN_FOCUSED_WINDOW, so they fire wherever focus is inside the window.
     * For example, the third module in the list is bound to "menu 3" under the action key
     * "switchModule2".
     */
    private void addGlobalShortcuts(JFrame mainWindow) {
        for (int i = 0; i < modules.size(); i++) {
            final String actionMapKey = "switchModule" + i;
            mainWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(UISupport.getKeyStroke("menu " + (i + 1)), actionMapKey);
            // The inner class needs an effectively final copy of the loop index to select its
            // module later.
            final int finalI = i;
            mainWindow.getRootPane().getActionMap().put(actionMapKey, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    activateModule(modules.get(finalI));
                }
            });
        }
        // Alt+Left and Alt+Right go back and forward through the shared desktop history. A new
        // action object is made on every key press.
        mainWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), BACK_ACTION_MAP_KEY);
        mainWindow.getRootPane().getActionMap().put(BACK_ACTION_MAP_KEY, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new BackAction(DesktopHistory.instance()).perform(null, null);
            }
        });
        mainWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK), FORWARD_ACTION_MAP_KEY);
        mainWindow.getRootPane().getActionMap().put(FORWARD_ACTION_MAP_KEY, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new ForwardAction(DesktopHistory.instance()).perform(null, null);
            }
        });
        // Three key strokes share one action key, so each of them creates an empty project in the
        // current workspace.
        mainWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UISupport.getKeyStroke("menu shift N"), NEW_PROJECT_MAP_KEY);
        mainWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UISupport.getKeyStroke("menu alt N"), NEW_PROJECT_MAP_KEY);
        mainWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UISupport.getKeyStroke("menu N"), NEW_PROJECT_MAP_KEY);
        mainWindow.getRootPane().getActionMap().put(NEW_PROJECT_MAP_KEY, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new CreateEmptyProject().perform((WorkspaceImpl) ApplicationEnvironment.getWorkspace(), null);
            }
        });
    }

    /**
     * Only on macOS: the system About menu item is routed to the application's About dialog.
     */
    private void buildMacOSAppMenu() {
        if (UISupport.isMac()) {
            Desktop desktop = Desktop.getDesktop();
            desktop.setAboutHandler(e -> new ShowAboutDialogAction().perform(null, null));
        }
    }

    private void buildHelpMenu() {
        // macOS uses its own help action group and a literal menu title. Other platforms use the
        // localized title from messages.
        String actionGroup = UISupport.isMac() ? "ReadyApiMacOSHelpActionGroup" : "ReadyApiHelpActionGroup";
        helpMenu = ActionSupport.buildMenu(ActionListBuilder.buildActions(actionGroup, workspace, true));
        if (UISupport.isMac()) {
            helpMenu.setText("Help ");
        } else {
            helpMenu.setText(messages.get("CommonUiBuilder.Menu.Help"));
        }
    }

    /**
     * Quick-start items are inserted first, then Recent at index 13 and the workspace submenu at
     * index 19. These absolute indexes count every item already in the menu, including
     * quick-create entries and separators, so a different action group or a different number of
     * quick-create entries moves where the submenus land.
     */
    private void buildFileMenu() {
        fileMenu = ActionSupport.buildMenu(ActionListBuilder.buildActions("ReadyApiFileActionGroup", workspace, true));
        addQuickStartMenuItems(fileMenu);
        fileMenu.add(buildRecentMenu(), 13);
        fileMenu.add(buildWorkspaceMenu(), 19);

        fileMenu.setText(messages.get("CommonUiBuilder.Menu.File"));
        // FileMenuListener refreshes the integration item each time the menu opens.
        fileMenu.addMenuListener(new FileMenuListener());
    }

    /**
     * addModulesQuickCreateActions returns the next free index, and the inserts continue from it.
     * If the subclass added three items at indexes 0 to 2 and returned 3, the separator goes to 3,
     * New Empty Project to 4 and the closing separator to 5. FileMenuListener finds that item by
     * its title text, so the title constant and this item must agree.
     */
    private void addQuickStartMenuItems(JMenu fileMenu) {
        int index = addModulesQuickCreateActions(fileMenu);
        fileMenu.add(new JPopupMenu.Separator(), index++);
        CreateEmptyProject newEmptyProjectAction = new CreateEmptyProject();
        JMenuItem newEmptyProjectItem = new JMenuItem();
        // The analytics event is tracked before the project is created, so it is recorded even if
        // creation is cancelled.
        newEmptyProjectItem.addActionListener(e -> {
            Analytics.getAnalyticsManager().trackEvent(new NewEmptyProjectEvent());
            newEmptyProjectAction.perform((WorkspaceImpl) ApplicationEnvironment.getWorkspace(), null);
        });
        newEmptyProjectItem.setIcon(SVGCollectionManager.getOrCreateImage("/new_empty_project.svg", SVGIconState.DEFAULT));
        newEmptyProjectItem.setText(NEW_EMPTY_PROJECT_MENU_ITEM_TITLE);
        fileMenu.add(newEmptyProjectItem, index++);

        fileMenu.add(new JPopupMenu.Separator(), index++);
    }

    /**
     * Builds a fresh menu item each time the File menu opens with at least one integration.
     * FileMenuListener recognizes and removes it by its title text.
     */
    private JMenuItem createProjectViaIntegrationComponent() {
        final OpenIntegrationDialogAction openIntegrationDialogAction = new OpenIntegrationDialogAction();
        JMenuItem openIntegrationDialogItem = new JMenuItem();
        openIntegrationDialogItem.addActionListener(ev -> openIntegrationDialogAction.perform((WorkspaceImpl) ApplicationEnvironment.getWorkspace(), null));
        openIntegrationDialogItem.setIcon(SVGCollectionManager.getOrCreateImage("/new_project_icon.svg", SVGIconState.DEFAULT));
        openIntegrationDialogItem.setText(CREATE_PROJECT_VIA_INTEGRATION_MENU_ITEM_TITLE);
        return openIntegrationDialogItem;
    }

    /**
     * Implementations insert their items into the menu and must return the index just after the
     * last one they inserted, because addQuickStartMenuItems keeps inserting from there.
     */
    protected abstract int addModulesQuickCreateActions(JMenu menu);

    /**
     * Creates three submenus but returns only the recent projects menu. The tracker gets all three
     * and is registered as a workspace listener so it can fill them as the workspace changes.
     * Scrollers are attached to the removed-projects and workspaces menus.
     */
    private JMenuItem buildRecentMenu() {
        JMenu recentProjectsMenu = new JMenu("Recent");
        JMenu recentlyRemovedProjectsMenu = new JMenu("Removed Projects");
        JMenu recentWorkspacesMenu = new JMenu("Workspaces");
        MenuScroller.setScrollerFor(recentlyRemovedProjectsMenu, 24, 125, 0, 1);
        MenuScroller.setScrollerFor(recentWorkspacesMenu, 24, 125, 0, 1);

        RecentItemsTracker recentItemsTracker = new RecentItemsTracker(recentWorkspacesMenu, recentProjectsMenu, recentlyRemovedProjectsMenu);
        workspace.addWorkspaceListener(recentItemsTracker);

        return recentProjectsMenu;
    }

    /**
     * Rename, new, switch and clear each look up the current workspace when clicked. Rename also
     * has the F2 accelerator.
     */
    private JMenuItem buildWorkspaceMenu() {
        JMenu workspaceMenu = new JMenu(messages.get("CommonUiBuilder.WorkspaceMenu.Title"));

        RenameWorkspaceAction renameWorkspaceAction = new RenameWorkspaceAction();
        JMenuItem renameWorkspaceItem = new JMenuItem();
        renameWorkspaceItem.addActionListener(e -> renameWorkspaceAction.perform((WorkspaceImpl) ApplicationEnvironment.getWorkspace(), null));
        renameWorkspaceItem.setText(messages.get("CommonUiBuilder.WorkspaceMenu.RenameWorkspaceItem"));
        renameWorkspaceItem.setAccelerator(KeyStroke.getKeyStroke("F2"));
        workspaceMenu.add(renameWorkspaceItem);

        NewWorkspaceAction newWorkspaceAction = new NewWorkspaceAction();
        JMenuItem newWorkspaceItem = new JMenuItem();
        newWorkspaceItem.addActionListener(e -> newWorkspaceAction.perform((WorkspaceImpl) ApplicationEnvironment.getWorkspace(), null));
        newWorkspaceItem.setText(messages.get("CommonUiBuilder.WorkspaceMenu.NewWorkspaceItem"));
        workspaceMenu.add(newWorkspaceItem);

        SwitchWorkspaceAction switchWorkspaceAction = new SwitchWorkspaceAction();
        JMenuItem switchWorkspaceItem = new JMenuItem();
        switchWorkspaceItem.addActionListener(e -> switchWorkspaceAction.perform((WorkspaceImpl) ApplicationEnvironment.getWorkspace(), null));
        switchWorkspaceItem.setText(messages.get("CommonUiBuilder.WorkspaceMenu.SwitchWorkspaceItem"));
        workspaceMenu.add(switchWorkspaceItem);

        ClearWorkspaceAction clearWorkspaceAction = new ClearWorkspaceAction();
        JMenuItem clearWorkspaceItem = new JMenuItem();
        clearWorkspaceItem.addActionListener(e -> clearWorkspaceAction.perform((WorkspaceImpl) ApplicationEnvironment.getWorkspace(), null));
        clearWorkspaceItem.setText(messages.get("CommonUiBuilder.WorkspaceMenu.ClearWorkspaceItem"));
        workspaceMenu.add(clearWorkspaceItem);
        return workspaceMenu;
    }

    /**
     * The items are disabled placeholders. EditMenuHandler is registered on the bus and listens to
     * File, View, Edit and Help so it can update them when any of those menus opens. fileMenu,
     * viewMenu and helpMenu must already exist here, which is why buildMainWindow calls this
     * method last. Module menus get the same handler in buildMenuBar.
     */
    private void buildEditMenu() {
        editMenu = new Menu(messages.get("CommonUiBuilder.Menu.Edit"));

        editMenu.add(messages.get("CommonUiBuilder.Menu.Edit.Undo")).setEnabled(false);
        editMenu.add(messages.get("CommonUiBuilder.Menu.Edit.Redo")).setEnabled(false);
        editMenu.addSeparator();
        editMenu.add(messages.get("CommonUiBuilder.Menu.Edit.Cut")).setEnabled(false);
        editMenu.add(messages.get("CommonUiBuilder.Menu.Edit.Copy")).setEnabled(false);
        editMenu.add(messages.get("CommonUiBuilder.Menu.Edit.Paste")).setEnabled(false);
        editMenu.add(messages.get("CommonUiBuilder.Menu.Edit.Clear")).setEnabled(false);
        editMenu.addSeparator();
        editMenu.add(messages.get("CommonUiBuilder.Menu.Edit.SelectAll")).setEnabled(false);

        editMenuHandler = new EditMenuHandler(editMenu);
        EventBus.getEventBus().register(editMenuHandler);
        fileMenu.addMenuListener(editMenuHandler);
        viewMenu.addMenuListener(editMenuHandler);
        editMenu.addMenuListener(editMenuHandler);
        helpMenu.addMenuListener(editMenuHandler);
    }

    /**
     * Initial check states come from settings. The defaults are Navigator on, Properties on, Test
     * Properties off and Toolbar on. Inspector always starts checked and is not persisted. The
     * Logs item state is refreshed from the log toolbar each time the menu opens.
     */
    private void buildViewMenu() {
        viewMenu = new Menu(messages.get("CommonUiBuilder.Menu.View"));

        final boolean navigatorItemState = settings.getBoolean(UISettings.NAVIGATOR_VIEW_MENU_ITEM, true);
        final boolean propertiesItemState = settings.getBoolean(UISettings.PROPERTIES_VIEW_MENU_ITEM, true);
        final boolean navigatorPropertiesItemState = settings.getBoolean(UISettings.NAVIGATOR_TEST_PROPERTIES_VIEW_MENU_ITEM, false);
        final boolean toolbarPropertiesItemState = settings.getBoolean(UISettings.TOOLBAR_VIEW_MENU_ITEM, true);

        navigatorViewItemAction = new ToggleViewItemAction("Navigator", navigatorItemState);
        navigatorViewMenuItem = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(navigatorViewItemAction));
        propertiesViewMenuItem = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(new ToggleViewItemAction("Properties", propertiesItemState)));
        inspectorViewMenuItem = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(new ToggleViewItemAction("Inspector", true)));
        navigatorPropertiesViewMenuItem = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(new ToggleViewItemAction("Test Properties", navigatorPropertiesItemState)));

        // The stored states are also written straight onto the check box items, so the items show
        // the persisted value at startup.
        navigatorViewMenuItem.setState(navigatorItemState);
        propertiesViewMenuItem.setState(propertiesItemState);
        navigatorPropertiesViewMenuItem.setState(navigatorPropertiesItemState);

        viewMenu.addSeparator();

        toolbarViewMenuItem = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(new ToggleToolbarViewMenuAction()));
        toolbarViewMenuItem.setState(toolbarPropertiesItemState);

        logsViewMenuItem = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(new ToggleLogsFromMenuAction()));

        // Each time the menu opens, availability is recomputed from the active module's GUI.
        // Inspector is enabled and checked only if the module has one. Properties is enabled only
        // when the module has it and Navigator is both enabled and checked. Test Properties
        // follows the Navigator's enablement, and Logs mirrors the log toolbar's visibility.
        viewMenu.addMenuListener(new MenuListener() {

            @Override
            public void menuSelected(MenuEvent e) {
                // A module without a GUI leaves every item as it was when the menu was last
                // opened.
                ModuleGui moduleGui = activeModule.getGui();
                if (moduleGui == null) {
                    return;
                }

                inspectorViewMenuItem.setEnabled(moduleGui.hasComponent("Inspector"));
                if (inspectorViewMenuItem.isEnabled()) {
                    inspectorViewMenuItem.setState(moduleGui.isComponentVisible("Inspector"));
                } else {
                    inspectorViewMenuItem.setState(false);
                }
                navigatorViewMenuItem.setEnabled(moduleGui.hasComponent("Navigator"));
                propertiesViewMenuItem.setEnabled(moduleGui.hasComponent("Properties") && navigatorViewMenuItem.isEnabled() && navigatorViewMenuItem.getState());
                navigatorPropertiesViewMenuItem.setEnabled(navigatorViewMenuItem.isEnabled());
                logsViewMenuItem.setState(logToolbar.isVisible());
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
    }

    /**
     * && binds tighter than ||, so the condition reads (active module present and not needing the
     * main toolbar) or (Toolbar item unchecked). With no active module yet and the item checked,
     * the result is true.
     */
    private boolean isToolbarVisible() {
        if (activeModule != null && !activeModule.getGui().isMainToolbarNeeded() || !toolbarViewMenuItem.getState()) {
            return false;
        }

        return true;
    }

    /**
     * Only "Navigator" messages are handled. The action and the check box are both synced so menu
     * and navigator agree. Showing the navigator restores the stored indent. Hiding it sends the
     * log button's width, which handleStatusBarMessage turns into an indent of 1 because it is not
     * greater than that width. If the button has width 0, the message carries 0 and leaves the
     * indent unchanged.
     */
    @Handler
    public void handleToggleViewItemMessage(ToggleViewItemMessage message) {
        if (message.getName().equals("Navigator")) {
            navigatorViewItemAction.setState(message.isSelected());
            navigatorViewMenuItem.setState(message.isSelected());
            if (message.isSelected()) {
                EventBus.getEventBus().postAsync(new StatusBarMessage(this.statusBarIndent));
            } else {
                EventBus.getEventBus().postAsync(new StatusBarMessage(toggleLogButton.getWidth()));
            }
        }
    }

    /**
     * Only modules whose component is a ClassicModulePanel expose a navigator. For any other
     * component, or a null GUI, the result is null.
     */
    private Navigator getNavigatorFor(ModuleGui moduleGui) {
        if (moduleGui != null && moduleGui.getComponent() instanceof ClassicModulePanel) {
            return ((ClassicModulePanel) moduleGui.getComponent()).getNavigator();
        }
        return null;
    }

    /**
     * The component swap is scheduled asynchronously, while the status bar work runs now. The
     * status bar shows only for the PROJECTS and SOAPUI_NG types and is cleared on every switch.
     * Its indent follows the navigator width from the current layout.
     */
    protected void showModule(ReadyApiModule module) {
        showModuleWhenMainPanelExists(module);

        ModuleType moduleType = module.getModuleType();

        statusBar.setVisible(moduleType == ModuleType.PROJECTS || moduleType == ModuleType.SOAPUI_NG);
        EventBus.getEventBus().postAsync(new StatusBarMessage(StatusBarMessage.MessageEvent.CLEAR_STATUS_BAR));

        Navigator navigator = getNavigatorFor(module.getGui());
        if (navigator != null) {
            statusBarIndent = navigator.getWidth();
            EventBus.getEventBus().postAsync(new StatusBarMessage(statusBarIndent));
        }
    }

    private void showModuleWhenMainPanelExists(ReadyApiModule module) {
        showModuleWhenMainPanelExists(module, 0, 10);
    }

    /**
     * Polls on the event dispatch thread. When the content panel or the module component is
     * missing, a pool thread sleeps 500 ms and schedules the next check. Starting from attempts 0
     * with a maximum of 10, that is 11 checks over roughly 5 seconds. After the last one it gives
     * up without showing the module or logging.
     */
    private void showModuleWhenMainPanelExists(ReadyApiModule module, int attempts, int maximumAttempts) {
        SwingUtilities.invokeLater(() -> {
            // Retry later until the main panel and the module component are available.
            if (mainPanel != null && module != null && module.getGui() != null && module.getGui().getComponent() != null) {
                // The previous module's component is removed before the new one is added at the
                // center, then revalidate lays out the result.
                mainPanel.removeAll();
                mainPanel.add(module.getGui().getComponent(), BorderLayout.CENTER);
                mainPanel.revalidate();
                module.getGui().getComponent().repaint();

                // A new menu bar is created for the displayed module and set on the window.
                menuBar = createMenuBar(module, false /* reuse the existing menu model */);
                mainWindow.setJMenuBar(menuBar);
                menuBar.revalidate();
                // Toolbar visibility is announced after the new menu bar is in place.
                // ModuleDisplayedMessage is posted from a further invokeLater, so it comes after
                // the event dispatch work queued by this layout change.
                EventBus.getEventBus().postAsync(new ToolbarVisibilityChangeMessage(isToolbarVisible()));
                SwingUtilities.invokeLater(() -> EventBus.getEventBus().postAsync(new ModuleDisplayedMessage()));
            } else {
                ThreadPools.getThreadPool().execute(() -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logging.logError(e);
                    }
                    if (attempts < maximumAttempts) {
                        showModuleWhenMainPanelExists(module, attempts + 1, maximumAttempts);
                    }
                });
            }
        });
    }

    /**
     * Adds a one-pixel top border in the file menu border color to separate the menu bar from the
     * window frame.
     */
    private JMenuBar createMenuBar(ReadyApiModule module, boolean recreate) {
        JMenuBar bar = buildMenuBar(module.getGui(), recreate);
        bar.setBorder(new MatteBorder(1, 0, 0, 0, GlobalStyles.fileMenuBorderColor()));
        return bar;
    }

    /**
     * A module asked for its menus to be rebuilt, so the menu bar is recreated with fresh module
     * menus.
     */
    @Handler
    public void handleRefreshModuleMenu(RefreshModuleMenuMessage message) {
        rebuildMenuBar();
    }

    /**
     * Project removal can change module menus, so the menu bar is rebuilt.
     */
    @Handler
    public void handleProjectRemoved(ProjectRemovedMessage message) {
        rebuildMenuBar();
    }

    /**
     * License changes affect the module buttons and the profile badge, so only the top bar is
     * rebuilt.
     */
    private void updateLicenseInfoInUI() {
        rebuildTopBar();
    }

    @Handler
    public void handleLicenseUpdate(LicenseUpdatedMessage message) {
        updateLicenseInfoInUI();
    }

    @Handler
    public void handleLicenseExpiredMessage(LicenseLostMessage message) {
        updateLicenseInfoInUI();
    }

    /**
     * Wrapped in invokeLater so the Swing changes run on the event dispatch thread, whichever
     * thread delivers the license message.
     */
    private void rebuildTopBar() {
        SwingUtilities.invokeLater(() -> {
            this.topBar.rebuildModulePanels();
            this.topBar.revalidate();
        });
    }

    /**
     * Returns early while no module has been displayed, because menuBar is set only by
     * showModuleWhenMainPanelExists. The true flag asks the active module for a new menu model.
     * The top bar is rebuilt too, so the buttons reflect the same change.
     */
    private void rebuildMenuBar() {
        SwingUtilities.invokeLater(() -> {
            if (this.menuBar == null) return;
            this.menuBar = createMenuBar(activeModule, true /* recreate menu model */);
            this.mainWindow.setJMenuBar(menuBar);
            this.topBar.rebuildModulePanels();
            this.topBar.revalidate();
            this.menuBar.revalidate();
        });
    }


    /**
     * Wraps the module content panel in an outer panel, which becomes the upper side of the log
     * split.
     */
    private JComponent buildDesktop() {
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(buildMainContent());

        return panel;
    }

    /**
     * The log component starts hidden, and the toggle action shows it in the lower side of the
     * split.
     */
    private JComponent buildLog() {
        logComponent = new LogTabsInspector();
        logComponent.setVisible(false);
        return logComponent;
    }

    /**
     * paintComponent fills a flat background and does not call super, so the toolbar's
     * look-and-feel background is never painted.
     */
    private JComponent buildLogToolbar() {
        logToolbar = new JXToolBar() {
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(GlobalStyles.Common.BACKGROUND_COLOR);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };

        logToolbar.setFloatable(false);
        logToolbar.setRollover(true);
        logToolbar.putClientProperty(Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE);

        logToolbar.setBorder(BorderFactory.createEmptyBorder(5, LOG_TOOLBAR_LEFT_PADDING, 5, 0));

        // The toggle button is created here because it needs logComponent and logSplit, which
        // buildMainWindow has already built.
        buildToggleLogButton();
        logToolbar.add(toggleLogButton, BorderLayout.WEST);
        logToolbar.add(statusBar, BorderLayout.EAST);

        return logToolbar;
    }

    /**
     * The hover listener switches between the normal and hover backgrounds. It leaves the
     * background alone while it is the selected-right color, compared by reference with !=.
     */
    private void buildToggleLogButton() {
        toggleLogAction = new ToggleLogSplitPaneComponentAction(logComponent, logSplit, DEFAULT_DIVIDER_LOCATION);
        toggleLogButton = new JButton(toggleLogAction);
        toggleLogButton.setRolloverIcon(SVGCollectionManager.getOrCreateImage("/dbl_arrow_up.svg", SVGIconState.HOVERED));
        toggleLogButton.setBorder(BorderFactory.createEmptyBorder());
        toggleLogButton.setBackground(LOGS_BUTTON_NORMAL_BACKGROUND);
        toggleLogButton.setOpaque(true);
        toggleLogButton.setFont(FontFactory.createRegular());

        toggleLogButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (toggleLogButton.getBackground() != SELECTED_RIGHT_BUTTON_BACKGROUND_COLOR) {
                    toggleLogButton.setBackground(LOGS_BUTTON_HOVER_BACKGROUND);
                }
                toggleLogButton.repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (toggleLogButton.getBackground() != SELECTED_RIGHT_BUTTON_BACKGROUND_COLOR) {
                    toggleLogButton.setBackground(LOGS_BUTTON_NORMAL_BACKGROUND);
                }
                toggleLogButton.repaint();
            }

        });
    }

    /**
     * Stored in the mainPanel field, which showModuleWhenMainPanelExists fills with the active
     * module's component. A one-pixel bottom border separates it from the log area.
     */
    private JComponent buildMainContent() {
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(new MatteBorder(0, 0, 1, 0, GlobalStyles.getDefaultBorderColor()));
        return mainPanel;
    }

    /**
     * Combines the shared navigation group, the module's own toolbar group and the global group
     * into one toolbar for the given module.
     */
    public JToolBar buildToolbar(ReadyApiModule module) {
        return readyApiToolbarBuilder.buildToolBar(module, "ReadyApiToolbarNavigationActionGroup", module.getGui().getModuleToolbarComponentGroupId(), "ReadyApiGlobalToolBarActionGroup");
    }

    /**
     * Only menus that currently have a PlasticMenuUI get the custom menu UI. Menus with any other
     * UI keep it.
     */
    private void setMainMenuItemStyle(JMenu menu) {
        if (menu.getUI() instanceof PlasticMenuUI) {
            menu.setUI(new CustomPlasticMenuUI());
        }
    }

    /**
     * Menus go on the bar in this order: File, Edit if the module needs it, View if needed, the
     * module's own menus, then Help. With a null GUI only File and Help appear. The edit handler
     * is removed before it is added on each module menu, so repeated builds with the same menu
     * objects register it once.
     */
    private JMenuBar buildMenuBar(ModuleGui moduleGui, boolean recreate /* true to create a new menu model, false to create just a new menu bar with the existing "top" menus */) {
        JMenuBar menuBar = new JMenuBar();

        setMainMenuItemStyle(fileMenu);
        menuBar.add(fileMenu);

        if (moduleGui != null) {
            if (moduleGui.isEditMenuNeeded()) {
                setMainMenuItemStyle(editMenu);
                menuBar.add(editMenu);
            }
            if (moduleGui.isViewMenuNeeded()) {
                setMainMenuItemStyle(viewMenu);
                menuBar.add(viewMenu);
            }
            List<JMenu> menuList = moduleGui.getMenus(recreate);
            if (menuList != null) {
                menuList.forEach(moduleMenu -> {
                    setMainMenuItemStyle(moduleMenu);
                    menuBar.add(moduleMenu);
                    moduleMenu.removeMenuListener(editMenuHandler);
                    moduleMenu.addMenuListener(editMenuHandler);
                });
            }
        }

        setMainMenuItemStyle(helpMenu);
        menuBar.add(helpMenu);

        return menuBar;
    }

    /**
     * Runs on the event dispatch thread, and waits when called from another thread, so the
     * display, highlight and title are updated before the dispatcher continues.
     */
    public void moduleActivated(ReadyApiModule module) {
        UISupport.invokeAndWaitIfNotInEDT(() -> {
            showModule(module);
            updateModuleHighlight(module);
            updateMainWindowLabel(module);
        });
    }

    /**
     * The highlight and title update immediately, before the dispatcher is told. The analytics
     * call sends the module id under both the "Type" and the "ModuleType" keys.
     */
    private void activateModule(ReadyApiModule module) {
        updateModuleHighlight(module);
        updateMainWindowLabel(module);
        displayDispatcher.setActiveModule(module);

        com.eviware.soapui.analytics.Analytics.trackAction(ReadyApiActions.SELECT_MODULE,
                new String[]{"Type", module.getId(), "ModuleType", module.getId()});
    }

    /**
     * Only DASHBOARD and INTEGRATIONS use their own name. Every other type shows the PROJECTS type
     * name. With base title "T" and a dashboard module named "Dashboard", the title becomes "T -
     * Dashboard".
     */
    private void updateMainWindowLabel(ReadyApiModule module) {
        if (module.getModuleType() == ModuleType.DASHBOARD || module.getModuleType() == ModuleType.INTEGRATIONS) {
            mainWindow.setTitle(baseTitle + " - " + module.getName());
        } else {
            mainWindow.setTitle(baseTitle + " - " + ModuleType.PROJECTS.getName());
        }
    }

    /**
     * Repainting the top bar makes each button recompute isSelected against the new activeModule
     * in its paintComponent.
     */
    private void updateModuleHighlight(ReadyApiModule module) {
        this.activeModule = module;
        this.topBar.repaint();
    }

    /**
     * The names match the labels given to the ToggleViewItemAction items in buildViewMenu. Any
     * other name, and null, returns false.
     */
    public boolean isViewComponentVisible(String name) {
        if ("Navigator".equals(name)) {
            return navigatorViewMenuItem.getState();
        } else if ("Properties".equals(name)) {
            return propertiesViewMenuItem.getState();
        } else if ("Inspector".equals(name)) {
            return inspectorViewMenuItem.getState();
        } else if ("Test Properties".equals(name)) {
            return navigatorPropertiesViewMenuItem.getState();
        }

        return false;
    }

    /**
     * Persists Navigator, Properties, Test Properties and Toolbar. Inspector and Logs are not
     * stored.
     */
    public void saveViewMenuItemsSelection() {
        settings.setBoolean(UISettings.NAVIGATOR_VIEW_MENU_ITEM, navigatorViewMenuItem.getState());
        settings.setBoolean(UISettings.PROPERTIES_VIEW_MENU_ITEM, propertiesViewMenuItem.getState());
        settings.setBoolean(UISettings.NAVIGATOR_TEST_PROPERTIES_VIEW_MENU_ITEM, navigatorPropertiesViewMenuItem.getState());
        settings.setBoolean(UISettings.TOOLBAR_VIEW_MENU_ITEM, toolbarViewMenuItem.getState());
    }

    /**
     * Bounds are first taken from SizeSupport under the "readyApiMainFrame" key. Outside macOS
     * they are replaced by the main-frame bounds, and the saved extended state is restored with
     * the ICONIFIED bit cleared so the window does not start minimized. A stored state of 7
     * (MAXIMIZED_BOTH 6 plus ICONIFIED 1) becomes 6.
     */
    private void expandWindow(JFrame frame) {
        UserPreferences userPreferences = new UserPreferences();
        final SizeSupport sizeSupport = new SizeSupport(frame, "readyApiMainFrame", true, () -> null);

        Rectangle bounds = sizeSupport.getWindowBounds();
        frame.setBounds(bounds);
        if (!UISupport.isMac()) {
            bounds = SizeSupport.getMainFrameBounds();
            frame.setBounds(bounds);
            frame.setExtendedState(userPreferences.getSoapUIExtendedState() & (~Frame.ICONIFIED));
        }
    }

    public abstract boolean shouldShowLabelsForModule();

    /**
     * Opens the log pane only when the log toolbar is visible and the pane is closed. It never
     * closes the log, and it does nothing while the toolbar is hidden.
     */
    @Handler
    private void handleShowLogsMessage(LogAreaMessage message) {
        if (logToolbar.isVisible() && !toggleLogAction.getState()) {
            toggleLogAction.actionPerformed(null);
        }
    }

    /**
     * Each part of the message is applied independently when present. The proxy target is set
     * before the editor target, so the editor target wins if both are given. Indent 0 leaves the
     * indent alone.
     */
    @Handler
    private void handleStatusBarMessage(StatusBarMessage message) {
        final XmlSourceEditorView.JEditorStatusBarTargetProxy proxy = message.getProxy();
        final String logMessage = message.getLogMessage();
        final StatusBarMessage.MessageEvent event = message.getEvent();
        final String requestName = message.getRequestName();
        final JEditorStatusBar.JEditorStatusBarTarget editorTarget = message.getEditorTarget();
        final int indent = message.getIndent();
        if (proxy != null) {
            statusBar.setTarget(proxy);
        }

        if (StringUtils.hasContent(logMessage)) {
            statusBar.setInfo(requestName, logMessage);
            statusBar.setToolTipText(logMessage);
        }

        if (editorTarget != null) {
            statusBar.setTarget(editorTarget);
        }

        // Example with a log button 80 pixels wide: indent 300 is stored and the status bar is set
        // to 300 - 80 - 8 = 212. A later negative indent sets 212 again from the stored value.
        // Indent 50 is not greater than 80, so the indent becomes 1.
        if (indent != 0) {
            int logButtonWidth = toggleLogButton.getWidth();
            if (indent < 0) {
                // A negative indent reuses the last stored indentation
                statusBar.setIndent(statusBarIndent - logButtonWidth - LOG_TOOLBAR_LEFT_PADDING);
            } else if (indent > logButtonWidth) {
                statusBarIndent = indent;
                // The log button width and the toolbar's left padding are deducted from the indent
                statusBar.setIndent(indent - logButtonWidth - LOG_TOOLBAR_LEFT_PADDING);
            } else {
                statusBar.setIndent(1);
            }
        }

        // Messages that carry only a target, text or indent end here without touching the progress
        // bar.
        if (event == null) {
            return;
        }

        switch (event) {
            case START_PROGRESS_BAR:
                statusBar.setIndeterminate(true);
                break;
            case STOP_PROGRESS_BAR:
                statusBar.setIndeterminate(false);
                break;
            case CLEAR_STATUS_BAR:
                statusBar.clearStatusBar();
                statusBar.setToolTipText(null);
                break;
        }
    }

    /**
     * Base for the top bar buttons. Each registers itself on the event bus when constructed. The
     * background is the left or right selected color when selected, otherwise the hover or normal
     * top bar color.
     */
    abstract class TopBarButton extends RebuildablePanel {

        protected boolean hover;

        public TopBarButton(MigLayout migLayout) {
            super(migLayout);
            setBackground(CommonUiBuilder.TOP_BAR_BACKGROUND_COLOR);
            EventBus.getEventBus().register(this);
        }

        @Override
        public Point getToolTipLocation(MouseEvent event) {
            // Tooltips appear at the mouse's x position and at the bottom edge of the top bar, so
            // they never cover the bar.
            return new Point(event.getX(), (int) (topBar.getLocation().getY() + topBar.getBounds().getHeight()));
        }

        protected Color getButtonBackground() {
            if (isSelected()) {
                return isOnLeft() ? SELECTED_LEFT_BUTTON_BACKGROUND_COLOR : SELECTED_RIGHT_BUTTON_BACKGROUND_COLOR;
            }

            return hover ? HOVERED_BUTTON_BACKGROUND_COLOR : TOP_BAR_BACKGROUND_COLOR;
        }

        protected Color getButtonLabelForeground() {
            return isSelected() ? (isOnLeft() ? SELECTED_LEFT_BUTTON_TEXT_COLOR : SELECTED_RIGHT_BUTTON_TEXT_COLOR) : BUTTON_TEXT_COLOR;
        }

        protected abstract boolean isSelected();

        protected abstract boolean isOnLeft();
    }

    /**
     * A top bar button that activates one module. Its selection comes from comparing its module
     * with activeModule, so no state of its own has to be reset when modules change.
     */
    class ModuleLink extends TopBarButton {
        private final ReadyApiModule module;
        private boolean clicked = true;
        private String moduleName;
        private JPanel mainPanel;
        private JLabel moduleNameLabel;

        ModuleLink(ReadyApiModule module, @Nullable String moduleName) {
            super(new MigLayout("", "0[grow, center]0", "0[grow]0"));
            this.module = module;
            // A null override falls back to the module's own name for the label. setName receives
            // the parameter as passed, so the component name is null when no override is given.
            this.moduleName = moduleName != null ? moduleName : module.getName();
            setName(moduleName);
            setBorder(new MatteBorder(new Insets(0, 0, 0, BORDER_WIDTH), MODULES_DIVIDER_COLOR));
            // The label is built on the event dispatch thread, waiting when called from elsewhere.
            UISupport.invokeAndWaitIfNotInEDT(this::build);
            setMouse();
        }

        /**
         * A press followed by a release counts as a click only if the pointer did not leave the
         * button in between, because mouseExited clears clicked. Clicking the already active
         * module of one of the listed types posts SecondActivationModuleMessage and tracks the
         * analytics event before activating the module again.
         */
        private void setMouse() {
            addMouseListener(new MouseAdapter() {
                private void update() {
                    updateUI();
                    topBar.updateUI();
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    clicked = true;
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    if (clicked) {
                        if (activeModule == module && (module.getId().equals(ModuleType.PROJECTS.getId()) || module.getId().equals(ModuleType.SOAPUI_NG.getId()) ||
                                module.getId().equals(ModuleType.SECURE.getId()) || module.getId().equals(ModuleType.LOADUI_NG.getId()) ||
                                module.getId().equals(ModuleType.SERVICE_V.getId()))) {
                            EventBus.getEventBus().postAsync(new SecondActivationModuleMessage(module.getId()));
                            Analytics.getAnalyticsManager().trackEvent(new SecondTabClickEvent());
                        }
                        activateModule(module);
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    hover = true;
                    update();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    clicked = false;
                    hover = false;
                    update();
                }
            });
        }

        protected ReadyApiModule getModule() {
            return module;
        }

        /**
         * Reference comparison: only the exact module instance held in activeModule counts as
         * selected.
         */
        @Override
        protected boolean isSelected() {
            if (getModule() == activeModule) {
                return true;
            }

            return false;
        }

        /**
         * PROJECTS, DASHBOARD and INTEGRATIONS count as left-side modules and use the left
         * selected color. Every other type uses the right one.
         */
        @Override
        protected boolean isOnLeft() {
            ModuleType moduleType = getModule().getModuleType();
            if (moduleType == ModuleType.PROJECTS || moduleType == ModuleType.DASHBOARD || moduleType == ModuleType.INTEGRATIONS) {
                return true;
            }

            return false;
        }

        /**
         * The label font is derived from this panel's font at size 12, with 16 pixels of
         * horizontal and 4 pixels of vertical padding. Synchronized with rebuild so a rebuild
         * cannot interleave with a build.
         */
        protected synchronized void build() {
            mainPanel = new JPanel(new MigLayout("", "16[grow, center]16", "4[grow]4"));
            mainPanel.setOpaque(false);
            mainPanel.setForeground(GlobalStyles.MainPanel.BACKGROUND_COLOR);
            moduleNameLabel = new JLabel(moduleName);

            moduleNameLabel.setFont(getFont().deriveFont(TOP_BAR_BUTTON_FONT_SIZE));
            moduleNameLabel.setBackground(TRANSPARENT_COLOR);
            moduleNameLabel.setForeground(getButtonLabelForeground());
            mainPanel.add(moduleNameLabel);
            add(mainPanel);
        }

        /**
         * Removes the previous inner panel before building a new one, so repeated rebuilds do not
         * stack labels.
         */
        @Override
        protected synchronized void rebuild() {
            if (mainPanel != null)
                remove(mainPanel);
            build();
        }

        /**
         * Fills the background on every paint and resets the label color from the current
         * selection, so a change of active module shows on the next repaint without a rebuild.
         * Children are then painted directly instead of calling super.
         */
        @Override
        protected void paintComponent(Graphics g) {
            final Graphics2D graphics = (Graphics2D) g;
            graphics.setPaint(getButtonBackground());
            graphics.fillRect(0, 0, getWidth(), getHeight());
            if (moduleNameLabel != null) {
                moduleNameLabel.setForeground(getButtonLabelForeground());
            }
            paintChildren(g);
        }
    }

    /**
     * Left side: buttons for SOAPUI_NG (with the Projects label text), DASHBOARD and INTEGRATIONS,
     * each added only when such a module exists. Right side: the endpoint explorer button and the
     * profile button.
     */
    class TopBar extends JPanel {

        private JPanel topPanel = new JPanel(new BorderLayout(0, 0));
        private JPanel topLeftPanel = new JPanel(new MigLayout("", "0[grow, fill]0", "0[grow, fill]0"));
        private JPanel topRightPanel = new JPanel(new MigLayout("", "0[grow]8[]4", "6[grow]6"));
        private final int PREFERRED_BAR_HEIGHT = 40;

        /**
         * Returns the first module of the given type in list order, or null when none exists.
         */
        @Nullable
        private ReadyApiModule getModule(ModuleType moduleType) {
            for (ReadyApiModule module : modules) {
                if (module.getModuleType() == moduleType) {
                    return module;
                }
            }

            return null;
        }

        private void addModuleButton(ModuleType moduleType, @Nullable String name) {
            ReadyApiModule module = getModule(moduleType);
            if (module != null) {
                ModuleLink moduleLink = new ModuleLink(module, name);
                topLeftPanel.add(moduleLink);
            }
        }

        private void addModuleButton(ModuleType moduleType) {
            addModuleButton(moduleType, null);
        }

        TopBar() {
            super(new MigLayout("", "0[grow, fill]0", "0[grow, fill]0"));
            setBackground(TOP_BAR_BACKGROUND_COLOR);
            setPreferredSize(new Dimension(100, PREFERRED_BAR_HEIGHT));
            topPanel.setBackground(TOP_BAR_BACKGROUND_COLOR);
            topLeftPanel.setBackground(TOP_BAR_BACKGROUND_COLOR);
            topRightPanel.setBackground(TOP_BAR_BACKGROUND_COLOR);

            // The startup time is logged when the top bar is constructed, early in
            // buildMainWindow.
            StartupTimeLogger.getInstance().logStartupTime();

            addModuleButton(ModuleType.SOAPUI_NG, messages.get("TopBar.Projects.Button.Text"));
            addModuleButton(ModuleType.DASHBOARD);
            addModuleButton(ModuleType.INTEGRATIONS);

            topRightPanel.add(buildEndpointExplorerButton());
            topRightPanel.add(new UserProfileButton());

            topPanel.add(topLeftPanel, BorderLayout.WEST);
            topPanel.add(topRightPanel, BorderLayout.EAST);
            add(topPanel);
        }

        public JPanel getTopRightPanel() {
            return topRightPanel;
        }

        @Override
        protected void paintComponent(Graphics g) {
            final Graphics2D graphics = (Graphics2D) g;
            graphics.setPaint(TOP_BAR_BACKGROUND_COLOR);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            paintChildren(g);
        }

        /**
         * Only RebuildablePanel children are rebuilt, which are the module links and the profile
         * button. The endpoint explorer button stays as it is.
         */
        private synchronized void rebuildModulePanels(JPanel panel) {
            for (int i = 0; i < panel.getComponentCount(); i++) {
                if (panel.getComponent(i) instanceof RebuildablePanel) {
                    ((RebuildablePanel) panel.getComponent(i)).rebuild();
                }
            }
        }

        public void rebuildModulePanels() {
            rebuildModulePanels(topLeftPanel);
            rebuildModulePanels(topRightPanel);
        }

        /**
         * Each time the button's ancestor moves, for example during layout, it tries to show the
         * endpoint explorer feature slide. The minimum size keeps the text from being clipped.
         */
        private JButton buildEndpointExplorerButton() {
            final String text = messages.get("TopBar.EndpointExplorer.Button.Text");
            final ShowEndpointExplorerAction action = new ShowEndpointExplorerAction();
            final Button button = ButtonFactory.createDefaultActionButton().withFont(new Font("Segoe UI", Font.PLAIN, 13)).withText(text).withAction(action);

            button.addAncestorListener(new AncestorListenerAdapter() {
                @Override
                public void ancestorMoved(AncestorEvent event) {
                    showFeatureSlide(button);
                }
            });

            button.setMinimumSize(new Dimension(135, 28));
            return button;
        }

        /**
         * The hint setting is set to false before the slide is scheduled, so it is shown at most
         * once across runs. It also requires a valid license and permission from WalkthroughUtils.
         */
        private void showFeatureSlide(JButton endpointExplorerButton) {
            LicenseService licenseService = LicenseBootstrap.getLicenseService();
            if (ApplicationEnvironment.getSettings().getBoolean(UISettings.SHOW_ENDPOINT_EXPLORER_HINT, true) && licenseService.hasValidLicense() && WalkthroughUtils.canShowFeatureSlide()) {
                ApplicationEnvironment.getSettings().setBoolean(UISettings.SHOW_ENDPOINT_EXPLORER_HINT, false);
                SwingUtilities.invokeLater(() -> FeatureSlide.showFeatureForComponent(WalkthroughFeature.ENDPOINT_EXPLORER, endpointExplorerButton));
            }
        }
    }

    /**
     * The right-hand profile button. It opens and closes a flyout with license details and shows
     * an error or warning badge when licenses have expired or are close to expiring.
     */
    class UserProfileButton extends TopBarButton {

        private static final int BUTTON_WIDTH = 40;
        private static final int BUTTON_HEIGHT = 40;
        /**
         * Settings key holding the time in epoch milliseconds when a badge was last shown. A value
         * of 0 means none was recorded.
         */
        private static final String BADGE_SHOWN_DATE_SETTING = "UserProfileButton@badgeShownDate";
        /**
         * A badge is due when the smallest number of days left on any license is below this value.
         */
        private static final int NUMBER_OF_DAYS_TO_SHOW_BADGE = 5;


        private final JLabel userProfileIcon = new JLabel();
        private boolean clicked;
        private JPanel mainPanel;
        private UserProfileFlyoutDialog userProfileDialog = null;

        public UserProfileButton() {
            super(new MigLayout("", "0[grow, center]0", "0[grow, center]0"));
            setName("UserProfileButton");
            // The button looks selected only while pressed. The release toggles the flyout and
            // restores the hover state.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    clicked = true;
                    hover = false;
                    update();
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    updateUserProfileDialog();
                    clicked = false;
                    hover = true;
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    hover = true;
                    update();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    hover = false;
                    update();
                }
            });

            // Checks without recording the date, so the periodic check does not use up the day's
            // badge. It rebuilds on the event dispatch thread, where build records the date when
            // it actually shows the badge.
            TimerTask updateLicensingInfoTask = new TimerTask() {
                @Override
                public void run() {
                    if (needToShowBadge(false)) {
                        SwingUtilities.invokeLater(() -> rebuild());
                    }
                }
            };
            new Timer().schedule(updateLicensingInfoTask, 5 * 60 * 1000 /*  first run delay, 5 min */,
                    5 * 60 * 1000 /* delay between each run, 5 min */);

            UISupport.invokeAndWaitIfNotInEDT(this::build);
        }

        /**
         * Toggles on the stored reference: with no dialog it creates and shows one, otherwise it
         * only drops the reference.
         */
        private void updateUserProfileDialog() {
            if (userProfileDialog == null) {
                createUserProfileDialog();
            } else {
                destroyUserProfileDialog();
            }
            update();
        }

        private void destroyUserProfileDialog() {
            userProfileDialog = null;
        }

        /**
         * The x offset aligns the dialog's right edge with the button's. For a 40-pixel button and
         * a 300-pixel dialog the x is -260. The y equals the button height, so the dialog opens
         * just below it. If the popup closes while the pointer is over the button, the reference
         * is kept, so the next release through updateUserProfileDialog clears it instead of
         * opening a new dialog.
         */
        private void createUserProfileDialog() {
            userProfileDialog = new UserProfileFlyoutDialog(licenseMapper);
            final int xCoordinate = getWidth() - userProfileDialog.getWindowWidth();
            userProfileDialog.show(this, xCoordinate, getBounds().height);
            userProfileDialog.addPopupMenuListener(new PopupMenuListenerAdapter() {
                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
                    if (!hover) {
                        destroyUserProfileDialog();
                    }
                    update();
                }
            });
        }

        private void setUserProfileIcon(Icon icon) {
            userProfileIcon.setIcon(icon);
        }

        /**
         * Returns false when a badge was already recorded today, otherwise true. Passing true also
         * records the current time, so the badge shows at most once per calendar day.
         */
        private boolean needToShowBadge(boolean rememberBadgeShownDate) {
            final long value = ApplicationEnvironment.getSettings().getLong(BADGE_SHOWN_DATE_SETTING, 0L);
            if (value != 0L && DateUtil.isTodayDay(new Date(value))) {
                return false;
            }
            if (rememberBadgeShownDate) {
                ApplicationEnvironment.getSettings().setLong(BADGE_SHOWN_DATE_SETTING, new Date().getTime());
            }
            return true;
        }

        /**
         * An expired license gives the error icon. Otherwise, a minimum of fewer than 5 days gives
         * the warning icon: 3 days shows it, 5 days does not. Either badge appears only if none
         * was recorded today. After that the plain icon is returned, even while a license is still
         * expired.
         */
        private Icon getUserProfileIcon() {
            ProfileLicensedModulesInfo licensedModulesInfo = new ProfileLicensedModulesInfo(licenseMapper);
            if (licensedModulesInfo.isAnyLicenseExpired()) {
                if (needToShowBadge(true)) {
                    return UISupport.createImageIcon("/user_profile_error.svg");
                }
            } else {
                if (licensedModulesInfo.getMinDaysUntilExpiration() < NUMBER_OF_DAYS_TO_SHOW_BADGE && needToShowBadge(true)) {
                    return UISupport.createImageIcon("/user_profile_warning.svg");
                }
            }
            return USER_PROFILE_ICON;
        }

        /**
         * Recomputes the icon on every build, which is how license updates and the timer change
         * the badge.
         */
        protected synchronized void build() {
            mainPanel = new JPanel(new MigLayout("", "0[grow, center]0", "0[center]0"));
            mainPanel.setOpaque(false);
            mainPanel.setForeground(Color.WHITE);
            setUserProfileIcon(getUserProfileIcon());

            userProfileIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
            mainPanel.add(userProfileIcon);
            add(mainPanel);
        }

        /**
         * Unlike ModuleLink, this also refreshes the UI of the button and the top bar right after
         * rebuilding.
         */
        @Override
        protected synchronized void rebuild() {
            if (mainPanel != null)
                remove(mainPanel);
            build();
            update();
        }

        @Override
        protected void paintComponent(Graphics g) {
            final Graphics2D graphics = (Graphics2D) g;
            graphics.setPaint(getButtonBackground());
            graphics.fillRect(0, 0, getWidth(), getHeight());
            paintChildren(g);
        }

        @Override
        protected boolean isSelected() {
            return clicked;
        }

        @Override
        protected boolean isOnLeft() {
            return false;
        }

        /**
         * Refreshes this button and the whole top bar so background changes from hover or press
         * appear at once.
         */
        private void update() {
            updateUI();
            topBar.updateUI();
        }
    }

    /**
     * The check box item toggles its state before firing this action, so isToolbarVisible already
     * reads the new state. The message is posted synchronously.
     */
    class ToggleToolbarViewMenuAction extends AbstractAction {

        ToggleToolbarViewMenuAction() {
            super("Toolbar");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            EventBus.getEventBus().post(new ToolbarVisibilityChangeMessage(isToolbarVisible()));
        }
    }

    /**
     * Hiding first closes an open log pane and then hides the toolbar. Showing reveals the toolbar
     * and then opens the log, so the log pane is not left open behind a hidden toolbar.
     */
    class ToggleLogsFromMenuAction extends AbstractAction {

        ToggleLogsFromMenuAction() {
            super("Logs");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (logToolbar.isVisible()) {
                if (toggleLogAction.getState()) {
                    toggleLogAction.actionPerformed(null);
                }
                logToolbar.setVisible(false);
            } else {
                logToolbar.setVisible(true);
                if (!toggleLogAction.getState()) {
                    toggleLogAction.actionPerformed(null);
                }
            }
        }
    }

    /**
     * Marks top bar children that TopBar.rebuildModulePanels can rebuild. The default rebuild does
     * nothing.
     */
    private class RebuildablePanel extends JPanel {
        public RebuildablePanel(MigLayout migLayout) {
            super(migLayout);
        }

        protected void rebuild() {
        }
    }

    /**
     * Sets a 5-pixel divider and registers itself with the log component as its toggle action.
     */
    private class ToggleLogSplitPaneComponentAction extends ToggleSplitPaneComponentAction {
        ToggleLogSplitPaneComponentAction(JComponent component, JSplitPane splitPane, float defaultDividerLocation) {
            super(LOGS_EXPAND, component, splitPane, defaultDividerLocation);
            setDividerSize(5);
            putValue(SMALL_ICON, SVGCollectionManager.getOrCreateImage("/dbl_arrow_up.svg", SVGIconState.DEFAULT));
            logComponent.setToggleAction(this);
        }

        /**
         * After the base toggle, the icon, rollover icon and name are swapped to match the new
         * state, and the matching analytics action is tracked. The background is reset because the
         * hover color could otherwise stay after the click.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            if (getState()) {
                com.eviware.soapui.analytics.Analytics.trackAction(ReadyApiActions.SHOW_LOGS);
                putValue(SMALL_ICON, SVGCollectionManager.getOrCreateImage("/dbl_arrow_down.svg", SVGIconState.DEFAULT));
                toggleLogButton.setRolloverIcon(SVGCollectionManager.getOrCreateImage("/dbl_arrow_down.svg", SVGIconState.HOVERED));
                putValue(Action.NAME, LOGS_COLLAPSE);
            } else {
                com.eviware.soapui.analytics.Analytics.trackAction(ReadyApiActions.HIDE_LOGS);
                putValue(SMALL_ICON, SVGCollectionManager.getOrCreateImage("/dbl_arrow_up.svg", SVGIconState.DEFAULT));
                toggleLogButton.setRolloverIcon(SVGCollectionManager.getOrCreateImage("/dbl_arrow_up.svg", SVGIconState.HOVERED));
                putValue(Action.NAME, LOGS_EXPAND);
            }
            toggleLogButton.setBackground(LOGS_BUTTON_NORMAL_BACKGROUND);
        }
    }

    /**
     * On every opening of the File menu it tracks a click for the active module and refreshes the
     * integration item.
     */
    private class FileMenuListener implements MenuListener {

        @Override
        public void menuSelected(MenuEvent e) {
            Analytics.getAnalyticsManager().trackEvent(new ClickFileEvent(activeModule.getName()));
            updateIntegrationMenuComponent();
        }

        /**
         * The update request goes out with post, not postAsync, before the integration count is
         * read. Old integration items are removed from the live menu. The insert position comes
         * from the snapshot taken before removal, and it still matches because the removed item
         * sits after New Empty Project. With one or more integrations, the fresh item lands just
         * after New Empty Project.
         */
        private void updateIntegrationMenuComponent() {
            eventBus.post(new IntegrationCallForUpdateMessage());

            final Component[] components = fileMenu.getMenuComponents();
            for (Component component : components) {
                if (component instanceof JMenuItem && ((JMenuItem) component).getText().equals(CREATE_PROJECT_VIA_INTEGRATION_MENU_ITEM_TITLE)) {
                    fileMenu.remove(component);
                }
            }

            if (IntegrationStateHelper.getInstance().getIntegrationCount() > 0) {
                for (int index=0;index<components.length;index++) {
                    if (!(components[index] instanceof JMenuItem)) continue;
                    if (((JMenuItem) components[index]).getText().equals(NEW_EMPTY_PROJECT_MENU_ITEM_TITLE)) {
                        fileMenu.insert(createProjectViaIntegrationComponent(), index + 1);
                        break;
                    }
                }
            }
        }

        @Override
        public void menuDeselected(MenuEvent e) {

        }

        @Override
        public void menuCanceled(MenuEvent e) {

        }
    }
}
