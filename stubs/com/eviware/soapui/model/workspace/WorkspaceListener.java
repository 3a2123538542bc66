// Stand-in for the host's workspace listener: told when projects come and go and when the workspace changes.
package com.eviware.soapui.model.workspace;

import com.eviware.soapui.model.project.Project;

import java.io.File;

public interface WorkspaceListener {
    default void projectAdded(Project project) {
    }

    default void projectRemoved(Project project) {
    }

    default void projectOpened(Project project) {
    }

    default void workspaceSwitched(File oldFile, Workspace workspace) {
    }
}
