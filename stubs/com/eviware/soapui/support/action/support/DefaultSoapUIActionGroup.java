// Stand-in for the host's plain action group: an id, a display name and the mappings in the order they were added.
package com.eviware.soapui.support.action.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.eviware.soapui.support.action.SoapUIActionMapping;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultSoapUIActionGroup<T extends ModelItem> implements SoapUIActionGroup {

    private final String id;
    private final String name;
    private final List<SoapUIActionMapping> mappings = new CopyOnWriteArrayList<>();

    public DefaultSoapUIActionGroup(String id, String name) {
        this.id = id;
        this.name = name;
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
    public List<SoapUIActionMapping> getActionMappings() {
        return mappings;
    }

    @Override
    public void addMapping(SoapUIActionMapping mapping) {
        mappings.add(mapping);
    }
}
