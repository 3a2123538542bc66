// Stand-in for the host's WSDL interface: one binding of a WSDL, its operations as children.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;

import org.w3c.dom.Element;

public class WsdlInterface extends WsdlModelItem implements Interface {
    public WsdlInterface(ModelItem parent, String name) {
        super(parent, null, name);
    }

    public WsdlInterface(ModelItem parent, Element element) {
        super(parent, element);
    }
}
