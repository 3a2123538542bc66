/*
 * Toolbar action that shows the database connection editor for the selected project.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.components.StandInEditor;

/**
 * Opens the database connection editor of the selected project.
 */
public class JdbcFromToolbarAction extends AbstractToolBarAction<Project> {

    public JdbcFromToolbarAction() {
        // The button is enabled only while the selection is a Project, because that is the target
        // type getTargetModelItem checks.
        super("Databases", "Open the database connection editor for the selected project", Project.class);
    }

    @Override
    public void perform(Project target, Object param) {
        StandInEditor.show("Database Connections", target);
    }
}
