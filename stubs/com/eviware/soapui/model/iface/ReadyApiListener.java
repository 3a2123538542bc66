// Stand-in for the host's marker interface of listener classes that modules register in the ListenerRegistry.
package com.eviware.soapui.model.iface;

public interface ReadyApiListener {
}
