// Stand-in for the host's model helpers: tree search by id and type tests.
package com.eviware.soapui.model.support;

import com.eviware.soapui.model.ModelItem;
import com.welvitro.ready.core.ApplicationEnvironment;

public final class ModelSupport {
    private ModelSupport() {
    }

    public static ModelItem findModelItemById(String id, ModelItem root) {
        if (root == null || id == null) {
            return null;
        }
        if (id.equals(root.getId())) {
            return root;
        }
        for (ModelItem child : root.getChildren()) {
            ModelItem found = findModelItemById(id, child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean isOneOf(ModelItem item, Class<?>[] types) {
        Object target = item == null ? ApplicationEnvironment.getWorkspace() : item;
        for (Class<?> type : types) {
            if (type.isInstance(target)) {
                return true;
            }
        }
        return false;
    }
}
