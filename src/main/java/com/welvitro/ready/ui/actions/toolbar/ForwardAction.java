/*
 * Toolbar action that moves the shared DesktopHistory one entry forward and shows that entry. It
 * mirrors the back action: enablement, the target item and the lock-guarded display all depend on
 * canGoForward.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.google.inject.Inject;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.toolbar.global.GoForwardEvent;

public class ForwardAction extends AbstractToolBarAction<Workspace> {

	private DesktopHistory desktopHistory;

	@Inject
	public ForwardAction(DesktopHistory desktopHistory) {
		super("", "Go forward", Workspace.class);
		this.desktopHistory = desktopHistory;
		// Enablement is fixed from the history at construction time; shouldBeEnabledFor recomputes
		// it later.
		setEnabled(desktopHistory.canGoForward());
	}

	@Override
	public void perform(Workspace target, Object param) {
		// Tracked before the check, so a click with no later entry is still counted.
		Analytics.getAnalyticsManager().trackEvent(new GoForwardEvent());
		if (desktopHistory.canGoForward()) {
			// Unlock runs in finally, so an exception while showing the entry cannot leave the
			// history locked.
			desktopHistory.lock();
			try {
				desktopHistory.forward();
				DesktopHistory.Entry currentEntry = desktopHistory.getCurrentEntry();
				// The entry is shown by its panel if one is stored. Otherwise its model item is
				// selected, and if neither exists only the module id is used.
				DesktopPanel panelToDisplay = currentEntry.getDesktopPanel();
				if (panelToDisplay != null) {
					UISupport.showDesktopPanel(panelToDisplay, currentEntry.getModuleId());
				} else if (currentEntry.getModelItem() != null) {
					UISupport.selectAndShow(currentEntry.getModelItem(), currentEntry.getModuleId());
				} else {
					UISupport.showDesktopPanel(currentEntry.getModuleId());
				}
			} finally {
				desktopHistory.unlock();
			}
		}
	}

	@Override
	public boolean shouldBeEnabledFor(Workspace workspace) {
		return desktopHistory.canGoForward();
	}

	@Override
	public Workspace getTargetModelItem() {
		Workspace workspace = (Workspace) super.getTargetModelItem();
		// A null target is returned when there is no later entry.
		return shouldBeEnabledFor(workspace) ? workspace : null;
	}
}
