// Stand-in for the host's Swing component helpers.
package com.eviware.soapui.support.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public class SwingUtils {

    public static List<Component> findAllComponentsRecursively(Container root, Class<?> type) {
        List<Component> result = new ArrayList<>();
        collect(root, type, result);
        return result;
    }

    private static void collect(Component component, Class<?> type, List<Component> result) {
        if (type.isInstance(component)) {
            result.add(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, type, result);
            }
        }
    }
}
