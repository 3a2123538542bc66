// Stand-in for the host's per-module registry of panel builder factories.
package com.eviware.soapui.ready;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.util.PanelBuilderFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

public class ReadyApiPanelBuilderRegistry {

    private final List<PanelBuilderFactory> factories = new CopyOnWriteArrayList<>();

    public void addPanelBuilderFactory(PanelBuilderFactory factory) {
        factories.add(factory);
    }

    public JComponent buildPanel(ModelItem item) {
        for (PanelBuilderFactory factory : factories) {
            if (factory.canBuild(item)) {
                return factory.buildPanel(item);
            }
        }
        return null;
    }
}
