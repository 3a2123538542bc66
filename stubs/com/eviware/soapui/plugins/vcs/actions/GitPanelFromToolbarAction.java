// Stand-in for the host's toolbar Git action: a dialog saying the git integration is not part of this build.
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.actions.toolbar.AbstractToolBarAction;

import javax.swing.JOptionPane;

public class GitPanelFromToolbarAction extends AbstractToolBarAction<Project> {

    public GitPanelFromToolbarAction() {
        super("Git", "Opens the git panel for the selected project", Project.class);
    }

    @Override
    public void perform(Project project, Object param) {
        if (project != null) {
            JOptionPane.showMessageDialog(UISupport.getMainFrame(), "The git integration for project \"" + project.getName()
                    + "\" is not part of this build.", "Git - " + project.getName(), JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
