// Stand-in for the host's service interface of a project (a WSDL binding or a REST service).
package com.eviware.soapui.model.iface;

import com.eviware.soapui.model.ModelItem;

public interface Interface extends ModelItem {
}
