/*
 * Builds Swing toolbars from registered toolbar component groups, keeping only items that match
 * the currently selected model item and attaching license checks to items that wrap exactly one
 * button. Each action delegate placed on a toolbar is remembered in a shared set. Selection,
 * license-update and license-loss messages from the event bus then re-evaluate the enabled state
 * of every remembered delegate. The instance registers on the bus when constructed and must be
 * released to stop receiving messages.
 */
package com.welvitro.ready.ui.toolbar;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.action.swing.SwingToolbarActionDelegate;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.swing.SwingUtils;
import com.google.inject.Inject;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.Options;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.action.BuyOrTrialAction;
import com.welvitro.ready.license.events.LicenseLostMessage;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.license.events.ReserveLicenseInstalledMessage;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;
import com.welvitro.ready.ui.ModuleLicenseMapper;
import com.welvitro.ready.ui.ModuleLicenseState;
import com.welvitro.ready.ui.SelectedModelItemProvider;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.ready.ui.style.disabled.LicenseValidator;
import com.welvitro.ready.ui.swinginvoke.SwingInvoke;
import com.welvitro.servicev.event.VirtItemsSelectedMessage;
import com.welvitro.soapui.ui.components.toolbar.LicenseDependentButton;
import com.welvitro.soapui.ui.components.toolbar.MainToolbar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.border.MatteBorder;

import net.engio.mbassy.listener.Handler;

/**
 * This class is responsible for constructing a toolbar.
 *
 * It contains basic logic about which toolbar components should be triggered for a given module, model item, and
 * License info for a module.
 */
public class ReadyApiToolbarBuilder {

    /**
     * Initial toolbar size, applied in createJXToolbar; the height also becomes the fixed height
     * of every component through setComponentSize.
     */
    private static final int TOOLBAR_WIDTH = 500;

    private static final int TOOLBAR_HEIGHT = 40;

    @Inject
    private ReadyApiToolbarComponentRegistry readyApiToolbarComponentRegistry;
    /**
     * Filled by buildToolBar and read by every event handler; being a set, a delegate added by
     * several builds is kept once, and release empties it.
     */
    private Set<SwingToolbarActionDelegate> actions = new HashSet<>();

    @Inject
    private ModuleLicenseMapper moduleLicenseMapper;

    /**
     * Registration happens here, so handlers can fire from construction until release, even before
     * any toolbar is built.
     */
    public ReadyApiToolbarBuilder() {
        EventBus.getEventBus().register(this);
    }

    /**
     * Clearing first means any message still delivered finds no delegates to change.
     */
    public void release() {
        actions.clear();
        EventBus.getEventBus().unregister(this);
    }

    /**
     * Like the other handlers, this ignores the message content and simply re-evaluates every
     * tracked delegate.
     */
    @Handler(priority = 70)
    @SwingInvoke
    public void handleModelItemSelectionMessage(ModelItemSelectionMessage message) {
        enableDisableActions();
    }

    @Handler
    @SwingInvoke
    public void handleMiniVirtSelection(VirtItemsSelectedMessage message) {
        enableDisableActions();
    }

    @Handler
    @SwingInvoke
    public void handleLicenseUpdated(LicenseUpdatedMessage licenseUpdatedMessage) {
        enableDisableActions();
    }

    @Handler
    @SwingInvoke
    public void handleReserveLicenseInstalled(ReserveLicenseInstalledMessage reserveLicenseInstalledMessage) {
        enableDisableActions();
    }

    @Handler
    @SwingInvoke
    public void handleLicenseExpired(LicenseLostMessage licenseLostMessage) {
        enableDisableActions();
    }

    /**
     * Plain actions are enabled only when they have a target. AbstractSoapUIAction instances also
     * need a valid license and are otherwise disabled regardless of target. An empty, but not
     * null, short description is refilled from the action mapping on each pass.
     */
    private void enableDisableActions() {
        for (SwingToolbarActionDelegate action : actions) {
            if (!(action.getAction() instanceof AbstractSoapUIAction)) {
                action.setEnabled(action.getTarget() != null);
            } else {
                Object value = action.getValue(Action.SHORT_DESCRIPTION);
                if (value != null) {
                    String description = value.toString();
                    if (StringUtils.isNullOrEmpty(description)) {
                        action.putValue(Action.SHORT_DESCRIPTION, action.getMapping().getDescription());
                    }
                }

                if (((AbstractSoapUIAction) action.getAction()).isLicenseValid()) {
                    action.setEnabled(action.getTarget() != null);
                } else {
                    action.setEnabled(false);
                }
            }
        }
    }

    /**
     * Build a toolbar based on module and toolbar groups.
     */
    public JToolBar buildToolBar(ReadyApiModule module, String... toolbarGroupIds) {
        JXToolBar toolbar = createJXToolbar();

        for (int i = 0; i < toolbarGroupIds.length; i++) {

            if (i == toolbarGroupIds.length - 1) {
                toolbar.addGlue();
            }

            addToolbarComponentsForGroup(toolbar, toolbarGroupIds[i], module);

            if (i == toolbarGroupIds.length - 1) {
                toolbar.addRelatedGap();
            }
        }
        // Draws a one-pixel line along the bottom edge only.
        toolbar.setBorder(new MatteBorder(0, 0, 1, 0, GlobalStyles.Toolbar.ENABLED_BORDER_COLOR));
        return toolbar;
    }

    /**
     * Unknown or null group ids add nothing. With a null module the licensed module id falls back
     * to an empty string.
     */
    private void addToolbarComponentsForGroup(JXToolBar toolBar, String groupId, ReadyApiModule module) {
        ToolbarComponentGroup toolbarComponentGroup = readyApiToolbarComponentRegistry.getToolbarComponentGroup(groupId);
        if (groupId == null || toolbarComponentGroup == null) {
            return;
        }

        String moduleId = module != null ? moduleLicenseMapper.getLicensedModuleIdForActionGroup(groupId, module) : "";

        boolean isLastItemGap = false;

        for (ToolbarItem toolbarItem : toolbarComponentGroup.getToolbarItems()) {
            // The selection is read again for each item, so all items of one group use whatever is
            // selected while the toolbar is built.
            ModelItem selectedItem = SelectedModelItemProvider.getInstance().getSelectedModelItem();

            // An item is shown only when the selection matches its forModelItems and does not
            // match its exceptForModelItems.
            if (!ModelSupport.isOneOf(selectedItem, toolbarItem.forModelItems())
                    || ModelSupport.isOneOf(selectedItem, toolbarItem.exceptForModelItems())) {
                continue;
            }

            JComponent mainComponent = toolbarItem.getComponent();
            if (mainComponent == null) {
                continue;
            }

            // find single LicenseDependentButton
            List<Component> buttons = SwingUtils.findAllComponentsRecursively(mainComponent, JButton.class);
            // License wiring applies only when the item contains exactly one JButton; items with
            // none or several buttons are added without it.
            if (buttons.size() == 1) {

                LicensedModule licensedModule = moduleLicenseMapper.getFirstLicensedModuleForReadyApiModule(moduleId);

                // The validator and the buy-or-trial callback both use the licensed module
                // resolved from the build-time moduleId.
                LicenseValidator licenseValidator = new LicenseValidator() {
                    @Override
                    public boolean isValid() {
                        // Validity is judged at call time from the active module type, not from
                        // the moduleId captured at build time, which this local variable shadows;
                        // any state other than NOT_LICENSED counts as valid.
                        ModuleType moduleType = UISupport.getLegacyActiveModuleType();
                        String moduleId = moduleType != null ? moduleType.getId() : "";
                        ModuleLicenseState licenseStateForModule =
                                moduleLicenseMapper.getLicenseStateForModule(moduleId);
                        return licenseStateForModule != ModuleLicenseState.NOT_LICENSED;
                    }

                    @Override
                    public boolean isTrialAvailable() {
                        return LicenseUtil.isTrialActivationAvailable(licensedModule);
                    }
                };

                Runnable callback = () -> new BuyOrTrialAction(licensedModule).perform();

                Component component = buttons.get(0);

                // A single button of another type gets no validator or callback.
                if (component instanceof LicenseDependentButton) {
                    ((LicenseDependentButton) component)
                            .withLicenseValidator(licenseValidator)
                            .withTooltipCallbackAction(callback);
                }
            }

            setComponentSize(toolBar, mainComponent);

            if (toolbarItem instanceof SwingToolbarActionDelegate) {
                SwingToolbarActionDelegate actionDelegate = (SwingToolbarActionDelegate) toolbarItem;
                actions.add(actionDelegate);
            }

            // isLastItemGap prevents doubled gaps: two margin items in a row give gap, A, gap, B,
            // gap rather than two gaps between them.
            if (toolbarItem.needsMargin()) {
                if (!isLastItemGap) {
                    toolBar.addRelatedGap();
                }
                toolBar.add(mainComponent);
                toolBar.addRelatedGap();
                isLastItemGap = true;
            } else {
                toolBar.add(mainComponent);
                isLastItemGap = false;
            }
        }
    }

    private void setComponentSize(JXToolBar toolBar, JComponent component) {
        // Width keeps the preferred width while height is forced to the toolbar height; a
        // component preferring 80 pixels wide becomes fixed at 80 by 40, since the toolbar was
        // sized to 40 high.
        Dimension size = new Dimension((int) component.getPreferredSize().getWidth(), toolBar.getHeight());
        component.setPreferredSize(size);
        component.setMaximumSize(size);
        component.setMinimumSize(size);
    }

    private JXToolBar createJXToolbar() {
        JXToolBar toolBar = new MainToolbar() {

            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(GlobalStyles.getToolbarBackgroundColor());
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
            }
        };

        toolBar.setSize(TOOLBAR_WIDTH, TOOLBAR_HEIGHT);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        // Client property read by the JGoodies Looks look and feel to style the toolbar as a
        // header.
        toolBar.putClientProperty(Options.HEADER_STYLE_KEY, HeaderStyle.BOTH);

        return toolBar;
    }
}
