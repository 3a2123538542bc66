/*
 * Operations that tools call over JMX to drive the running program. By the standard MBean naming
 * rule this interface describes CommonGuiDriver, which UIManager.start registers on the platform
 * MBean server under GUI_DRIVER_OBJECT_NAME after removing any earlier registration of that name.
 */
package com.welvitro.ready.ui.performance;

import java.util.List;

/**
 * The operations that tools driving the program call over JMX.
 */
public interface CommonGuiDriverMBean {

    GuiDriverResponse importProject(String projectFilePath);

    boolean removeProject(String projectId);

    void clearWorkspace();

    GuiDriverResponse executeAction(String actionId, String modelItemId, String parameters);

    List<String> findModelItemsByName(String parentId, String name);

    GuiDriverResponse showModelItem(String modelItemId);

    GuiDriverResponse showModelItem(String modelItemId, ReadyApiTool module);

    boolean closeModelItemPanel(String modelId);

    boolean startVirt(String projectId, String virtName);

    GuiDriverResponse loadWorkspace(String workspacePath);

    long getMemoryConsumption();

    void exitReadyApi();

    boolean isRIALoaded();

    GuiDriverResponse createNewProject(String location, String name, DefinitionType type, String definition);
}
