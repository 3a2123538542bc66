/*
 * Toolbar action that shows the JMS configuration for the selected project.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.components.StandInEditor;

/**
 * Opens the JMS configuration of the selected project.
 */
public class JmsFromToolbarAction extends AbstractToolBarAction<Project> {

    public JmsFromToolbarAction() {
        // "JMS" serves as both the displayed name and the action id.
        super("JMS", "Open JMS configuration for the selected project", Project.class);
    }

    @Override
    public void perform(Project target, Object param) {
        StandInEditor.show("JMS Configuration", target);
    }
}
