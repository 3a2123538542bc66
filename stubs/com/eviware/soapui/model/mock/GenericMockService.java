// Stand-in for the host's mock (virtual) service that answers HTTP requests on a local port.
package com.eviware.soapui.model.mock;

import com.eviware.soapui.model.ModelItem;

import java.io.IOException;

public interface GenericMockService extends ModelItem {
    void start() throws IOException;

    void stop();

    int getPort();

    boolean isRunning();
}
