// Stand-in for the Projects module's quick-create actions at the top of the File menu and in the module's toolbar group.
package com.welvitro.ready.projects;

import com.eviware.soapui.impl.actions.NewRestProjectAction;
import com.eviware.soapui.impl.actions.NewSoapProjectAction;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;
import com.eviware.soapui.support.action.swing.SwingToolbarActionDelegate;
import com.welvitro.ready.ui.toolbar.DefaultToolbarComponentGroup;
import com.welvitro.ready.ui.toolbar.ToolbarComponentGroup;
import com.welvitro.ready.ui.toolbar.ToolbarItem;
import com.welvitro.soapui.ui.components.toolbar.LicenseDependentButton;

import java.util.SortedSet;

import javax.swing.JButton;

@ActionGroup(actions = {
        @ActionMapping(actionClass = NewSoapProjectAction.class, toolbarIndex = 0, isToolbarAction = true),
        @ActionMapping(actionClass = NewRestProjectAction.class, toolbarIndex = 1, isToolbarAction = true)
})
public class ModulesQuickCreateActionGroup extends DefaultSoapUIActionGroup<Workspace> implements ToolbarComponentGroup {
    private final DefaultToolbarComponentGroup toolbarItems = new DefaultToolbarComponentGroup(getId());

    public ModulesQuickCreateActionGroup() {
        super("ModulesQuickCreateActions", "Quick Create");
    }

    @Override
    public String getToolbarGroupId() {
        return getId();
    }

    @Override
    public SortedSet<ToolbarItem> getToolbarItems() {
        return toolbarItems.getToolbarItems();
    }

    /** Each mapped action is shown as a button that the toolbar builder enables by the module's licence. */
    @Override
    public void addToolbarItem(ToolbarItem item) {
        toolbarItems.addToolbarItem(new SwingToolbarActionDelegate(((SwingToolbarActionDelegate) item).getMapping()) {
            @Override
            protected JButton createButton() {
                return new LicenseDependentButton(this);
            }
        });
    }
}
