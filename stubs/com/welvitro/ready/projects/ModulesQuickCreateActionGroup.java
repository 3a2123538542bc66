// Stand-in for the Projects module's quick-create actions at the top of the File menu.
package com.welvitro.ready.projects;

import com.eviware.soapui.impl.actions.NewRestProjectAction;
import com.eviware.soapui.impl.actions.NewSoapProjectAction;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;

@ActionGroup(actions = {
        @ActionMapping(actionClass = NewSoapProjectAction.class),
        @ActionMapping(actionClass = NewRestProjectAction.class)
})
public class ModulesQuickCreateActionGroup extends DefaultSoapUIActionGroup<Workspace> {
    public ModulesQuickCreateActionGroup() {
        super("ModulesQuickCreateActions", "Quick Create");
    }
}
