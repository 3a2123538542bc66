// Stand-in for the host's action interface: an action performed on a model item, with an optional parameter.
package com.eviware.soapui.support.action;

import com.eviware.soapui.model.ModelItem;

public interface SoapUIAction<T extends ModelItem> {

    String getId();

    String getName();

    String getDescription();

    void perform(T target, Object param);
}
