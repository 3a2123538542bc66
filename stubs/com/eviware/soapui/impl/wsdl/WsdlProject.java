// Stand-in for the host's project: name, interfaces, test suites and mock services, kept in one XML file.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockService;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.mock.GenericMockService;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.Navigator;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The project file:
 * <pre>
 * &lt;project id=".." name=".."&gt;
 *   &lt;interface id=".." name=".." type="rest|wsdl"&gt;&lt;child id=".." name=".."&gt;(nested child elements)&lt;/child&gt;..&lt;/interface&gt;..
 *   &lt;testSuite id=".." name=".."/&gt;..
 *   &lt;mockService id name port path status contentType&gt;&lt;response&gt;body text&lt;/response&gt;&lt;/mockService&gt;..
 *   &lt;restMockService (as mockService)/&gt;..
 * &lt;/project&gt;
 * </pre>
 * Missing ids are generated; mock services default to port 8080, path "/", status 200.
 */
public class WsdlProject extends WsdlModelItem implements Project {
    private final File file;
    private final List<Interface> interfaces = new CopyOnWriteArrayList<>();
    private final List<WsdlTestSuite> testSuites = new CopyOnWriteArrayList<>();
    private final List<WsdlMockService> mockServices = new CopyOnWriteArrayList<>();
    private final List<WsdlMockService> restMockServices = new CopyOnWriteArrayList<>();

    public WsdlProject(ModelItem parent, File file, String name) {
        super(parent, null, name);
        this.file = file.getAbsoluteFile();
    }

    private WsdlProject(ModelItem parent, File file, Element root) {
        super(parent, root.getAttribute("id"), XmlFiles.attr(root, "name", nameFromFile(file)));
        this.file = file;
        for (Element element : XmlFiles.children(root, "interface")) {
            interfaces.add("rest".equals(element.getAttribute("type")) ? new RestService(this, element) : new WsdlInterface(this, element));
        }
        for (Element element : XmlFiles.children(root, "testSuite")) {
            testSuites.add(new WsdlTestSuite(this, element));
        }
        for (Element element : XmlFiles.children(root, "mockService")) {
            mockServices.add(new WsdlMockService(this, element, false));
        }
        for (Element element : XmlFiles.children(root, "restMockService")) {
            restMockServices.add(new WsdlMockService(this, element, true));
        }
    }

    public static WsdlProject load(ModelItem parent, File file) throws SoapUIException {
        File projectFile = file.getAbsoluteFile();
        if (!projectFile.isFile()) {
            throw new SoapUIException("Project file not found: " + projectFile, new FileNotFoundException(projectFile.getPath()));
        }
        try {
            Element root = XmlFiles.parse(projectFile).getDocumentElement();
            // Only a root element whose local name is project is accepted. The real host's project
            // files have a differently named, namespaced root element, so this stub rejects them.
            if (!"project".equals(XmlFiles.localName(root))) {
                throw new SoapUIException("Not a project file: " + projectFile);
            }
            return new WsdlProject(parent, projectFile, root);
        } catch (IOException | SAXException | ParserConfigurationException | RuntimeException e) {
            throw new SoapUIException("Could not read project file " + projectFile + ": " + e.getMessage(), e);
        }
    }

    public static String nameFromFile(File file) {
        return file.getName().replaceFirst("\\.xml$", "").replaceFirst("-project$", "");
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void save() throws IOException {
        Document document = XmlFiles.newDocument();
        Element root = document.createElement("project");
        root.setAttribute("id", getId());
        root.setAttribute("name", getName());
        document.appendChild(root);
        for (Interface iface : interfaces) {
            ((WsdlModelItem) iface).write(root, "interface").setAttribute("type", iface instanceof RestService ? "rest" : "wsdl");
        }
        for (WsdlTestSuite testSuite : testSuites) {
            testSuite.write(root, "testSuite");
        }
        for (WsdlMockService mockService : mockServices) {
            mockService.write(root, "mockService");
        }
        for (WsdlMockService mockService : restMockServices) {
            mockService.write(root, "restMockService");
        }
        XmlFiles.write(document, file);
    }

    public Interface addNewInterface(String name, String type) {
        Interface iface = "rest".equals(type) ? new RestService(this, name) : new WsdlInterface(this, name);
        interfaces.add(iface);
        return iface;
    }

    public void removeInterface(Interface iface) {
        interfaces.remove(iface);
        UISupport.invokeAndWaitIfNotInEDT(() -> Optional.ofNullable(ApplicationEnvironment.getNavigator()).ifPresent(Navigator::refresh));
    }

    @Override
    public List<Interface> getInterfaceList() {
        return interfaces;
    }

    @Override
    public GenericMockService getMockServiceByName(String name) {
        return findByName(mockServices, name);
    }

    @Override
    public GenericMockService getRestMockServiceByName(String name) {
        return findByName(restMockServices, name);
    }

    private static WsdlMockService findByName(List<WsdlMockService> services, String name) {
        for (WsdlMockService service : services) {
            if (service.getName().equals(name)) {
                return service;
            }
        }
        return null;
    }

    @Override
    public List<? extends ModelItem> getChildren() {
        List<ModelItem> children = new ArrayList<>(interfaces);
        children.addAll(testSuites);
        children.addAll(mockServices);
        children.addAll(restMockServices);
        return children;
    }
}
