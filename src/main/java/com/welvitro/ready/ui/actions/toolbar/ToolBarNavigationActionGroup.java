/*
 * Registers the back and forward actions, followed by a separator, as one toolbar action group.
 * The group's id and name are passed to the superclass in the constructor.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;

@ActionGroup(actions = {
		@ActionMapping(actionClass = BackAction.class,
				iconPath = "/back.svg",
				isToolbarAction = true),
		@ActionMapping(actionClass = ForwardAction.class,
				iconPath = "/forward.svg",
				isToolbarAction = true),
		@ActionMapping(type = ActionMapping.Type.SEPARATOR,
				isToolbarAction = true)
})
public class ToolBarNavigationActionGroup extends DefaultSoapUIActionGroup {

    public ToolBarNavigationActionGroup() {
        super("ReadyApiToolbarNavigationActionGroup", "GlobalNavigation");
    }
}
