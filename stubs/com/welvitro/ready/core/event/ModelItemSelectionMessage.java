// Stand-in for the host's event-bus message sent when a model item is selected in the navigator.
package com.welvitro.ready.core.event;

import com.eviware.soapui.model.ModelItem;

public class ModelItemSelectionMessage {
    private final ModelItem modelItem;

    public ModelItemSelectionMessage(ModelItem modelItem) {
        this.modelItem = modelItem;
    }

    public ModelItem getModelItem() {
        return modelItem;
    }
}
