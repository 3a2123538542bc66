// Stand-in for the host's Interface preferences page: check boxes bound to UI setting keys.
package com.eviware.soapui.actions;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.components.SimpleForm;
import com.eviware.soapui.support.types.StringToStringMap;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class UIPrefs {
    public static final String DISABLE_ANALYTICS_FIELD = "Disable usage statistics";
    protected static final MessageSupport messages = MessageSupport.getMessages(UIPrefs.class);

    protected SimpleForm editorForm;
    private final String title;
    private final String group;
    private final Map<String, String> settingKeys = new HashMap<>();
    private final Map<String, Boolean> defaults = new HashMap<>();

    public UIPrefs(String title, String group) {
        this.title = title;
        this.group = group;
        settingKeys.put(DISABLE_ANALYTICS_FIELD, UISettings.DISABLE_ANALYTICS);
    }

    public String getTitle() {
        return title;
    }

    public String getGroup() {
        return group;
    }

    public JComponent getForm() {
        if (editorForm == null) {
            editorForm = new SimpleForm();
            addFields();
        }
        return editorForm;
    }

    /**
     * Only three check boxes are built here, while SoapUI's UI settings page has many more fields.
     */
    protected void addFields() {
        addField("Show intro screen", "Show the intro screen at start", UISettings.SHOW_INTRO_SCREEN, false);
        addField("Show endpoint explorer hint", "Show the endpoint explorer hint", UISettings.SHOW_ENDPOINT_EXPLORER_HINT, true);
        addAnalyticsCheckbox();
    }

    protected JCheckBox addField(String name, String caption, String settingKey, boolean defaultValue) {
        settingKeys.put(name, settingKey);
        defaults.put(name, defaultValue);
        return editorForm.appendCheckBox(name, caption, defaultValue);
    }

    public JCheckBox addAnalyticsCheckbox() {
        return editorForm.appendCheckBox(DISABLE_ANALYTICS_FIELD, messages.get("UIPrefs.settings.disable_analytics.caption"), false);
    }

    public StringToStringMap getValues() {
        StringToStringMap values = new StringToStringMap();
        getForm();
        editorForm.getCheckBoxes().forEach((name, box) -> values.put(name, box.isSelected()));
        return values;
    }

    public void setValues(Settings settings) {
        getForm();
        editorForm.getCheckBoxes().forEach((name, box) -> {
            String key = settingKeys.get(name);
            if (key != null) {
                box.setSelected(settings.getBoolean(key, defaults.getOrDefault(name, false)));
            }
        });
    }

    public void storeValues(StringToStringMap values, Settings settings) {
        values.forEach((name, value) -> {
            String key = settingKeys.get(name);
            if (key != null && value != null) {
                settings.setBoolean(key, Boolean.parseBoolean(value));
            }
        });
    }
}
