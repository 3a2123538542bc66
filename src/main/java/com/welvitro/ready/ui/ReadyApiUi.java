package com.welvitro.ready.ui;

import com.eviware.soapui.listeners.HasDestroy;

import javax.annotation.Nullable;
import javax.swing.JFrame;
import javax.swing.JToolBar;

/**
 * The main window of the application and its life cycle, as the rest of the program reaches it.
 */
public interface ReadyApiUi {

    void runReadyApi();

    JFrame getMainWindow();

    boolean isViewComponentVisible(String componentName);

    @Nullable
    JToolBar getMainToolbar();

    boolean shouldShowLabelsForModule();

    void addDestroyableObject(HasDestroy object);

    void shutdown(boolean restart);

    void shutdown(boolean restart, String additionalArguments);
}
