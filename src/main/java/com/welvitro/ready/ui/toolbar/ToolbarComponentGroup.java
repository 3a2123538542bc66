/*
 * A contract for a toolbar group: an id plus a sorted set of items that can grow.
 */
package com.welvitro.ready.ui.toolbar;

import java.util.SortedSet;

public interface ToolbarComponentGroup {

    String getToolbarGroupId();

    SortedSet<ToolbarItem> getToolbarItems();

    void addToolbarItem(ToolbarItem toolbarItem);
}
