// Stand-in for the host's desktop navigation history behind the Back and Forward toolbar buttons.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;
import com.google.inject.ProvidedBy;
import com.google.inject.Provider;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.ui.SelectedModelItemProvider;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

@ProvidedBy(DesktopHistory.InstanceProvider.class)
public class DesktopHistory {
    private static final int MAX_ENTRIES = 100;
    private static final DesktopHistory INSTANCE = new DesktopHistory();

    private final List<Entry> entries = new ArrayList<>();
    private int current = -1;
    private boolean locked;

    public static DesktopHistory instance() {
        return INSTANCE;
    }

    public synchronized void add(Entry entry) {
        Entry currentEntry = getCurrentEntry();
        if (locked || currentEntry != null && currentEntry.desktopPanel == entry.desktopPanel
                && currentEntry.modelItem == entry.modelItem && currentEntry.moduleId.equals(entry.moduleId)) {
            return;
        }
        entries.subList(current + 1, entries.size()).clear();
        entries.add(entry);
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(0);
        }
        current = entries.size() - 1;
        changed();
    }

    public synchronized boolean canGoBack() {
        return current > 0;
    }

    public synchronized boolean canGoForward() {
        return current < entries.size() - 1;
    }

    public synchronized void back() {
        if (canGoBack()) {
            current--;
            changed();
        }
    }

    public synchronized void forward() {
        if (canGoForward()) {
            current++;
            changed();
        }
    }

    /** The selection is announced again after a move, so the toolbar re-enables Back and Forward. */
    private void changed() {
        SwingUtilities.invokeLater(() -> EventBus.getEventBus().post(
                new ModelItemSelectionMessage(SelectedModelItemProvider.getInstance().getSelectedModelItem())));
    }

    public synchronized Entry getCurrentEntry() {
        return current < 0 ? null : entries.get(current);
    }

    public synchronized void lock() {
        locked = true;
    }

    public synchronized void unlock() {
        locked = false;
    }

    public static class Entry {
        private final DesktopPanel desktopPanel;
        private final ModelItem modelItem;
        private final String moduleId;

        public Entry(DesktopPanel desktopPanel, ModelItem modelItem, String moduleId) {
            this.desktopPanel = desktopPanel;
            this.modelItem = modelItem;
            this.moduleId = moduleId;
        }

        public DesktopPanel getDesktopPanel() {
            return desktopPanel;
        }

        public ModelItem getModelItem() {
            return modelItem;
        }

        public String getModuleId() {
            return moduleId;
        }
    }

    public static class InstanceProvider implements Provider<DesktopHistory> {
        @Override
        public DesktopHistory get() {
            return INSTANCE;
        }
    }
}
