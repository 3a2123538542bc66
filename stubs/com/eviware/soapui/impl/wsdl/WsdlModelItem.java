// Stand-in for the host's generic model item: a named node with an id and child items (operations, resources, ...).
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.ModelItem;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;

public class WsdlModelItem implements ModelItem {
    private final String id;
    private final String name;
    private final ModelItem parent;
    private final List<WsdlModelItem> children = new CopyOnWriteArrayList<>();

    public WsdlModelItem(ModelItem parent, String id, String name) {
        this.parent = parent;
        this.id = id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
        this.name = name;
    }

    public WsdlModelItem(ModelItem parent, Element element) {
        this(parent, element.getAttribute("id"), element.getAttribute("name"));
        for (Element child : XmlFiles.children(element, "child")) {
            children.add(new WsdlModelItem(this, child));
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<? extends ModelItem> getChildren() {
        return children;
    }

    @Override
    public ModelItem getParent() {
        return parent;
    }

    public WsdlModelItem addChild(String childName) {
        WsdlModelItem child = new WsdlModelItem(this, null, childName);
        children.add(child);
        return child;
    }

    public Element write(Element parentElement, String tag) {
        Element element = parentElement.getOwnerDocument().createElement(tag);
        element.setAttribute("id", id);
        element.setAttribute("name", name);
        parentElement.appendChild(element);
        for (WsdlModelItem child : children) {
            child.write(element, "child");
        }
        return element;
    }

    @Override
    public String toString() {
        return name;
    }
}
