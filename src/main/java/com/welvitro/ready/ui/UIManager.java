package com.welvitro.ready.ui;

import com.eviware.soapui.actions.SoapUIPreferencesAction;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.teamdev.jxbrowser.engine.Engine;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.ui.actions.preferences.UIPrefsPro;
import com.welvitro.ready.ui.performance.CommonGuiDriver;

import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's start: look and feel, JavaFX, Guice, module loading, the GUI driver MBean and the
 * main window.
 */
public class UIManager {
    public static final String GUI_DRIVER_OBJECT_NAME = "com.welvitro.ready:type=CommonGuiDriver";
    private static final Logger logger = LoggerFactory.getLogger(UIManager.class);
    private static Engine jxBrowserEngine;

    public static void main(String[] args) throws Exception {
        start().getInstance(ReadyApiUi.class).runReadyApi();
    }

    /**
     * Does everything main does except showing the window, and returns the injector.
     */
    public static Injector start() throws Exception {
        javax.swing.UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
        // Components first made on other threads (a JMX call) find the look and feel's UI classes too.
        javax.swing.UIManager.put("ClassLoader", PlasticXPLookAndFeel.class.getClassLoader());
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            logger.debug("JavaFX platform already started");
        }
        Platform.setImplicitExit(false);
        jxBrowserEngine = Engine.newInstance();
        SoapUIPreferencesAction.getInstance().setInterfacePage(() -> new UIPrefsPro("Interface", "Interface"));

        Injector injector = Guice.createInjector(new ReadyApiCoreModule(), new ReadyApiUiModule());
        // Made before the actions so that the ExitAction <-> ReadyApiUi cycle is closed by a proxy of the interface.
        ReadyApiUi readyApiUi = injector.getInstance(ReadyApiUi.class);
        ReadyApiInitializer initializer = injector.getInstance(ReadyApiInitializer.class);
        initializer.initModules();

        ObjectName name = new ObjectName(GUI_DRIVER_OBJECT_NAME);
        if (ManagementFactory.getPlatformMBeanServer().isRegistered(name)) {
            ManagementFactory.getPlatformMBeanServer().unregisterMBean(name);
        }
        ManagementFactory.getPlatformMBeanServer().registerMBean(new CommonGuiDriver(), name);

        readyApiUi.addDestroyableObject(initializer);
        return injector;
    }

    public static Engine getJxBrowserEngine() {
        return jxBrowserEngine;
    }
}
