// Stand-in for the host's event-bus message posted after a project was removed from the workspace.
package com.eviware.soapui;

import com.eviware.soapui.model.project.Project;

public class ProjectRemovedMessage {
    private final Project project;

    public ProjectRemovedMessage(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
