package com.welvitro.ready.ui;

import com.eviware.soapui.model.ModelItem;

/**
 * Holds the model item currently selected in the navigator (null when nothing is selected).
 */
public class SelectedModelItemProvider {

    private static final SelectedModelItemProvider INSTANCE = new SelectedModelItemProvider();

    private volatile ModelItem selectedModelItem;

    public static SelectedModelItemProvider getInstance() {
        return INSTANCE;
    }

    public ModelItem getSelectedModelItem() {
        return selectedModelItem;
    }

    public void setSelectedModelItem(ModelItem selectedModelItem) {
        this.selectedModelItem = selectedModelItem;
    }
}
