// Stand-in for the host's test suite item of a project (name and id only; its test cases are children).
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.ModelItem;

import org.w3c.dom.Element;

public class WsdlTestSuite extends WsdlModelItem {
    public WsdlTestSuite(ModelItem parent, Element element) {
        super(parent, element);
    }
}
