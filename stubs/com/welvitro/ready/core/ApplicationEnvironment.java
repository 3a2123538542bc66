// Stand-in for the host's static service locator: core, settings, workspace, desktop and navigator.
package com.welvitro.ready.core;

import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.ui.Navigator;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.welvitro.ready.core.module.ModuleType;

import java.io.File;

public class ApplicationEnvironment {
    public static final String WORKSPACE_PATH = "Workspace@path";
    public static final String DEFAULT_MODULE = "ReadyApi@defaultModule";

    private static Workspace workspace;
    private static volatile SoapUIDesktop desktop;
    private static volatile Navigator navigator;

    public static SoapUICore getSoapUICore() {
        return SoapUICore.getInstance();
    }

    public static Settings getSettings() {
        return getSoapUICore().getSettings();
    }

    public static synchronized Workspace getWorkspace() {
        if (workspace == null) {
            String path = getSettings().getString(WORKSPACE_PATH, null);
            File file = path != null ? new File(path)
                    : ReadyApiPaths.settingsDir().resolve("default-workspace.xml").toFile();
            workspace = WorkspaceImpl.open(file);
        }
        return workspace;
    }

    public static SoapUIDesktop getDesktop() {
        return desktop;
    }

    public static void setDesktop(SoapUIDesktop soapUIDesktop) {
        desktop = soapUIDesktop;
    }

    public static Navigator getNavigator() {
        return navigator;
    }

    public static void setNavigator(Navigator nav) {
        navigator = nav;
    }

    public static String getDefaultModuleId() {
        return getSettings().getString(DEFAULT_MODULE, ModuleType.SOAPUI_NG.getId());
    }
}
