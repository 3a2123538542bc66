// Stand-in for the host's WSDL importer: adds one interface per WSDL binding, with its operations, to a project.
package com.eviware.soapui.impl;

import com.eviware.soapui.impl.wsdl.WsdlInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.XmlFiles;
import com.eviware.soapui.support.SoapUIException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class WsdlInterfaceFactory {
    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

    private WsdlInterfaceFactory() {
    }

    /**
     * createRequests is ignored in this stub, and each operation is added by name only. SoapUI, by
     * contrast, adds a sample request to every imported operation when the flag is true.
     */
    public static WsdlInterface[] importWsdl(WsdlProject project, String definitionUrlOrPath, boolean createRequests) throws SoapUIException {
        NodeList bindings;
        try {
            bindings = XmlFiles.parse(definitionUrlOrPath).getElementsByTagNameNS(WSDL_NS, "binding");
        } catch (Exception e) {
            throw new SoapUIException("Could not read WSDL " + definitionUrlOrPath + ": " + e.getMessage(), e);
        }
        if (bindings.getLength() == 0) {
            throw new SoapUIException("No WSDL bindings found in " + definitionUrlOrPath);
        }
        List<WsdlInterface> result = new ArrayList<>();
        for (int i = 0; i < bindings.getLength(); i++) {
            Element binding = (Element) bindings.item(i);
            String name = binding.getAttribute("name");
            WsdlInterface iface = (WsdlInterface) project.addNewInterface(name.substring(name.indexOf(':') + 1), "wsdl");
            for (Element operation : XmlFiles.children(binding, "operation")) {
                if (WSDL_NS.equals(operation.getNamespaceURI())) {
                    iface.addChild(operation.getAttribute("name"));
                }
            }
            result.add(iface);
        }
        return result.toArray(new WsdlInterface[0]);
    }
}
