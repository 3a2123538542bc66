// Stand-in for the host's preferences dialog action: a modal dialog with one tab per preferences page.
package com.eviware.soapui.actions;

import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class SoapUIPreferencesAction extends AbstractAction {
    public static final String PROXY_ENABLED = "Proxy@enabled";
    private static final SoapUIPreferencesAction INSTANCE = new SoapUIPreferencesAction();

    private List<UIPrefs> pages;
    private Supplier<? extends UIPrefs> interfacePage = () -> new UIPrefs("Interface", "Interface");

    private SoapUIPreferencesAction() {
        super("Preferences");
        putValue(SHORT_DESCRIPTION, "Sets global preferences");
    }

    public static SoapUIPreferencesAction getInstance() {
        return INSTANCE;
    }

    /** The program hands in its own Interface page in place of the plain one. */
    public void setInterfacePage(Supplier<? extends UIPrefs> page) {
        interfacePage = page;
        pages = null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UISupport.invokeAndWaitIfNotInEDT(() -> showDialog(e == null ? null : e.getSource()));
    }

    private void showDialog(Object source) {
        if (pages == null) {
            // Only two pages are built: the supplied Interface page and an HTTP page with a single
            // proxy check box. SoapUI's preferences dialog has a tab for each of its many settings
            // groups.
            pages = Arrays.asList(interfacePage.get(), new UIPrefs("HTTP Settings", "HTTP") {
                @Override
                protected void addFields() {
                    addField("Enable proxy", "Send requests through the configured proxy", PROXY_ENABLED, false);
                }
            });
        }
        Settings settings = ApplicationEnvironment.getSettings();
        Window owner = source instanceof Window ? (Window) source
                : source instanceof Component ? SwingUtilities.getWindowAncestor((Component) source)
                : KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        JDialog dialog = new JDialog(owner, "Preferences", JDialog.DEFAULT_MODALITY_TYPE);
        JTabbedPane tabs = new JTabbedPane();
        for (UIPrefs page : pages) {
            page.setValues(settings);
            JPanel holder = new JPanel(new BorderLayout());
            holder.add(page.getForm(), BorderLayout.NORTH);
            tabs.addTab(page.getTitle(), null, holder, page.getGroup());
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(event -> {
            for (UIPrefs page : pages) {
                page.storeValues(page.getValues(), settings);
            }
            try {
                SoapUICore.getInstance().saveSettings();
            } catch (IOException ex) {
                UISupport.showErrorMessage(ex);
            }
            dialog.dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(event -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(tabs, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(ok);
        UISupport.addOnEscapeAction(dialog.getRootPane(), new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.dispose();
            }
        });
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
