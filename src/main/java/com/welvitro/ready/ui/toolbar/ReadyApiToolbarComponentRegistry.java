package com.welvitro.ready.ui.toolbar;

import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The toolbar component groups of all loaded modules, by toolbar group id. A group registered under an id
 * that is already taken replaces the earlier one.
 */
@Singleton
public class ReadyApiToolbarComponentRegistry {

    private final Map<String, ToolbarComponentGroup> groups = new ConcurrentHashMap<>();

    public void register(ToolbarComponentGroup group) {
        groups.put(group.getToolbarGroupId(), group);
    }

    public ToolbarComponentGroup getToolbarComponentGroup(String toolbarGroupId) {
        return toolbarGroupId == null ? null : groups.get(toolbarGroupId);
    }
}
