// Stand-in for the host's simple form builder: rows of a label and a named check box, and separators.
package com.eviware.soapui.support.components;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SimpleForm extends JPanel {
    private final Map<String, JCheckBox> checkBoxes = new LinkedHashMap<>();
    private int row;

    public SimpleForm() {
        super(new GridBagLayout());
    }

    public JCheckBox append(String name, JLabel label, JCheckBox checkBox) {
        add(label, constraints(0, 1, GridBagConstraints.NONE));
        add(checkBox, constraints(1, 1, GridBagConstraints.HORIZONTAL));
        row++;
        checkBoxes.put(name, checkBox);
        return checkBox;
    }

    public JCheckBox appendCheckBox(String name, String caption, boolean selected) {
        return append(name, new JLabel(name), new JCheckBox(caption, selected));
    }

    public void appendSeparator(JSeparator separator) {
        add(separator, constraints(0, 2, GridBagConstraints.HORIZONTAL));
        row++;
    }

    public Map<String, JCheckBox> getCheckBoxes() {
        return checkBoxes;
    }

    private GridBagConstraints constraints(int column, int width, int fill) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = column;
        c.gridy = row;
        c.gridwidth = width;
        c.fill = fill;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = column == 1 || width == 2 ? 1 : 0;
        c.insets = new Insets(4, 8, 4, 8);
        return c;
    }
}
