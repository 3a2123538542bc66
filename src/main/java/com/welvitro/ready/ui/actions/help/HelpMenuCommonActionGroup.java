/*
 * Defines the help entries shared by the other Help groups, which pull them in by this group's id
 * through INSERT mappings. Three entries reuse ShowOnlineHelpAction, each with its own menu name
 * and a page address passed as param. The remaining single actions are split by separators into
 * blocks: forum search, system properties, version update, starter page, quick tour and license
 * management.
 */
package com.welvitro.ready.ui.actions.help;

import com.eviware.soapui.SearchForumAction;
import com.eviware.soapui.actions.ShowSystemPropertiesAction;
import com.eviware.soapui.impl.support.actions.ShowOnlineHelpAction;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;
import com.welvitro.ready.license.action.LicenseManagerAction;
import com.welvitro.ready.ui.VersionUpdateAction;

import static com.eviware.soapui.plugins.ActionMapping.Type.SEPARATOR;

/**
 * Entries appear in listed order. Several mappings share a line, and each SEPARATOR closes the
 * block of the action just before it.
 */
@ActionGroup(actions = {
        @ActionMapping(actionClass = ShowOnlineHelpAction.class, name = "Getting Started", param = "https://support.vendor.example/readyapi/docs/get-started.html"),
        @ActionMapping(actionClass = ShowOnlineHelpAction.class, name = "Online Documentation", param = "https://support.vendor.example/readyapi/docs/"),
        @ActionMapping(actionClass = ShowOnlineHelpAction.class, name = "Join Our Community", param = "https://community.vendor.example/ready_api?utm_source=mainmenu&utm_medium=rapi&utm_campaign=welcome"),
        @ActionMapping(actionClass = SearchForumAction.class), @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = ShowSystemPropertiesAction.class), @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = VersionUpdateAction.class), @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = ShowStarterPageAction.class), @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = ShowSoapTutorialAction.class), @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = LicenseManagerAction.class)
})
public class HelpMenuCommonActionGroup extends DefaultSoapUIActionGroup {
    public HelpMenuCommonActionGroup() {
        // This id must match the groupId in the INSERT mappings of HelpMenuActionGroup and
        // HelpMenuMacOSActionGroup for those menus to include these entries.
        super("ReadyApiCommonHelpActionGroup", "Help");
    }
}
