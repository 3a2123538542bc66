/*
 * A test module whose only action group throws from its constructor. The loading test expects this
 * failure to be logged and the group left out of the action registry.
 */
package com.welvitro.ready.testmodules.broken;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.ActionGroup;
import com.eviware.soapui.support.action.support.DefaultSoapUIActionGroup;
import com.welvitro.ready.testmodules.TestModule;

public class BrokenModule extends TestModule {

    @ActionGroup(actions = {})
    public static class BrokenActions extends DefaultSoapUIActionGroup<ModelItem> {
        public BrokenActions() {
            super("BrokenActions", "Broken");
            throw new IllegalStateException("broken on purpose");
        }
    }
}
