/*
 * Toolbar action that moves the shared DesktopHistory one entry back and shows what that entry
 * recorded. Its enabled state and its target item both depend on canGoBack, so the action is
 * unavailable when there is no earlier entry.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.google.inject.Inject;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.toolbar.global.GoBackEvent;

public class BackAction extends AbstractToolBarAction<Workspace> {

	private DesktopHistory desktopHistory;

	@Inject
	public BackAction(DesktopHistory desktopHistory) {
		super("", "Go back", Workspace.class);
		this.desktopHistory = desktopHistory;
		// Initial enablement comes from the history state at construction time.
		setEnabled(desktopHistory.canGoBack());
	}

	@Override
	public void perform(Workspace target, Object param) {
		// The event is tracked on every invocation, even when history cannot go back.
		Analytics.getAnalyticsManager().trackEvent(new GoBackEvent());
		if (desktopHistory.canGoBack()) {
			// The lock covers both the step and the display, and the finally block releases it
			// even if showing the entry throws.
			desktopHistory.lock();
			try {
				desktopHistory.back();
				DesktopHistory.Entry currentEntry = desktopHistory.getCurrentEntry();

				// The fallback order is the stored panel, then the model item, then the module id
				// alone.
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
	public boolean shouldBeEnabledFor(Workspace modelItem) {
		return desktopHistory.canGoBack();
	}

	@Override
	public Workspace getTargetModelItem() {
		Workspace workspace = (Workspace) super.getTargetModelItem();
		// Returns null instead of the workspace when there is no earlier entry.
		return shouldBeEnabledFor(workspace) ? workspace : null;
	}
}
