// Stand-in for the host's workspace: the list of open projects, kept as project file paths in a workspace XML file.
package com.eviware.soapui.impl;

import com.eviware.soapui.ProjectRemovedMessage;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.XmlFiles;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.mock.GenericMockService;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.project.SaveStatus;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.model.workspace.WorkspaceListener;
import com.eviware.soapui.support.SoapUIException;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WorkspaceImpl implements Workspace {
    private static final Logger log = LoggerFactory.getLogger(WorkspaceImpl.class);
    private static final String DEFAULT_NAME = "Projects";

    private final String id = UUID.randomUUID().toString();
    private final List<Project> projects = new CopyOnWriteArrayList<>();
    private final List<WorkspaceListener> listeners = new CopyOnWriteArrayList<>();
    private String name = DEFAULT_NAME;
    private File file;

    private WorkspaceImpl(File file) {
        this.file = file.getAbsoluteFile();
    }

    public static WorkspaceImpl open(File workspaceFile) {
        WorkspaceImpl workspace = new WorkspaceImpl(workspaceFile);
        try {
            workspace.load();
        } catch (SoapUIException e) {
            log.warn("Could not read workspace file {}, starting empty", workspace.file, e);
            workspace.name = workspace.file.getName().replaceFirst("\\.xml$", "");
        }
        return workspace;
    }

    private void load() throws SoapUIException {
        projects.clear();
        name = DEFAULT_NAME;
        if (!file.exists()) {
            return;
        }
        Element root;
        try {
            root = XmlFiles.parse(file).getDocumentElement();
        } catch (Exception e) {
            throw new SoapUIException("Could not read workspace file " + file + ": " + e.getMessage(), e);
        }
        // A file in SoapUI's own workspace format, which has a soapui-workspace root element and
        // keeps each project path as the text of a project element, fails this check here and is
        // reported as not a workspace file.
        if (!"workspace".equals(XmlFiles.localName(root))) {
            throw new SoapUIException("Not a workspace file: " + file);
        }
        name = XmlFiles.attr(root, "name", DEFAULT_NAME);
        for (Element element : XmlFiles.children(root, "project")) {
            File projectFile = new File(element.getAttribute("file")).getAbsoluteFile();
            try {
                projects.add(projectFile.exists() ? WsdlProject.load(this, projectFile)
                        : new WsdlProject(this, projectFile, WsdlProject.nameFromFile(projectFile)));
            } catch (SoapUIException e) {
                log.warn("Skipping project {}", projectFile, e);
            }
        }
    }

    public void save() {
        try {
            write();
        } catch (IOException e) {
            log.error("Could not save workspace {}", file, e);
        }
    }

    private void write() throws IOException {
        Document document = XmlFiles.newDocument();
        Element root = document.createElement("workspace");
        root.setAttribute("name", name);
        document.appendChild(root);
        for (Project project : projects) {
            Element element = document.createElement("project");
            element.setAttribute("file", project.getFile().getAbsolutePath());
            root.appendChild(element);
        }
        XmlFiles.write(document, file);
    }

    public void saveAllProjects() {
        for (Project project : projects) {
            try {
                project.save();
            } catch (IOException e) {
                log.error("Could not save project {}", project.getName(), e);
            }
        }
    }

    @Override
    public Project importProject(String path) throws SoapUIException {
        File projectFile = new File(path).getAbsoluteFile();
        Project open = findByFile(projectFile);
        if (open != null) {
            return open;
        }
        Project project = WsdlProject.load(this, projectFile);
        addProject(project);
        return project;
    }

    private Project findByFile(File projectFile) {
        for (Project project : projects) {
            if (project.getFile().toPath().normalize().equals(projectFile.toPath().normalize())) {
                return project;
            }
        }
        return null;
    }

    private void addProject(Project project) {
        projects.add(project);
        for (WorkspaceListener listener : listeners) {
            listener.projectAdded(project);
            listener.projectOpened(project);
        }
        save();
    }

    @Override
    public Project createProject(String projectName, File projectFile) throws SoapUIException {
        if (projectFile.exists() || findByFile(projectFile.getAbsoluteFile()) != null) {
            throw new SoapUIException("Project file already exists: " + projectFile.getAbsolutePath());
        }
        WsdlProject project = new WsdlProject(this, projectFile, projectName);
        try {
            project.save();
        } catch (IOException e) {
            throw new SoapUIException("Could not create project file " + projectFile + ": " + e.getMessage(), e);
        }
        addProject(project);
        return project;
    }

    @Override
    public void removeProject(Project project) {
        // A project that is not in the list is ignored here. SoapUI instead throws a
        // RuntimeException when asked to remove a project its workspace does not hold.
        if (!projects.remove(project)) {
            return;
        }
        stopMockServices(List.of(project));
        for (WorkspaceListener listener : listeners) {
            listener.projectRemoved(project);
        }
        save();
        EventBus.getEventBus().post(new ProjectRemovedMessage(project));
    }

    @Override
    public int getProjectCount() {
        return projects.size();
    }

    @Override
    public Project getProjectAt(int index) {
        return projects.get(index);
    }

    @Override
    public List<Project> getProjectList() {
        return new ArrayList<>(projects);
    }

    @Override
    public void switchWorkspace(File newFile) throws SoapUIException {
        saveAllProjects();
        save();
        File oldFile = file;
        String oldName = name;
        List<Project> oldProjects = new ArrayList<>(projects);
        file = newFile.getAbsoluteFile();
        try {
            load();
        } catch (SoapUIException e) {
            file = oldFile;
            name = oldName;
            projects.clear();
            projects.addAll(oldProjects);
            throw e;
        }
        stopMockServices(oldProjects);
        if (!file.exists()) {
            save();
        }
        ApplicationEnvironment.getSettings().setString("Workspace@path", file.getAbsolutePath());
        fireSwitched(oldFile);
    }

    private void fireSwitched(File oldFile) {
        for (WorkspaceListener listener : listeners) {
            listener.workspaceSwitched(oldFile, this);
        }
    }

    @Override
    public void reload() {
        for (int i = 0; i < projects.size(); i++) {
            Project project = projects.get(i);
            try {
                projects.set(i, WsdlProject.load(this, project.getFile()));
                stopMockServices(List.of(project));
            } catch (SoapUIException e) {
                log.warn("Could not reload project {}", project.getFile(), e);
            }
        }
        fireSwitched(file);
    }

    /** A project that leaves the workspace stops its running mock services. */
    private static void stopMockServices(List<Project> leaving) {
        for (Project project : leaving) {
            project.getChildren().stream().filter(GenericMockService.class::isInstance).forEach(mock -> ((GenericMockService) mock).stop());
        }
    }

    @Override
    public SaveStatus onClose() {
        try {
            for (Project project : projects) {
                project.save();
            }
            write();
            return SaveStatus.SUCCESS;
        } catch (IOException e) {
            log.error("Could not save the workspace on close", e);
            return SaveStatus.FAILED;
        }
    }

    @Override
    public void ensureProjectsCompatibilityOnStart() {
        for (Project project : projects) {
            if (!project.getFile().exists()) {
                log.warn("Removing project {} from the workspace: its file {} no longer exists", project.getName(), project.getFile());
                removeProject(project);
            }
        }
    }

    @Override
    public void addWorkspaceListener(WorkspaceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeWorkspaceListener(WorkspaceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public File getFile() {
        return file;
    }

    public void setName(String name) {
        this.name = name;
        fireSwitched(file);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<? extends ModelItem> getChildren() {
        return getProjectList();
    }

    @Override
    public ModelItem getParent() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
