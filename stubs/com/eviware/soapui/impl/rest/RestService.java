// Stand-in for the host's REST service: an interface whose children are its resources (nested by path).
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.impl.wsdl.WsdlModelItem;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;

import org.w3c.dom.Element;

public class RestService extends WsdlModelItem implements Interface {
    public RestService(ModelItem parent, String name) {
        super(parent, null, name);
    }

    public RestService(ModelItem parent, Element element) {
        super(parent, element);
    }
}
