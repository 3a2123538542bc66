// Stand-in for the host's module intro screen: a panel welcoming the user to a module.
package com.eviware.soapui.support.onboarding;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class IntroScreen extends JPanel {

    public IntroScreen(String moduleName, boolean firstRun) {
        super(new BorderLayout());
        JLabel label = new JLabel((firstRun ? "Welcome to " : "Welcome back to ") + moduleName, SwingConstants.CENTER);
        label.setBorder(BorderFactory.createEmptyBorder(24, 24, 24, 24));
        add(label, BorderLayout.CENTER);
    }
}
