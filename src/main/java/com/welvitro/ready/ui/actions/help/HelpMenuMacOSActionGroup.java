/*
 * Help menu variant with its own id that holds only the shared help entries, inserted from the
 * common group, with no About item after them.
 */
package com.welvitro.ready.ui.actions.help;

import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;

import static com.eviware.soapui.plugins.ActionMapping.Type.INSERT;

@ActionGroup(actions = {
        @ActionMapping(groupId = "ReadyApiCommonHelpActionGroup", type = INSERT),
})
public class HelpMenuMacOSActionGroup extends DefaultSoapUIActionGroup {
    public HelpMenuMacOSActionGroup() {
        super("ReadyApiMacOSHelpActionGroup", "Help");
    }
}
