// Stand-in for the host's factory that turns a @PluginPanelBuilder class into a PanelBuilderFactory.
package com.eviware.soapui.plugins.auto.factories;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.util.PanelBuilder;
import com.eviware.soapui.model.util.PanelBuilderFactory;
import com.eviware.soapui.plugins.auto.PluginPanelBuilder;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;

public class AutoPanelBuilderFactory implements PanelBuilderFactory {

    private final Class<?> targetModelItem;
    private final PanelBuilder panelBuilder;

    public AutoPanelBuilderFactory(PluginPanelBuilder annotation, Class<?> panelBuilderClass)
            throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        this.targetModelItem = annotation.targetModelItem();
        Object builder = panelBuilderClass.getDeclaredConstructor().newInstance();
        this.panelBuilder = builder instanceof PanelBuilder ? (PanelBuilder) builder : null;
    }

    @Override
    public boolean canBuild(ModelItem item) {
        return panelBuilder != null && (targetModelItem == Object.class || targetModelItem.isInstance(item))
                && panelBuilder.canBuild(item);
    }

    @Override
    public JComponent buildPanel(ModelItem item) {
        return canBuild(item) ? panelBuilder.buildDesktopPanel(item) : null;
    }
}
