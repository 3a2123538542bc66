// Stand-in for the host's listener told when a searchable component becomes visible or hidden.
package com.welvitro.ready.util.search;

@FunctionalInterface
public interface SearchableStateListener {
    void stateChanged(boolean visible);
}
