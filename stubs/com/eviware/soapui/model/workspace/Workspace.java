// Stand-in for the host's workspace: the root model item holding the open projects.
package com.eviware.soapui.model.workspace;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.project.SaveStatus;
import com.eviware.soapui.support.SoapUIException;

import java.io.File;
import java.util.List;

public interface Workspace extends ModelItem {
    Project importProject(String path) throws SoapUIException;

    void removeProject(Project project);

    int getProjectCount();

    Project getProjectAt(int index);

    List<Project> getProjectList();

    void switchWorkspace(File file) throws SoapUIException;

    Project createProject(String name, File file) throws SoapUIException;

    SaveStatus onClose();

    void ensureProjectsCompatibilityOnStart();

    void reload();

    void addWorkspaceListener(WorkspaceListener listener);

    void removeWorkspaceListener(WorkspaceListener listener);

    File getFile();
}
