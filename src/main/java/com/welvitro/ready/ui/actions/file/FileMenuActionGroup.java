/*
 * Declares the contents of the File menu for workspace targets through the ActionGroup annotation.
 * Entries are listed in display order. The INSERT mapping pulls in the actions of the group with
 * id WorkspaceImplActions at the top, and SEPARATOR mappings split the preferences, test history
 * and exit blocks. The constructor only supplies the group id and the menu label.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.actions.SoapUIPreferencesMainMenuAction;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;

import static com.eviware.soapui.plugins.ActionMapping.Type.INSERT;
import static com.eviware.soapui.plugins.ActionMapping.Type.SEPARATOR;

@ActionGroup(actions = {
        @ActionMapping(groupId = "WorkspaceImplActions", type = INSERT),
        @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = SoapUIPreferencesMainMenuAction.class),
        @ActionMapping(actionClass = SavePreferencesAction.class),
        @ActionMapping(actionClass = ImportPreferencesAction.class),
        @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = BackupTestHistoryAction.class),
        @ActionMapping(actionClass = RestoreTestHistoryAction.class),
        @ActionMapping(type = SEPARATOR),
        @ActionMapping(actionClass = ExitAction.class, keyStroke = "ctrl Q"),
        @ActionMapping(actionClass = ExitWithoutSavingAction.class, keyStroke = "ctrl shift Q")
})
public class FileMenuActionGroup extends DefaultSoapUIActionGroup<Workspace> {
    public FileMenuActionGroup() {
        // The first argument is the group id, the same kind of id that INSERT mappings elsewhere
        // reference through groupId.
        super("ReadyApiFileActionGroup", "File");
    }
}
