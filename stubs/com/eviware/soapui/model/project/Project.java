// Stand-in for the host's project: a model item kept in its own XML file.
package com.eviware.soapui.model.project;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.mock.GenericMockService;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface Project extends ModelItem {
    File getFile();

    void save() throws IOException;

    List<? extends Interface> getInterfaceList();

    GenericMockService getMockServiceByName(String name);

    GenericMockService getRestMockServiceByName(String name);
}
