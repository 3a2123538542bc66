/*
 * Defines the global toolbar purely through annotations. Four project-related actions and a
 * preferences action are mapped to toolbar positions by the index constants. A separate component
 * configuration lists an environments combo box and a proxy button. Toolbar items added at runtime
 * go to a DefaultToolbarComponentGroup created with this group's id, and getToolbarItems returns
 * its sorted set.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.actions.ApplyProxyToolbarButton;
import com.eviware.soapui.actions.SoapUIPreferencesFromToolbarAction;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.plugins.vcs.actions.GitPanelFromToolbarAction;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;
import com.welvitro.ready.functional.view.EnvironmentsToolbarComboBox;
import com.welvitro.ready.ui.toolbar.DefaultToolbarComponentGroup;
import com.welvitro.ready.ui.toolbar.ToolbarComponentGroup;
import com.welvitro.ready.ui.toolbar.ToolbarComponentGroupConfiguration;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import java.util.SortedSet;

/**
 * These component classes form the toolbar component group, apart from the action mappings below.
 */
@ToolbarComponentGroupConfiguration(components = {
		EnvironmentsToolbarComboBox.class,
		ApplyProxyToolbarButton.class
})
@ActionGroup(actions = {
		@ActionMapping(name = "Git",
				description = "Opens the git panel for the selected project",
				iconPath = "/git.svg",
				actionClass = GitPanelFromToolbarAction.class,
				exceptForModelItems = {Workspace.class},
				toolbarIndex = GlobalToolBarActionGroup.GIT_INDEX,
				isToolbarAction = true),
		@ActionMapping(name = "Events",
				description = "Open the event handler editor for the selected project",
				iconPath = "/events.svg",
				actionClass = EventsFromToolbarAction.class,
				exceptForModelItems = Workspace.class,
				toolbarIndex = GlobalToolBarActionGroup.EVENTS_INDEX,
				isToolbarAction = true),
		@ActionMapping(name = "Databases",
				description = "Open the database connection editor for the selected project",
				iconPath = "/database.svg",
				actionClass = JdbcFromToolbarAction.class,
				exceptForModelItems = Workspace.class,
				toolbarIndex = GlobalToolBarActionGroup.DATABASES_INDEX,
				isToolbarAction = true),
		@ActionMapping(name = "JMS",
				description = "Open JMS configuration for the selected project",
				iconPath = "/jms.svg",
				actionClass = JmsFromToolbarAction.class,
				exceptForModelItems = Workspace.class,
				toolbarIndex = GlobalToolBarActionGroup.JMS_INDEX,
                alwaysLabeled = false,
                isToolbarAction = true),
		@ActionMapping(actionClass = SoapUIPreferencesFromToolbarAction.class,
				iconPath = "/preferences_sienna.svg",
				toolbarIndex = GlobalToolBarActionGroup.PREFERENCE_INDEX,
				isToolbarAction = true)
})
public class GlobalToolBarActionGroup extends DefaultSoapUIActionGroup implements ToolbarComponentGroup {

	// Field initializers run after the superclass constructor, so getId() is called once the
	// constructor's id has been passed in.
	private DefaultToolbarComponentGroup defaultToolbarComponentGroup = new DefaultToolbarComponentGroup(getId());

	// The toolbarIndex values used by the mappings are 0 to 3 and then 6. No mapping here uses
	// positions 4 and 5.
	public static final int GIT_INDEX = 0;
	public static final int EVENTS_INDEX = 1;
	public static final int DATABASES_INDEX = 2;
	public static final int JMS_INDEX = 3;
	public static final int PREFERENCE_INDEX = 6;

	public GlobalToolBarActionGroup() {
		super("ReadyApiGlobalToolBarActionGroup", "GlobalToolBar");
	}

	// Returns the same id the delegate group was created with.
	public String getToolbarGroupId() {
		return getId();
	}

	@Override
	public SortedSet<ToolbarItem> getToolbarItems() {
		return defaultToolbarComponentGroup.getToolbarItems();
	}

	// All items go to the delegate, which keeps them in the sorted set returned by
	// getToolbarItems.
	public void addToolbarItem(ToolbarItem toolbarItem) {
		defaultToolbarComponentGroup.addToolbarItem(toolbarItem);
	}
}
