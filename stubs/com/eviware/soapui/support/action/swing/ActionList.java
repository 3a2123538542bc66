// Stand-in for the host's built action list: a group's entries (INSERTs expanded) and the item they act on.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.action.SoapUIActionMapping;

import java.util.ArrayList;
import java.util.List;

public class ActionList {

    private final String name;
    private final ModelItem target;
    private final List<SoapUIActionMapping> entries = new ArrayList<>();

    public ActionList(String name, ModelItem target) {
        this.name = name;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public ModelItem getTarget() {
        return target;
    }

    public List<SoapUIActionMapping> getEntries() {
        return entries;
    }
}
