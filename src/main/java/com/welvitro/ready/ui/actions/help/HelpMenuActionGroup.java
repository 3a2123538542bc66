/*
 * Builds a Help menu that inserts every entry of the common help group by its id, then adds a
 * separator and the About dialog action.
 */
package com.welvitro.ready.ui.actions.help;

import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;

import static com.eviware.soapui.plugins.ActionMapping.Type.INSERT;
import static com.eviware.soapui.plugins.ActionMapping.Type.SEPARATOR;

/**
 * The macOS group inserts only the common group; this one appends the About action after it.
 */
@ActionGroup(actions = {
        @ActionMapping(groupId = "ReadyApiCommonHelpActionGroup", type = INSERT),
        @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = ShowAboutDialogAction.class)
})
public class HelpMenuActionGroup extends DefaultSoapUIActionGroup {
    public HelpMenuActionGroup() {
        super("ReadyApiHelpActionGroup", "Help");
    }
}
