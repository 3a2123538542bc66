// Stand-in for the host's licence manager: a small dialog listing the modules (none licensed); activation is refused.
package com.welvitro.ready.license.action;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.LicenseServer;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class LicenseManagerAction extends AbstractSoapUIAction<Workspace> {
    private static volatile LicenseManagerAction instance;
    private static volatile boolean licenseManagerOpened;
    private static volatile boolean installationDialogOpened;

    public LicenseManagerAction() {
        super("LicenseManagerAction", "License Manager", "Shows the licenses of the licensed modules");
        instance = this;
    }

    public static synchronized LicenseManagerAction getInstance() {
        if (instance == null) {
            instance = new LicenseManagerAction();
        }
        return instance;
    }

    public static boolean isLicenseManagerOpened() {
        return licenseManagerOpened;
    }

    public static boolean isInstallationDialogOpened() {
        return installationDialogOpened;
    }

    @Override
    public void perform(Workspace target, Object param) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> perform(target, param));
            return;
        }
        LicensedModule[] modules = LicensedModule.values();
        String[] rows = new String[modules.length];
        for (int i = 0; i < modules.length; i++) {
            LicenseManagerService manager = LicenseBootstrap.getLicenseService().getLicenseManager(modules[i]);
            String state = manager.isLicenseValid() ? "licensed" : manager.getLicenseInfo() != null ? "license not valid" : "not licensed";
            rows[i] = modules[i].getModernName() + " - " + state;
        }
        JList<String> list = new JList<>(rows);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(param instanceof LicensedModule ? ((LicensedModule) param).ordinal() : 0);

        JDialog dialog = new JDialog((Frame) null, "License Manager", true);
        JButton activate = new JButton("Activate");
        activate.addActionListener(e -> LicenseServer.refuse("activation", modules[Math.max(0, list.getSelectedIndex())]));
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(activate);
        buttons.add(close);
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(380, 220);
        dialog.setLocationRelativeTo(null);
        licenseManagerOpened = true;
        try {
            dialog.setVisible(true);
        } finally {
            licenseManagerOpened = false;
        }
    }
}
