// Stand-in for the host's action mapping: one @ActionMapping of a group together with the action object created for it.
package com.eviware.soapui.support.action;

import com.eviware.soapui.plugins.ActionMapping;

public class SoapUIActionMapping {

    private final ActionMapping mapping;
    private final Object action;

    public SoapUIActionMapping(ActionMapping mapping, Object action) {
        this.mapping = mapping;
        this.action = action;
    }

    public ActionMapping.Type getType() {
        return mapping.type();
    }

    public Object getAction() {
        return action;
    }

    public String getGroupId() {
        return mapping.groupId();
    }

    public String getName() {
        return mapping.name();
    }

    public String getDescription() {
        return mapping.description();
    }

    public String getParam() {
        return mapping.param();
    }

    public String getKeyStroke() {
        return mapping.keyStroke();
    }

    public String getIconPath() {
        return mapping.iconPath();
    }

    public boolean isToolbarAction() {
        return mapping.isToolbarAction();
    }

    public int getToolbarIndex() {
        return mapping.toolbarIndex();
    }

    public boolean isAlwaysLabeled() {
        return mapping.alwaysLabeled();
    }

    public Class<?>[] getForModelItems() {
        return mapping.forModelItems();
    }

    public Class<?>[] getExceptForModelItems() {
        return mapping.exceptForModelItems();
    }
}
