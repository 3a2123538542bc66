/*
 * Customizes the common UI builder in two ways. It builds the modules' quick-create actions from a
 * named action group against the workspace and moves them to the head of a menu. The count it
 * returns tells the caller how many leading menu positions are now taken. It also decides whether
 * toolbar labels show, based on the active module and a stored boolean setting.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.swing.ActionListBuilder;
import com.eviware.soapui.support.action.swing.ActionSupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.ui.ModuleLicenseMapper;
import com.welvitro.ready.ui.toolbar.ReadyApiToolbarBuilder;

import java.awt.Component;
import java.util.List;

import javax.swing.JMenu;

/**
 * Builds the main window with the modules' quick-create actions at the top of the File menu.
 */
public class ReadyApiUiBuilder extends CommonUiBuilder {
    static final String QUICK_CREATE_ACTION_GROUP = "ModulesQuickCreateActions";
    static final String SHOW_TOOLBAR_LABELS_SETTING = "ReadyApiToolbar@showLabels";

    /**
     * Kept in this class as well as passed to super, because the quick-create actions are built
     * against it.
     */
    private final Workspace workspace;

    public ReadyApiUiBuilder(List<ReadyApiModule> modules, ReadyApiDisplayDispatcher displayDispatcher, Workspace workspace,
                             ReadyApiToolbarBuilder readyApiToolbarBuilder, ModuleLicenseMapper licenseMapper) {
        super(modules, displayDispatcher, workspace, readyApiToolbarBuilder, licenseMapper);
        this.workspace = workspace;
    }

    @Override
    protected int addModulesQuickCreateActions(JMenu menu) {
        // The temporary menu only serves to turn the action list into menu components, which are
        // then moved into the target menu.
        JMenu quickCreateMenu = ActionSupport.buildMenu(ActionListBuilder.buildActions(QUICK_CREATE_ACTION_GROUP, workspace, true));
        int index = 0;
        // getMenuComponents returns an array, so moving each item out of the temporary menu does
        // not disturb the loop. Inserting at rising indexes keeps the group's order at the top:
        // items a and b land at 0 and 1, and the menu's old first item moves to 2.
        for (Component item : quickCreateMenu.getMenuComponents()) {
            menu.add(item, index++);
        }
        return index;
    }

    @Override
    public boolean shouldShowLabelsForModule() {
        // Labels show only while a module is active and the setting is true; a setting that was
        // never stored counts as false.
        return activeModule != null && ApplicationEnvironment.getSettings().getBoolean(SHOW_TOOLBAR_LABELS_SETTING, false);
    }
}
