// Stand-in for the host's Pro core: the one core instance, also giving access to the action registry.
package com.eviware.soapui;

import com.eviware.soapui.support.action.SoapUIActionRegistry;

public class SoapUIProCore extends SoapUICore {

    SoapUIProCore() {
    }

    public static SoapUIProCore getInstance() {
        return (SoapUIProCore) SoapUICore.getInstance();
    }

    public SoapUIActionRegistry getActionRegistry() {
        return SoapUIActionRegistry.getInstance();
    }
}
