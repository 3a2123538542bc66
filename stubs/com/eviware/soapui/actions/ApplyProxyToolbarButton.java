// Stand-in for the host's toolbar Proxy toggle: switches setting "Proxy@enabled" on and off.
package com.eviware.soapui.actions;

import com.eviware.soapui.model.ModelItem;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class ApplyProxyToolbarButton implements ToolbarItem {
    private JToggleButton button;

    @Override
    public Class<?>[] forModelItems() {
        return new Class<?>[]{ModelItem.class};
    }

    @Override
    public Class<?>[] exceptForModelItems() {
        return new Class<?>[0];
    }

    @Override
    public JComponent getComponent() {
        if (button == null) {
            button = new JToggleButton("Proxy");
            button.addActionListener(e -> {
                ApplicationEnvironment.getSettings().setBoolean(SoapUIPreferencesAction.PROXY_ENABLED, button.isSelected());
                updateTooltip();
            });
        }
        button.setSelected(ApplicationEnvironment.getSettings().getBoolean(SoapUIPreferencesAction.PROXY_ENABLED));
        updateTooltip();
        return button;
    }

    private void updateTooltip() {
        button.setToolTipText(button.isSelected() ? "Proxy is on; click to turn it off" : "Proxy is off; click to turn it on");
    }

    @Override
    public boolean needsMargin() {
        return true;
    }

    @Override
    public int getToolbarIndex() {
        return 5;
    }
}
