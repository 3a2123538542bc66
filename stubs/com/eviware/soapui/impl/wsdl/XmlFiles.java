// Stand-in for the host's XML support: reading and writing the project, workspace and definition files (JDK DOM).
package com.eviware.soapui.impl.wsdl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlFiles {
    private XmlFiles() {
    }

    private static DocumentBuilder builder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // DefaultHandler throws on fatal errors and stays silent otherwise (no "[Fatal Error]" on stderr)
        builder.setErrorHandler(new DefaultHandler());
        return builder;
    }

    public static Document parse(String urlOrPath) throws IOException, SAXException, ParserConfigurationException {
        if (urlOrPath.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
            return builder().parse(urlOrPath);
        }
        return parse(new File(urlOrPath));
    }

    public static Document parse(File file) throws IOException, SAXException, ParserConfigurationException {
        return builder().parse(file);
    }

    public static Document newDocument() {
        try {
            return builder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void write(Document document, File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException("Could not write " + file, e);
        }
    }

    public static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(localName(node))) {
                result.add((Element) node);
            }
        }
        return result;
    }

    public static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    public static String attr(Element element, String name, String def) {
        String value = element.getAttribute(name);
        return value.isEmpty() ? def : value;
    }
}
