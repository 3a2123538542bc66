package com.welvitro.ready.ui.toolbar;

import javax.swing.JComponent;

/**
 * An entry of a toolbar group. Items are ordered by their toolbar index; a group keeps items with equal
 * indexes in the order they were added.
 */
public interface ToolbarItem extends Comparable<ToolbarItem> {

    /** The selection types the item is shown for; {@code ModelItem.class} means any. */
    Class<?>[] forModelItems();

    Class<?>[] exceptForModelItems();

    JComponent getComponent();

    boolean needsMargin();

    int getToolbarIndex();

    @Override
    default int compareTo(ToolbarItem other) {
        return Integer.compare(getToolbarIndex(), other.getToolbarIndex());
    }
}
