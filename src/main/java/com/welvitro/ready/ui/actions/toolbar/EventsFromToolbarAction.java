/*
 * Toolbar action that shows the event handler editor for the selected project.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.components.StandInEditor;

/**
 * Opens the event handler editor of the selected project.
 */
public class EventsFromToolbarAction extends AbstractToolBarAction<Project> {

    public EventsFromToolbarAction() {
        // "Events" is both the displayed name and the action id; getTargetModelItem gives this
        // action a target only while a Project is selected.
        super("Events", "Open the event handler editor for the selected project", Project.class);
    }

    @Override
    public void perform(Project target, Object param) {
        StandInEditor.show("Event Handlers", target);
    }
}
