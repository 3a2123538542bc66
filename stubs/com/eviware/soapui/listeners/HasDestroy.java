// Stand-in for the host's interface of objects released when the application shuts down.
package com.eviware.soapui.listeners;

public interface HasDestroy {
    void destroy();
}
