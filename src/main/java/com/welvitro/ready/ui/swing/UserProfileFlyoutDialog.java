/*
 * Builds a popup panel that shows the current account and one row per licensed module, with
 * buttons to trial, buy, renew, manage or email about each module's license. The constructor wraps
 * the ModuleLicenseMapper in ProfileLicensedModulesInfo, and build stacks the account panel above
 * a titled list of module rows. Flags on each ProfileModuleLicenseInfo decide which labels and
 * buttons a row gets. Every button action derives from LicenseActionBase, which hides the popup
 * before running its own step. The account and module content is read once, at construction,
 * through the shared static SlmToolsFactory, while LoginAction reads the authenticator again at
 * click time.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.svg.SVGCollectionManager;
import com.eviware.soapui.support.svg.SVGIconState;
import com.eviware.x.dialogs.XDialogs;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.action.ComposeEmailAction;
import com.welvitro.ready.license.action.LicenseManagerAction;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;
import com.welvitro.ready.slm.SlmToolsFactory;
import com.welvitro.ready.slm.services.BaseService;
import com.welvitro.ready.slm.tokens.user.UserProfile;
import com.welvitro.ready.slm.tools.SlmAuthenticator;
import com.welvitro.ready.slm.tools.SlmLicenses;
import com.welvitro.ready.ui.ModuleLicenseMapper;
import com.welvitro.ready.ui.style.GlobalColors;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.ready.util.RoundedCornerBorder;
import com.welvitro.ready.util.ScreenHelper;
import com.welvitro.soapui.ui.components.ButtonFactory;
import com.welvitro.soapui.ui.components.FontFactory;
import com.welvitro.soapui.ui.components.LabelFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import net.miginfocom.swing.MigLayout;

public class UserProfileFlyoutDialog extends JPopupMenu {
	protected static final MessageSupport messages = MessageSupport.getMessages(UserProfileFlyoutDialog.class);
	/**
	 * Fetched once when the class is initialized and shared by every instance;
	 * buildNoConnectionPanel, buildAccountSettingsPanel and LoginAction all read license and login
	 * state through it.
	 */
	private static final SlmToolsFactory slmToolsFactory = LicenseBootstrap.getSlmToolsFactory();

	private static final String PRODUCT_LABEL_TEXT = "ReadyAPI Tools";

	private static final int DEFAULT_FONT_SIZE = 12;

	private static final Color WARNING_BORDER_COLOR = GlobalStyles.Common.LIGHT_BORDER_COLOR;
	private static final Color WARNING_BACKGROUND_COLOR = new Color(0xFF, 0xF2, 0xDE);
	/**
	 * Passed through ScreenHelper.getScaledValue like the other pixel sizes here, so the panel
	 * scales with the display instead of using raw pixels.
	 */
	private static final int WARNING_PANEL_HEIGHT = ScreenHelper.getScaledValue(32);
	private static final Icon WARNING_ICON = SVGCollectionManager.getOrCreateImage("/exclamation_triangle_icon.svg",
			SVGIconState.DEFAULT);

	private static final Color DISABLED_TEXT_FOREGROUND_COLOR = GlobalColors.LIGHT_SLATE_GRAY;
	private static final Color BORDER_COLOR = GlobalStyles.Common.LIGHT_BORDER_COLOR;

	/**
	 * getWindowWidth reports this width; the account header and the warning panel are sized to the
	 * narrower module width so they line up with the module rows inside the main panel's 18-unit
	 * side gaps.
	 */
	private static final int MAIN_PANEL_WIDTH = ScreenHelper.getScaledValue(620);
	private static final int MODULE_PANEL_WIDTH = ScreenHelper.getScaledValue(580);

	private static final int MODULE_PANEL_COMPONENT_HEIGHT = ScreenHelper.getScaledValue(24);

	private static final int BUY_BUTTON_WIDTH = ScreenHelper.getScaledValue(60);

	private static final int EMAIL_BUTTON_WIDTH = ScreenHelper.getScaledValue(24);
	private static final String GET_TRIAL_BUTTON_TEXT = "Get Trial";

	/**
	 * The content is built only once, here, and nothing in this class rebuilds it, so a changed
	 * license or login state shows only in a newly created popup.
	 */
	public UserProfileFlyoutDialog(ModuleLicenseMapper licenseMapper) {
		super();
		setName("UserProfileFlyoutDialog");
		setBorder(BorderFactory.createLineBorder(GlobalStyles.defaultBorderColor()));
		ProfileLicensedModulesInfo moduleInfoList = new ProfileLicensedModulesInfo(licenseMapper);
		add(build(moduleInfoList));
	}

	/**
	 * Returns the scaled design constant rather than the laid-out width, so the value is available
	 * before the popup has been shown or laid out.
	 */
	public int getWindowWidth() {
		return MAIN_PANEL_WIDTH;
	}

	private JPanel build(ProfileLicensedModulesInfo licensedModulesInfo) {
		// Rows are the account panel, then the module list, with 20 units above each and none
		// below, because the inner panel's own rows already end with a 10-unit gap.
		JPanel mainPanel = new JPanel(new MigLayout("", "18[]18", "20[]20[]0"));
		mainPanel.setBackground(GlobalStyles.Dialog.DARK_BACKGROUND_COLOR);

		mainPanel.add(buildAccountSettingsPanel(), "wrap");

		JPanel innerPanel = new JPanel(new MigLayout("", "0[]0", "0[]10"));
		innerPanel.setBackground(GlobalStyles.Dialog.DARK_BACKGROUND_COLOR);

		JLabel label = LabelFactory.createTitle(PRODUCT_LABEL_TEXT);
		innerPanel.add(label, "wrap");

		// Adds one wrapped row per entry, in list order; an empty list leaves only the title under
		// the account panel.
		for (ProfileModuleLicenseInfo info : licensedModulesInfo.getInfoList()) {
			innerPanel.add(buildModulePanel(info), "wrap");
		}

		mainPanel.add(innerPanel);

		return mainPanel;
	}

	private JPanel buildModulePanel(ProfileModuleLicenseInfo moduleLicenseInfo) {
		// Four columns: title, description, trial or state, and buttons. The "!" fixes each width,
		// so columns line up from one module row to the next whatever the text lengths.
		JPanel modulePanel = new JPanel(new MigLayout("aligny center",
				"7[154!, left, grow]30[112!, fill, grow]10[133!, fill, grow]8[114!, fill, grow]12", "4[fill, grow]4"));

		modulePanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
		modulePanel.setName(moduleLicenseInfo.getName());

		modulePanel.add(buildModuleTitlePanel(moduleLicenseInfo));
		// The fixed 36-unit height keeps rows the same height whether the description takes one
		// line or more.
		modulePanel.add(buildModuleDescriptionLabel(moduleLicenseInfo.getDescription()), "h 36!");
		modulePanel.add(buildModuleTrialPanel(moduleLicenseInfo));
		modulePanel.add(buildModuleButtonsPanel(moduleLicenseInfo));

		return modulePanel;
	}

	private JPanel buildModuleTitlePanel(ProfileModuleLicenseInfo moduleLicenseInfo) {
		JPanel panel = new JPanel(new MigLayout("wrap", "0[]0", "0[]0[]0"));

		JLabel title = new JLabel(moduleLicenseInfo.getTitle());
		title.setFont(FontFactory.createBold(14));
		title.setForeground(GlobalStyles.UserProfileColors.TITLE_FOREGROUND);
		panel.add(title);

		JLabel subTitle = new JLabel(moduleLicenseInfo.getSubTitle());
		subTitle.setFont(FontFactory.createRegular(13));
		subTitle.setForeground(GlobalStyles.UserProfileColors.SUBTITLE_FOREGROUND);
		panel.add(subTitle);

		return panel;
	}

	private JPanel buildModuleButtonsPanel(ProfileModuleLicenseInfo moduleLicenseInfo) {
		JPanel buttonsPanel = new JPanel(new MigLayout("", "0[fill, grow]0", "0[fill, grow]0"));

		// Only a Pro license outside its renewal window gets the lone Manage button. Every other
		// case gets the email and trial, buy or renew pair; for example, a Pro license in renewal
		// time gets email plus Renew.
		if (moduleLicenseInfo.isPro() && !moduleLicenseInfo.isRenewalTime()) {
			buttonsPanel.add(buildManageLicenseButton(moduleLicenseInfo.getLicensedModule()), "span, gapleft push, h 24!");
		} else {
			buttonsPanel.add(buildPanelWithEmailAndProButtons(moduleLicenseInfo), "gapleft push, h 24!");
		}

		return buttonsPanel;
	}

	private JPanel buildModuleTrialPanel(ProfileModuleLicenseInfo moduleLicenseInfo) {
		JPanel trialPanel = new JPanel(new MigLayout("", "0[fill, grow]0", "0[fill, grow]0"));

		// Checked independently of the state label below. A never-trialed module therefore shows
		// Buy here and Get Trial in its buttons column, and a module matching no flag leaves this
		// cell empty.
		if (moduleLicenseInfo.isNeverTrialed()) {
			trialPanel.add(buildBuyButton(moduleLicenseInfo.getLicensedModule()), "align right, h 24!");
		}

		// The state text and its color come straight from the info object; this only decides which
		// license states show it.
		if (moduleLicenseInfo.isTrial() || moduleLicenseInfo.isTrialExpired() || moduleLicenseInfo.isProExpiring()
				|| moduleLicenseInfo.isProExpired()) {
			trialPanel.add(buildLicenseStateLabel(moduleLicenseInfo.getLicenseState(),
					moduleLicenseInfo.getLicenseStateColor()), "h 35!");
		}

		return trialPanel;
	}

	private JLabel buildModuleDescriptionLabel(String moduleDescription) {
		JLabel moduleDescriptionLabel = new JLabel(moduleDescription);
		moduleDescriptionLabel.setFont(FontFactory.createRegular(DEFAULT_FONT_SIZE + 1));
		moduleDescriptionLabel.setForeground(DISABLED_TEXT_FOREGROUND_COLOR);

		return moduleDescriptionLabel;
	}

	private JButton buildBuyButton(LicensedModule licensedModule) {
		final JButton buyButton = ButtonFactory.createWhiteButton()
				.withAction(new BuyProLicenseAction(licensedModule)).withFont(FontFactory.createSemibold())
				.withText(messages.get("UserProfileFlyoutWindow.BuyButton.Text"));

		// Only a minimum size is set; the actual size comes from the fill and grow constraints of
		// the column that holds the button.
		final Dimension buyButtonSize = new Dimension(BUY_BUTTON_WIDTH, MODULE_PANEL_COMPONENT_HEIGHT);
		buyButton.setMinimumSize(buyButtonSize);

		return buyButton;
	}

	private JLabel buildLicenseStateLabel(String licenseState, Color licenseStateColor) {
		final JLabel licenseStateLabel = new JLabel(licenseState);
		licenseStateLabel.setFont(FontFactory.createSemibold(DEFAULT_FONT_SIZE + 1));
		licenseStateLabel.setForeground(licenseStateColor);

		return licenseStateLabel;
	}

	private JButton buildManageLicenseButton(LicensedModule licensedModule) {
		return ButtonFactory.createWhiteButton().withFont(FontFactory.createSemibold())
				.withText(messages.get("UserProfileFlyoutWindow.ManageLicenseButton.Text"))
				.withAction(new ManageLicenseAction(licensedModule));
	}

	private JPanel buildPanelWithEmailAndProButtons(ProfileModuleLicenseInfo moduleLicenseInfo) {
		final JPanel panel = new JPanel(
				new MigLayout("", "0[24!, fill, grow]8[60!, fill, grow]0", "0[24!, fill, grow]0"));

		// The same image serves as the rollover icon, so the email button looks the same under the
		// mouse.
		final ImageIcon emailIcon = UISupport.createImageIcon("/email.png");
		final JButton emailButton = ButtonFactory
				.screenLevelActionButton(new SendLicenseExpirationEmailAction(moduleLicenseInfo), "")
				.withIcon(emailIcon).withRolloverIcon(emailIcon);
		// The action is created with a null name and an empty label is passed, so the button shows
		// only the icon and this tooltip.
		emailButton.setToolTipText(messages.get("UserProfileFlyoutDialog.EmailButton.TooltipText"));

		final Dimension emailButtonSize = new Dimension(EMAIL_BUTTON_WIDTH, MODULE_PANEL_COMPONENT_HEIGHT);
		emailButton.setMinimumSize(emailButtonSize);

		panel.add(emailButton);

		// Never trialed gives TryProLicenseAction labelled "Get Trial" with no tooltip. Otherwise
		// the action is always BuyProLicenseAction: in renewal time it is labelled Renew with no
		// tooltip, else Buy with the buy tooltip.
		final LicenseActionBase proButtonAction;
		final String proButtonText;
		String tooltipText = null;

		if (moduleLicenseInfo.isNeverTrialed()) {
			proButtonAction = new TryProLicenseAction(moduleLicenseInfo.getLicensedModule());
			proButtonText = GET_TRIAL_BUTTON_TEXT;
		} else {
			proButtonAction = new BuyProLicenseAction(moduleLicenseInfo.getLicensedModule());

			if (moduleLicenseInfo.isRenewalTime()) {
				proButtonText = messages.get("UserProfileFlyoutWindow.RenewButton.Text");
			} else {
				proButtonText = messages.get("UserProfileFlyoutWindow.BuyButton.Text");
				tooltipText = messages.get("UserProfileFlyoutDialog.BuyProButton.TooltipText");
			}
		}

		final JButton proButton = ButtonFactory.screenLevelActionButton(proButtonAction, proButtonText)
				.withFont(FontFactory.createRegular());
		// tooltipText stays null in the trial and renew cases, so those buttons get no tooltip.
		if (tooltipText != null) {
			proButton.setToolTipText(tooltipText);
		}

		final Dimension proButtonSize = new Dimension(BUY_BUTTON_WIDTH, MODULE_PANEL_COMPONENT_HEIGHT);
		proButton.setMinimumSize(proButtonSize);

		panel.add(proButton);

		return panel;
	}

	/**
	 * A JLabel has no action of its own, so the supplied listener gives the link its click
	 * behaviour; the font, color and hand cursor only make it look like a link.
	 */
	private JLabel buildHyperlink(String text, MouseListener mouseListener) {
		final JLabel result = new JLabel(text);
		result.setFont(FontFactory.createSemibold(DEFAULT_FONT_SIZE));
		result.setForeground(GlobalStyles.Common.HYPERLINK_COLOR);
		result.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		result.addMouseListener(mouseListener);

		return result;
	}

	/**
	 * Returns null unless at least one license is valid and the service reports connection issues;
	 * the caller adds the panel only when it is not null.
	 */
	private JPanel buildNoConnectionPanel() {
		final SlmLicenses slmLicenses = slmToolsFactory.getLicenses();
		if (!slmLicenses.hasAtLeastOneValidLicense()) {
			return null;
		}

		if (!BaseService.hasConnectionIssues()) {
			return null;
		}

		final JPanel result = new JPanel(new MigLayout("", "4[24!, fill, grow]8[fill, grow]12", "[center]"));
		result.setBackground(WARNING_BACKGROUND_COLOR);
		// Border and fixed preferred size give a rounded banner the width of a module row and one
		// warning-line height.
		final RoundedCornerBorder roundedCornerBorder = new RoundedCornerBorder(WARNING_BORDER_COLOR, 3, 1);

		result.setBorder(roundedCornerBorder);
		result.setPreferredSize(new Dimension(MODULE_PANEL_WIDTH, WARNING_PANEL_HEIGHT));

		// The minimum over all licenses, so the banner warns about the session that ends first;
		// the number is inserted into the HTML text through %s.
		final int hoursTillExpiration = slmLicenses.getMinHoursTillExpiration();

		final JLabel warningIcon = new JLabel(WARNING_ICON);
		final JLabel warningLabel = LabelFactory.createDefaultLabel(String.format(
				"<html>" +
						"<b>Unable to connect to the Northwind license server.</b>" +
						"<p>Your license session will expire in %s hour(s).</p>" +
						"</html>",
				hoursTillExpiration));

		result.add(warningIcon, "");
		result.add(warningLabel);

		return result;
	}

	private JPanel buildAccountSettingsPanel() {
		// hidemode 3 makes hidden components take no space. The second column shrinks and aligns
		// right so the login or logout link sits at the right edge.
		final JPanel result = new JPanel(new MigLayout("hidemode 3", "0[grow, fill]0[shrink, right]0", "0[]4"));
		result.setBackground(GlobalStyles.Dialog.DARK_BACKGROUND_COLOR);
		result.setPreferredSize(new Dimension(MODULE_PANEL_WIDTH, 0));

		final SlmAuthenticator slmAuthenticator = slmToolsFactory.getAuthenticator();
		final UserProfile currentUser = slmAuthenticator.getCurrentUser();
		// One listener serves both the login and the logout link. LoginAction decides at click
		// time which to do, and it can take a null event because LicenseActionBase never reads it.
		final MouseListener logoutMouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				final LoginAction loginAction = new LoginAction();
				loginAction.actionPerformed(null);
			}
		};

		final JPanel noConnectionPanel = buildNoConnectionPanel();
		if (noConnectionPanel != null) {
			result.add(noConnectionPanel, "dock north, gapbottom 16!");
		}

		// With no user, temporary access shows a logout link with a temporary-access title, and
		// otherwise only a login link. With a user, the name, a logout link and the email address
		// are shown.
		if (currentUser == null) {
			if (slmAuthenticator.isTemporaryAccessUsed()) {
				final JLabel logOutLink = buildHyperlink(messages.get("UserProfileFlyoutWindow.Logout.Text"),
						logoutMouseListener);
				result.add(logOutLink, "dock east, top");

				final JLabel accessKeyMessageLabel = LabelFactory
						.createTitle(messages.get("UserProfileFlyoutWindow.Temporary.Access.Text"));
				result.add(accessKeyMessageLabel, "center");
			} else {
				final JLabel logInLink = buildHyperlink(messages.get("UserProfileFlyoutWindow.Login.Text"),
						logoutMouseListener);
				result.add(logInLink, "dock east, top");
			}
		} else {
			final JLabel logOutLink = buildHyperlink(messages.get("UserProfileFlyoutWindow.Logout.Text"),
					logoutMouseListener);
			String currentUserName = currentUser.getDisplayName();
			if (slmAuthenticator.isTemporaryAccessUsed()) {
				// With temporary access the display name is placed inside a message template
				// instead of being shown alone.
				currentUserName = messages.get("UserProfileFlyoutWindow.Temporary.Access.User.Name.Text",
						currentUserName);
			}

			final JLabel userNameLabel = LabelFactory.createTitle(currentUserName);
			final JLabel userMailLabel = LabelFactory.createDefaultLabel(currentUser.getEmail());

			// The name and the top-aligned link share the first row, and the "wrap" puts the email
			// on the row below.
			result.add(userNameLabel, "");
			result.add(logOutLink, "wrap, top");
			result.add(userMailLabel, "");

		}

		return result;
	}

	/**
	 * Base for the popup's button actions. It holds the module, and actionPerformed hides this
	 * popup (the enclosing JPopupMenu) before calling onAction, so the popup is gone before
	 * whatever the subclass opens.
	 */
	private abstract class LicenseActionBase extends AbstractAction {
		private final LicensedModule licensedModule;

		/**
		 * A null name is allowed; buttons built with ButtonFactory then get their text or icon
		 * from the factory call.
		 */
		public LicenseActionBase(String name, LicensedModule licensedModule) {
			super(name);
			this.licensedModule = licensedModule;
		}

		protected abstract void onAction(LicensedModule licensedModule);

		@Override
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			onAction(licensedModule);
		}
	}

	private class ManageLicenseAction extends LicenseActionBase {
		public ManageLicenseAction(LicensedModule licensedModule) {
			super(messages.get("UserProfileFlyoutWindow.ManageLicenseButton.Text"), licensedModule);
		}

		@Override
		protected void onAction(LicensedModule licensedModule) {
			// Passes null as the first argument and this row's module as the second.
			LicenseManagerAction.getInstance().perform(null, licensedModule);
		}
	}

	private class SendLicenseExpirationEmailAction extends LicenseActionBase {

		private final ProfileModuleLicenseInfo moduleLicenseInfo;

		public SendLicenseExpirationEmailAction(ProfileModuleLicenseInfo moduleLicenseInfo) {
			super(null, moduleLicenseInfo.getLicensedModule());
			this.moduleLicenseInfo = moduleLicenseInfo;
		}

		@Override
		protected void onAction(LicensedModule licensedModule) {
			ComposeEmailAction action = new ComposeEmailAction();
			// Sends a one-element list holding this module's expiration data, then records an
			// analytics event naming this popup as the source.
			action.perform(null, Collections.singletonList( moduleLicenseInfo.getLicenseExpirationStruct()));
			Analytics.trackAction(ReadyApiActions.OPEN_EMAIL_CLIENT, "Source", "UserProfileFlyoutDialog");
		}
	}

	private class TryProLicenseAction extends LicenseActionBase {
		public TryProLicenseAction(LicensedModule licensedModule) {
			super(null, licensedModule);
		}

		@Override
		protected void onAction(LicensedModule licensedModule) {
			// The string argument tags the request with this action's name.
			LicenseUtil.tryToGetLicense(licensedModule, "TryProLicenseAction");
		}
	}

	private class BuyProLicenseAction extends LicenseActionBase {
		public BuyProLicenseAction(LicensedModule licensedModule) {
			super(null, licensedModule);
		}

		@Override
		protected void onAction(LicensedModule licensedModule) {
			LicenseUtil.acquirePro(licensedModule, "BuyProLicenseAction");
		}
	}

	/**
	 * Created with no module because login and logout are not tied to one; onAction ignores the
	 * argument.
	 */
	private class LoginAction extends LicenseActionBase {
		LoginAction() {
			super(null, null);
		}

		@Override
		protected void onAction(LicensedModule licensedModule) {
			final SlmAuthenticator slmAuthenticator = slmToolsFactory.getAuthenticator();
			final UserProfile currentUser = slmAuthenticator.getCurrentUser();

			// Starts login only in the same case where the login link is shown, no user and no
			// temporary access; any other state asks for confirmation and logs out only if the
			// user accepts.
			if (currentUser == null && !slmAuthenticator.isTemporaryAccessUsed()) {
				setVisible(false);
				LicenseBootstrap.acquireSlmLicenses();
			} else {
				final XDialogs dialogs = UISupport.getDialogs();
				final boolean shouldLogout = dialogs.confirm(messages.get("UserProfileFlyoutWindow.Logout.Confirmation"),
						messages.get("UserProfileFlyoutWindow.Logout.Title"));
				if (shouldLogout) {
					slmAuthenticator.logout();
				}
			}
		}
	}
}
