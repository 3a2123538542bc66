// Stand-in for the host's toolbar item that shows a mapped action as a toolbar button and performs it on its target.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.SoapUIAction;
import com.eviware.soapui.support.action.SoapUIActionMapping;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.ReadyApiUi;
import com.welvitro.ready.ui.actions.toolbar.AbstractToolBarAction;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

public class SwingToolbarActionDelegate extends AbstractAction implements ToolbarItem {

    @Inject
    private static Provider<ReadyApiUi> readyApiUi;
    private final SoapUIActionMapping mapping;

    public SwingToolbarActionDelegate(SoapUIActionMapping mapping) {
        this.mapping = mapping;
        String name = ActionSupport.getName(mapping);
        String description = ActionSupport.getDescription(mapping);
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, description.isEmpty() ? name : description);
        if (!mapping.getIconPath().isEmpty()) {
            putValue(SMALL_ICON, UISupport.createImageIcon(mapping.getIconPath()));
        }
        if (mapping.getAction() instanceof Action) {
            setEnabled(((Action) mapping.getAction()).isEnabled());
        }
    }

    public Object getAction() {
        return mapping.getAction();
    }

    public SoapUIActionMapping getMapping() {
        return mapping;
    }

    public ModelItem getTarget() {
        Object action = mapping.getAction();
        return action instanceof AbstractToolBarAction ? ((AbstractToolBarAction<?>) action).getTargetModelItem()
                : ApplicationEnvironment.getWorkspace();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ModelItem target = getTarget();
        if (target != null || !(mapping.getAction() instanceof SoapUIAction)) {
            ActionSupport.perform(mapping.getAction(), target, mapping.getParam().isEmpty() ? null : mapping.getParam(), e);
        }
    }

    @Override
    public JComponent getComponent() {
        JButton button = createButton();
        String name = (String) getValue(NAME);
        boolean labeled = mapping.isAlwaysLabeled() || readyApiUi != null && readyApiUi.get().shouldShowLabelsForModule();
        button.setHideActionText(!labeled || name == null || name.isEmpty());
        button.setFocusable(false);
        return button;
    }

    protected JButton createButton() {
        return new JButton(this);
    }

    @Override
    public Class<?>[] forModelItems() {
        Class<?>[] types = mapping.getForModelItems();
        return types.length == 0 ? new Class<?>[] {ModelItem.class} : types;
    }

    @Override
    public Class<?>[] exceptForModelItems() {
        return mapping.getExceptForModelItems();
    }

    @Override
    public boolean needsMargin() {
        return false;
    }

    @Override
    public int getToolbarIndex() {
        return mapping.getToolbarIndex();
    }
}
