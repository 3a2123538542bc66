package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.SelectedModelItemProvider;

/**
 * A toolbar action whose target is the current selection when that is a {@code T} it accepts, or the
 * workspace for workspace actions. Its id is its name, or the class's simple name when the name is empty.
 */
public abstract class AbstractToolBarAction<T extends ModelItem> extends AbstractSoapUIAction<T> {

    private final Class<T> targetType;

    protected AbstractToolBarAction(String name, String description, Class<T> targetType) {
        super(name, name, description);
        this.targetType = targetType;
    }

    public boolean shouldBeEnabledFor(T target) {
        return true;
    }

    /** The item the toolbar button acts on, or null when there is none (the button is then disabled). */
    public ModelItem getTargetModelItem() {
        ModelItem selected = SelectedModelItemProvider.getInstance().getSelectedModelItem();
        if (targetType.isInstance(selected) && shouldBeEnabledFor(targetType.cast(selected))) {
            return selected;
        }
        return targetType == Workspace.class ? ApplicationEnvironment.getWorkspace() : null;
    }
}
