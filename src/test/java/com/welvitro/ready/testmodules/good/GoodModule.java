/*
 * A test module that loads successfully. It has an action group with one separator mapping. It
 * also has a panel builder that carries both the plugin panel-builder annotation and an
 * auto-factory annotation whose factory class cannot be found.
 */
package com.welvitro.ready.testmodules.good;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.util.PanelBuilder;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.plugins.auto.PluginPanelBuilder;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;
import com.welvitro.ready.testmodules.PluginMissing;
import com.welvitro.ready.testmodules.TestModule;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class GoodModule extends TestModule {

    @ActionGroup(actions = {@ActionMapping(type = ActionMapping.Type.SEPARATOR)})
    public static class GoodActions extends DefaultSoapUIActionGroup<ModelItem> {
        public GoodActions() {
            super("GoodActions", "Good");
        }
    }

    @PluginPanelBuilder
    @PluginMissing
    public static class GoodPanels implements PanelBuilder {
        /**
         * Accepts every model item, so the projects module can build a panel for any project the
         * startup test creates.
         */
        public boolean canBuild(ModelItem item) {
            return true;
        }

        public JComponent buildDesktopPanel(ModelItem item) {
            // The panel is just a label showing the item's name, which is enough for a non-null
            // result.
            return new JLabel(item.getName());
        }
    }
}
