// Stand-in for the host's model item: a node of the workspace tree (workspace, project, interface, ...).
package com.eviware.soapui.model;

import java.util.List;

public interface ModelItem {
    String getId();

    String getName();

    List<? extends ModelItem> getChildren();

    ModelItem getParent();
}
