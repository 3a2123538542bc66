/*
 * Stores a group's toolbar items in a TreeSet ordered by toolbar index. Ties are broken by an
 * insertion number kept in an identity map, so items with equal indexes do not collapse into one
 * entry. Reads hand out a copy, and both the add and read methods synchronize on the group.
 */
package com.welvitro.ready.ui.toolbar;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps its items ordered by toolbar index, items with the same index in insertion order.
 */
public class DefaultToolbarComponentGroup implements ToolbarComponentGroup {

    private final String toolbarGroupId;
    /**
     * The map uses identity keys, so an item's tie-break number belongs to the object itself, not
     * to anything it equals.
     */
    private final Map<ToolbarItem, Integer> insertionOrder = new IdentityHashMap<>();
    private final SortedSet<ToolbarItem> toolbarItems =
            new TreeSet<>(Comparator.<ToolbarItem>naturalOrder().thenComparingInt(insertionOrder::get));

    public DefaultToolbarComponentGroup(String toolbarGroupId) {
        this.toolbarGroupId = toolbarGroupId;
    }

    @Override
    public String getToolbarGroupId() {
        return toolbarGroupId;
    }

    @Override
    public synchronized SortedSet<ToolbarItem> getToolbarItems() {
        // The copy lets callers iterate or modify the result without holding this group's lock.
        return new TreeSet<>(toolbarItems);
    }

    @Override
    public synchronized void addToolbarItem(ToolbarItem toolbarItem) {
        // Re-adding the same object keeps its first number, so the set sees it as equal and
        // ignores it. For example, items A and B both at index 5 get numbers 0 and 1, which puts A
        // before B.
        insertionOrder.putIfAbsent(toolbarItem, insertionOrder.size());
        toolbarItems.add(toolbarItem);
    }
}
