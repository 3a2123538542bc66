/*
 * Exposes GUI automation operations (project import, creation and removal, running registered
 * actions, showing items or modules, starting virtual services, reading memory use and exiting)
 * through the CommonGuiDriverMBean interface. Most operations that return a GuiDriverResponse
 * start a StopWatch first, so the reported time covers the whole call, and then wrap the elapsed
 * milliseconds and the affected model item into the response. Items are always located by id
 * through getModelItemById, searched from the current workspace. Showing a module blocks on this
 * object's monitor until handleModuleWasShownMessage, received through the EventBus registration
 * made in the constructor, sets the shared flag and notifies.
 */
package com.welvitro.ready.ui.performance;

import com.eviware.soapui.SoapUIProCore;
import com.eviware.soapui.impl.WsdlInterfaceFactory;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.WadlImporter;
import com.eviware.soapui.impl.support.definition.support.ReadyApiXmlException;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.mock.GenericMockService;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.CancelException;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.SoapUIAction;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.event.ModuleDisplayedMessage;
import com.welvitro.ready.core.event.ReadyApiEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import net.engio.mbassy.listener.Handler;

import org.apache.commons.lang.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ReadyApiEventHandler
public class CommonGuiDriver implements CommonGuiDriverMBean {
    public static final Logger logger = LoggerFactory.getLogger(CommonGuiDriver.class);

    private final SoapUIProCore soapUICore;
    private Workspace workspace;
    /**
     * Milliseconds passed to Object.wait in showModelItem, so a module has 20 seconds to report
     * being shown.
     */
    private static final int displayModuleTimeout = 20000;

    /**
     * Public and static, so its value is shared by every instance; isRIALoaded() only reports it.
     */
    public static boolean isRIALoaded = false;

    /**
     * Static and volatile, so it is shared across instances, while the wait and notify use each
     * instance's own monitor.
     */
    private static volatile boolean isModuleDisplayed = false;

    /**
     * Registration is required for handleModuleWasShownMessage to be called; finalize undoes it.
     */
    public CommonGuiDriver() {
        soapUICore = SoapUIProCore.getInstance();
        workspace = ApplicationEnvironment.getWorkspace();
        EventBus.getEventBus().register(this);
    }

    @Override
    public GuiDriverResponse importProject(String projectFilePath) {
        StopWatch watch = new StopWatch();
        watch.start();

        try {
            // An import failure is returned as an ERROR response with no model item instead of
            // being thrown.
            Project model = workspace.importProject(projectFilePath);
            return makeSuccessResponse(watch, model);
        } catch (SoapUIException e) {
            return makeErrorResponse(watch, null, e);
        }
    }

    /**
     * Returns false when the id is unknown or names an item that is not a project.
     */
    @Override
    public boolean removeProject(String projectId) {
        ModelItem modelItem = getModelItemById(projectId);

        if (modelItem instanceof Project) {
            workspace.removeProject((Project) modelItem);
            return true;
        }

        return false;
    }

    @Override
    public void clearWorkspace() {
        // Always removes the first project and re-reads the count, instead of iterating over a
        // list that shrinks during removal.
        while (workspace.getProjectCount() > 0) {
            workspace.removeProject(workspace.getProjectAt(0));
        }
    }

    @Override
    public GuiDriverResponse executeAction(String actionId, String modelItemId, String parameters) {
        StopWatch watch = new StopWatch();
        watch.start();

        ModelItem modelItem;
        // An empty or null item id makes the action run against the workspace itself.
        if (StringUtils.hasContent(modelItemId)) {
            modelItem = getModelItemById(modelItemId);
        } else {
            modelItem = workspace;
        }

        SoapUIAction action = soapUICore.getActionRegistry().getAction(actionId);

        // Throwable is caught so that any failure inside the action is returned to the caller as
        // an ERROR response carrying the item.
        try {
            action.perform(modelItem, parameters);
        } catch (Throwable error) {
            logger.error("Couldn't execute action from MBean", error);
            return makeErrorResponse(watch, modelItem, error);
        }

        return makeSuccessResponse(watch, modelItem);
    }

    @Override
    public List<String> findModelItemsByName(String parentId, String name) {
        // Only null means the workspace here; an empty string is looked up as an id, and an id
        // that matches no item finds nothing.
        ModelItem parentItem = parentId == null ? workspace : getModelItemById(parentId);
        return parentItem == null ? new ArrayList<String>() : getIdsForItemsNamed(name, parentItem);
    }

    /**
     * Depth-first and case-insensitive: a child's id is added before its descendants' ids, so with
     * name "login", items "Login" and its grandchild "LOGIN" both match, parent first.
     */
    private List<String> getIdsForItemsNamed(String name, ModelItem parentItem) {
        List<String> ids = new ArrayList<String>();

        List<? extends ModelItem> childList = parentItem.getChildren();

        for (ModelItem child : childList) {
            if (name.equalsIgnoreCase(child.getName())) {
                ids.add(child.getId());
            }

            ids.addAll(getIdsForItemsNamed(name, child));
        }
        return ids;
    }

    @Override
    public GuiDriverResponse showModelItem(String modelItemId) {
        // Delegates with no module, so the display calls receive a null module id.
        return showModelItem(modelItemId, null);
    }

    @Override
    public GuiDriverResponse showModelItem(String modelItemId, ReadyApiTool module) {
        String moduleID = module == null ? null : module.getId();
        ModelItem modelItem = getModelItemById(modelItemId);
        StopWatch watch = new StopWatch();
        watch.start();

        // With no item id the method shows only the module and blocks until it confirms; otherwise
        // it shows the item without waiting.
        if (modelItemId == null) {
            synchronized (this) {
                try {
                    // The flag is reset before the display request so that a confirmation from an
                    // earlier call cannot satisfy this wait.
                    isModuleDisplayed = false;
                    UISupport.displayModule(moduleID);
                    // woken up by handleModuleWasShownMessage once the module is shown
                    wait(displayModuleTimeout);
                    // wait can return on timeout without any notification, so the flag tells a
                    // confirmed display apart from the 20 second timeout.
                    if (!isModuleDisplayed) {
                        throw new TimeoutException("Display module timeout.");
                    }
                } catch (Exception e) {
                    logger.error("Couldn't display module: " + moduleID, e);
                    return makeErrorResponse(watch, modelItem, e);
                }
            }
        } else {
            UISupport.displayItem(modelItem, moduleID);
        }
        return makeSuccessResponse(watch, modelItem);
    }

    @Override
    public boolean closeModelItemPanel(String modelId) {
        try {
            ModelItem modelItem = getModelItemById(modelId);
            SoapUIDesktop desktop = ApplicationEnvironment.getDesktop();
            if (modelItem == null) {
                return false;
            }

            if (desktop != null) {
                desktop.closeDesktopPanel(modelItem);
            } else {
                return false;
            }
        } catch (Exception e) {
            logger.error("Couldn't close desktop panel", e);
            return false;
        }

        return true;
    }

    /**
     * Returns true only when the service was found and start() returned normally; every other path
     * logs and returns false.
     */
    @Override
    public boolean startVirt(String projectId, String virtName) {
        ModelItem modelItem = getModelItemById(projectId);
        if (modelItem instanceof Project) {
            Project testProject = (Project) modelItem;
            GenericMockService virtualService = findVirt(virtName, testProject);
            if (virtualService != null) {
                try {
                    virtualService.start();
                    return true;
                } catch (Exception e) {
                    logger.error("Error when starting the virtual service [" + virtName + "]", e);
                }
            } else {
                logger.warn("The virtual service {} not found in project {}", virtName, testProject.getName());
            }
        } else {
            logger.warn("No project found for ID {}", projectId);
        }
        return false;
    }

    /**
     * A SOAP mock service of that name is preferred; the REST mock lookup happens only when none
     * exists.
     */
    private GenericMockService findVirt(String virtName, Project testProject) {
        GenericMockService mockService = testProject.getMockServiceByName(virtName);
        if (mockService == null) {
            mockService = testProject.getRestMockServiceByName(virtName);
        }
        return mockService;
    }

    protected GuiDriverResponse makeSuccessResponse(StopWatch watch, ModelItem model) {
        String modelItemId = model == null ? null : model.getId();
        String modelItemName = model == null ? null : model.getName();
        return new GuiDriverResponse(watch.getTime(), modelItemId, modelItemName, null);
    }

    protected GuiDriverResponse makeErrorResponse(StopWatch watch, ModelItem model, Throwable error) {
        String modelItemId = model == null ? null : model.getId();
        String modelItemName = model == null ? null : model.getName();
        return new GuiDriverResponse(watch.getTime(), modelItemId, modelItemName, error);
    }

    @Override
    public GuiDriverResponse loadWorkspace(String workspacePath) {
        File workspaceFile = new File(workspacePath);
        StopWatch watch = new StopWatch();
        watch.start();

        try {
            workspace.switchWorkspace(workspaceFile);
            return makeSuccessResponse(watch, workspace);
        } catch (SoapUIException e) {
            return makeErrorResponse(watch, workspace, e);
        }
    }

    @Override
    public long getMemoryConsumption() {
        // The collection is requested first so the figure (total minus free heap, in bytes)
        // reflects live data more than garbage.
        System.gc();
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    @Override
    public void exitReadyApi() {
        logger.info("JMX test bean shutting down " + ReadyApiCoreModule.READY_API_NAME + " ...");

        // Exiting on a separate thread after a one second sleep lets this call return to the
        // remote caller before the JVM stops; an interrupted sleep still exits.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                System.exit(0);
            }
        }).start();
    }

    @Override
    public boolean isRIALoaded() {
        return isRIALoaded;
    }

    @Override
    public GuiDriverResponse createNewProject(String location, String name, DefinitionType type, String definition) {
        StopWatch watch = new StopWatch();
        watch.start();

        // Both name and location must be non-empty before anything is created.
        if (name == null || name.length() == 0 || location == null || location.length() == 0) {
            return makeErrorResponse(watch, workspace, new Exception("New project name is not specified!"));
        }

        Project project = null;
        try {
            // The location is joined directly to the name, so location "/tmp/" with name "Demo"
            // gives the file "/tmp/Demo".
            project = workspace.createProject(name, new File(location + name));
        } catch (SoapUIException e) {
            // The original exception is replaced by a generic one, so its cause is not in the
            // response.
            return makeErrorResponse(watch, workspace, new Exception("Failed to create the new project!"));
        }

        WsdlProject wsdlProject = (WsdlProject) project;
        switch (type) {
            case WADL:
                // The new REST service gets a name unique among the project's interfaces, starting
                // from "Service".
                RestService restService = (RestService) wsdlProject.addNewInterface(ModelItemNamer.createName("Service", project.getInterfaceList()), "rest");
                UISupport.select(restService);

                try {
                    WadlImporter wadlImporter = new WadlImporter(restService);
                    wadlImporter.initFromWadl(definition);
                } catch (ReadyApiXmlException e) {
                    // On any import failure the interface just added is removed so the project is
                    // not left with an empty service.
                    wsdlProject.removeInterface(restService);
                    return makeErrorResponse(watch, workspace, new Exception("Failed to add WADL definition!"));
                } catch (CancelException e) {
                    wsdlProject.removeInterface(restService);
                    return makeErrorResponse(watch, workspace, new Exception("Failed to add WADL definition!"));
                } catch (Exception e) {
                    wsdlProject.removeInterface(restService);
                    return makeErrorResponse(watch, workspace, new Exception("Failed to add WADL definition!"));
                }

                break;
            case WSDL:
                try {
                    // Unlike the WADL branch, a failed WSDL import does not remove anything from
                    // the project.
                    WsdlInterfaceFactory.importWsdl(wsdlProject, definition, false);
                } catch (SoapUIException e) {
                    return makeErrorResponse(watch, workspace, new Exception("Failed to add WSDL definition"));
                }

                break;
            // Other definition types leave the project without an interface.
            default:
                break;
        }

        // The project is displayed only after its definition import succeeded.
        UISupport.displayItem(project, null);
        return makeSuccessResponse(watch, wsdlProject);
    }

    protected ModelItem getModelItemById(String modelId) {
        return ModelSupport.findModelItemById(modelId, workspace);
    }

    @Handler
    @SuppressWarnings("unused")
    public void handleModuleWasShownMessage(ModuleDisplayedMessage message) {
        // Sets the flag under the same monitor that showModelItem waits on, so the notify cannot
        // slip in between the flag reset and the wait.
        synchronized (this) {
            isModuleDisplayed = true;
            notify();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getEventBus().unregister(this);
    }
}
