// Stand-in for the host's marker interface of plugin factories kept in the SoapUIFactoryRegistry.
package com.eviware.soapui.plugins;

public interface SoapUIFactory {
}
