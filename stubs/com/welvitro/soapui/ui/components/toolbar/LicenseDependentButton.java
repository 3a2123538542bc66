// Stand-in for the host's toolbar button that is disabled while its licence validator fails and then offers to buy or try.
package com.welvitro.soapui.ui.components.toolbar;

import com.welvitro.ready.ui.style.disabled.LicenseValidator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;

public class LicenseDependentButton extends JButton {

    private LicenseValidator licenseValidator;
    private Runnable tooltipCallbackAction;
    private boolean disabledByCaller;
    private String tooltip;

    public LicenseDependentButton() {
        addClickWhileUnlicensedListener();
    }

    public LicenseDependentButton(Action action) {
        super(action);
        addClickWhileUnlicensedListener();
    }

    public LicenseDependentButton withLicenseValidator(LicenseValidator validator) {
        this.licenseValidator = validator;
        validateLicense();
        return this;
    }

    public LicenseDependentButton withTooltipCallbackAction(Runnable callback) {
        this.tooltipCallbackAction = callback;
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        disabledByCaller = !enabled;
        validateLicense();
    }

    @Override
    public void setToolTipText(String text) {
        tooltip = text;
        validateLicense();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        validateLicense();
    }

    private boolean isLicensed() {
        return licenseValidator == null || licenseValidator.isValid();
    }

    private void validateLicense() {
        boolean licensed = isLicensed();
        super.setEnabled(!disabledByCaller && licensed);
        if (licensed) {
            super.setToolTipText(tooltip);
        } else {
            String offer = licenseValidator.isTrialAvailable() ? "start a free trial or buy a licence" : "buy a licence";
            super.setToolTipText("<html>" + (tooltip == null ? "" : tooltip + "<br>")
                    + "This feature needs a licence. Click to " + offer + ".</html>");
        }
    }

    private void addClickWhileUnlicensedListener() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!isLicensed() && tooltipCallbackAction != null) {
                    tooltipCallbackAction.run();
                }
            }
        });
    }
}
