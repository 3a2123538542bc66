// Stand-in for the host's namer of new model items: a name no existing item has.
package com.eviware.soapui.support;

import com.eviware.soapui.model.ModelItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ModelItemNamer {
    private ModelItemNamer() {
    }

    public static String createName(String prefix, List<?> existingItems) {
        Set<String> names = new HashSet<>();
        for (Object item : existingItems) {
            names.add(item instanceof ModelItem ? ((ModelItem) item).getName() : String.valueOf(item));
        }
        String name = prefix;
        for (int i = 2; names.contains(name); i++) {
            name = prefix + " " + i;
        }
        return name;
    }
}
