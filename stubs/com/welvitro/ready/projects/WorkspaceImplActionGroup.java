// Stand-in for the Projects module's workspace action group, inserted at the top of the File menu.
package com.welvitro.ready.projects;

import com.eviware.soapui.impl.actions.ImportProjectAction;
import com.eviware.soapui.impl.actions.ReloadWorkspaceAction;
import com.eviware.soapui.impl.actions.SaveAllProjectsAction;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;

@ActionGroup(actions = {
        @ActionMapping(actionClass = ImportProjectAction.class),
        @ActionMapping(actionClass = SaveAllProjectsAction.class),
        @ActionMapping(actionClass = ReloadWorkspaceAction.class)
})
public class WorkspaceImplActionGroup extends DefaultSoapUIActionGroup<Workspace> {
    public WorkspaceImplActionGroup() {
        super("WorkspaceImplActions", "Workspace");
    }
}
