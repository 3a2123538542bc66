/*
 * Adds a usage-statistics opt-out row (label, checkbox, separator) to the interface preferences
 * page and shows it only while a pro license is detected. The constructor registers the instance
 * on the event bus so onLicenseUpdate receives license messages. Each change in license state
 * updates the cached flag and reapplies visibility through updateUsageOption. That method does
 * nothing until addAnalyticsCheckbox has built the row. When the row is hidden, storeValues copies
 * the saved DISABLE_ANALYTICS setting into the form values before the superclass stores them.
 */
package com.welvitro.ready.ui.actions.preferences;

import com.eviware.soapui.actions.UIPrefs;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.ready.LicenseCheckUtils;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.types.StringToStringMap;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.license.events.LicenseMessage;
import com.welvitro.ready.util.search.RemovableFromSearchComponent;
import com.welvitro.ready.util.search.SearchableStateListener;
import com.welvitro.soapui.ui.components.ButtonFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import net.engio.mbassy.listener.Handler;

public class UIPrefsPro extends UIPrefs {
    private JCheckBox usageOptionCheckbox;
    private JLabel usageOptionLabel;
    private JSeparator usageOptionSeparator;
    /**
     * Starts false, so the row stays hidden until a license message reports a pro license.
     */
    private boolean hasProLicense;

    public UIPrefsPro(String title, String group) {
        super(title, group);

        // Without this registration the @Handler method would never be called, and the row would
        // keep its initial visibility.
        EventBus.getEventBus().register(this);
    }

    public JCheckBox addAnalyticsCheckbox() {
        // The first argument is the form key, and storeValues writes under the same string, so the
        // two must stay identical. The checkbox caption comes from messages instead.
        editorForm.append("Disable usage statistics", usageOptionLabel = new AnalyticsLabel("Disable usage statistics"),
                usageOptionCheckbox = new AnalyticsCheckbox(messages.get("UIPrefs.settings.disable_analytics.caption"), false));
        usageOptionSeparator = new AnalyticsSeparator();
        editorForm.appendSeparator(usageOptionSeparator);

        // A license message may arrive before the row exists, so the current flag is applied as
        // soon as the row is built.
        updateUsageOption();

        return usageOptionCheckbox;
    }

    @Override
    public void storeValues(StringToStringMap values, Settings settings) {
        // With no pro license the checkbox is hidden, so the saved setting is written under the
        // row's key in place of whatever the form holds.
        if (!hasProLicense) {
            values.put("Disable usage statistics", settings.getBoolean(UISettings.DISABLE_ANALYTICS));
        }
        super.storeValues(values, settings);
    }

    public String getGroup() {
        return "Interface";
    }

    @Handler
    public void onLicenseUpdate(LicenseMessage message) {
        // Only a real change acts. For example, false to true shows the row, while repeated
        // messages with the same state leave it untouched.
        Boolean hasProLicense = LicenseCheckUtils.hasAtLeastOneProLicense();
        if (hasProLicense != this.hasProLicense) {
            this.hasProLicense = hasProLicense;
            updateUsageOption();
        }
    }

    private void updateUsageOption() {
        // Guards against messages that arrive before addAnalyticsCheckbox has run. In that case
        // only the flag changes, and addAnalyticsCheckbox applies it later.
        if (usageOptionCheckbox != null) {
            usageOptionLabel.setVisible(hasProLicense);
            usageOptionCheckbox.setVisible(hasProLicense);
            usageOptionSeparator.setVisible(hasProLicense);
        }
    }

    /**
     * This class and the label and separator classes below share one pattern: each setVisible call
     * forwards the new visibility to the registered SearchableStateListeners.
     */
    private class AnalyticsCheckbox extends JCheckBox implements RemovableFromSearchComponent {
        private final List<SearchableStateListener> searchableStateListenerList = new ArrayList<>();

        public AnalyticsCheckbox(String text, boolean selected) {
            super(text, selected);

            ButtonFactory.setCheckBoxStyles(this);
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            // Listeners are notified after Swing updates visibility, on every call, even when the
            // value has not changed.
            searchableStateListenerList.forEach(i -> i.stateChanged(visible));
        }

        public void addSearchableStateListener(SearchableStateListener listener) {
            searchableStateListenerList.add(listener);
        }
    }

    private class AnalyticsLabel extends JLabel implements RemovableFromSearchComponent {
        private final List<SearchableStateListener> searchableStateListenerList = new ArrayList<>();

        public AnalyticsLabel(String text) {
            super(text);
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            searchableStateListenerList.forEach(i -> i.stateChanged(visible));
        }

        public void addSearchableStateListener(SearchableStateListener listener) {
            searchableStateListenerList.add(listener);
        }
    }

    private class AnalyticsSeparator extends JSeparator implements RemovableFromSearchComponent {
        private final List<SearchableStateListener> searchableStateListenerList = new ArrayList<>();

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            searchableStateListenerList.forEach(i -> i.stateChanged(visible));
        }

        public void addSearchableStateListener(SearchableStateListener listener) {
            searchableStateListenerList.add(listener);
        }
    }
}
