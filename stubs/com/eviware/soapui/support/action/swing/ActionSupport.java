// Stand-in for the host's Swing helpers that turn action lists into menus and perform mapped actions.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.SoapUIAction;
import com.eviware.soapui.support.action.SoapUIActionMapping;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ActionSupport {

    public static JMenu buildMenu(ActionList actions) {
        JMenu menu = new JMenu(actions.getName());
        boolean separatorPending = false;
        for (SoapUIActionMapping mapping : actions.getEntries()) {
            if (mapping.getType() == ActionMapping.Type.SEPARATOR) {
                separatorPending = true;
            } else if (mapping.getAction() != null) {
                if (separatorPending && menu.getMenuComponentCount() > 0) {
                    menu.addSeparator();
                }
                separatorPending = false;
                menu.add(createMenuItem(mapping, actions.getTarget()));
            }
        }
        return menu;
    }

    private static JMenuItem createMenuItem(SoapUIActionMapping mapping, ModelItem target) {
        Object action = mapping.getAction();
        JMenuItem item = new JMenuItem(getName(mapping));
        if (!mapping.getKeyStroke().isEmpty()) {
            item.setAccelerator(UISupport.getKeyStroke(mapping.getKeyStroke()));
        } else if (action instanceof Action) {
            item.setAccelerator((KeyStroke) ((Action) action).getValue(Action.ACCELERATOR_KEY));
        }
        if (!mapping.getIconPath().isEmpty()) {
            item.setIcon(UISupport.createImageIcon(mapping.getIconPath()));
        }
        String description = getDescription(mapping);
        item.setToolTipText(description.isEmpty() ? null : description);
        String param = mapping.getParam().isEmpty() ? null : mapping.getParam();
        item.addActionListener(e -> perform(action, target, param, e));
        return item;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void perform(Object action, ModelItem target, Object param, ActionEvent event) {
        if (action instanceof SoapUIAction) {
            ((SoapUIAction) action).perform(target, param);
        } else if (action instanceof Action) {
            ((Action) action).actionPerformed(event);
        }
    }

    static String getName(SoapUIActionMapping mapping) {
        Object action = mapping.getAction();
        Object name = mapping.getName();
        if (mapping.getName().isEmpty()) {
            name = action instanceof SoapUIAction ? ((SoapUIAction<?>) action).getName()
                    : action instanceof Action ? ((Action) action).getValue(Action.NAME) : null;
        }
        return name == null ? "" : name.toString();
    }

    static String getDescription(SoapUIActionMapping mapping) {
        Object action = mapping.getAction();
        Object description = mapping.getDescription();
        if (mapping.getDescription().isEmpty()) {
            description = action instanceof SoapUIAction ? ((SoapUIAction<?>) action).getDescription()
                    : action instanceof Action ? ((Action) action).getValue(Action.SHORT_DESCRIPTION) : null;
        }
        return description == null ? "" : description.toString();
    }
}
