// Stand-in for the host's preferences-search hook: a component that reports when it hides or shows itself.
package com.welvitro.ready.util.search;

public interface RemovableFromSearchComponent {
    void addSearchableStateListener(SearchableStateListener listener);
}
