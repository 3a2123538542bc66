// Stand-in for the host's WADL importer: reads the (nested) resources of a WADL into a REST service.
package com.eviware.soapui.impl.rest.support;

import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.support.definition.support.ReadyApiXmlException;
import com.eviware.soapui.impl.wsdl.WsdlModelItem;
import com.eviware.soapui.impl.wsdl.XmlFiles;
import com.eviware.soapui.support.CancelException;

import org.w3c.dom.Element;

public class WadlImporter {
    private final RestService service;

    public WadlImporter(RestService service) {
        this.service = service;
    }

    public void initFromWadl(String wadlUrlOrPath) throws ReadyApiXmlException, CancelException {
        Element root;
        try {
            root = XmlFiles.parse(wadlUrlOrPath).getDocumentElement();
        } catch (Exception e) {
            throw new ReadyApiXmlException("Could not read WADL " + wadlUrlOrPath + ": " + e.getMessage(), e);
        }
        String ns = root.getNamespaceURI();
        if (!"application".equals(XmlFiles.localName(root)) || ns == null || !ns.contains("wadl")) {
            throw new ReadyApiXmlException("Not a WADL document: " + wadlUrlOrPath);
        }
        for (Element resources : XmlFiles.children(root, "resources")) {
            addResources(resources, service);
        }
    }

    /**
     * Only nested resource elements become child items, each named by its path attribute. Methods,
     * parameters and representations in the WADL are skipped, whereas the real WADL importer
     * builds them into the service as well.
     */
    private void addResources(Element parentElement, WsdlModelItem parent) throws CancelException {
        for (Element resource : XmlFiles.children(parentElement, "resource")) {
            if (Thread.currentThread().isInterrupted()) {
                throw new CancelException("WADL import cancelled");
            }
            addResources(resource, parent.addChild(resource.getAttribute("path")));
        }
    }
}
