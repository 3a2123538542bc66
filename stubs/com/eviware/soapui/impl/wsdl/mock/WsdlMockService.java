// Stand-in for the host's (REST) mock service: a local HTTP server giving the response its project file holds.
package com.eviware.soapui.impl.wsdl.mock;

import com.eviware.soapui.impl.wsdl.WsdlModelItem;
import com.eviware.soapui.impl.wsdl.XmlFiles;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.mock.GenericMockService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.w3c.dom.Element;

public class WsdlMockService extends WsdlModelItem implements GenericMockService {
    private final int port;
    private final String path;
    private final int status;
    private final String contentType;
    private final String response;
    private HttpServer server;

    public WsdlMockService(ModelItem parent, Element element, boolean rest) {
        super(parent, element);
        port = Integer.parseInt(XmlFiles.attr(element, "port", "8080"));
        String p = XmlFiles.attr(element, "path", "/");
        path = p.startsWith("/") ? p : "/" + p;
        status = Integer.parseInt(XmlFiles.attr(element, "status", "200"));
        contentType = XmlFiles.attr(element, "contentType", rest ? "application/json" : "text/xml; charset=utf-8");
        List<Element> responses = XmlFiles.children(element, "response");
        response = responses.isEmpty() ? "" : responses.get(0).getTextContent();
    }

    @Override
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext(path, this::answer);
        httpServer.start();
        server = httpServer;
    }

    /**
     * Every request to the path or below it gets the same stored body, status and content type,
     * whatever its HTTP method or payload. The real mock service dispatches each request to the
     * responses of a matching operation.
     */
    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    @Override
    public synchronized boolean isRunning() {
        return server != null;
    }

    @Override
    public Element write(Element parentElement, String tag) {
        Element element = super.write(parentElement, tag);
        element.setAttribute("port", String.valueOf(port));
        element.setAttribute("path", path);
        element.setAttribute("status", String.valueOf(status));
        element.setAttribute("contentType", contentType);
        Element responseElement = element.getOwnerDocument().createElement("response");
        responseElement.setTextContent(response);
        element.appendChild(responseElement);
        return element;
    }
}
