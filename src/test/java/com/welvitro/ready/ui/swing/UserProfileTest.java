/*
 * Checks the user profile button, found by name in the main window's content pane, together with
 * the flyout dialog it opens and the badge on its icon. Helpers dispatch synthetic mouse events,
 * find the visible UserProfileFlyoutDialog among all open windows, and list the labels of the
 * buttons in a named row. The tests open and close the flyout by mouse and compare each link's
 * outcome with the start of the newest text in TestApp.dialogs. They also post
 * LicenseUpdatedMessage and watch the active module and the button's first child, and they build
 * flyouts and buttons directly from managers made by the helpers of LicensedModuleInfoTest.
 */
package com.welvitro.ready.ui.swing;

import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.swing.SwingUtils;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.messages.ShowStartPageMessage;
import com.welvitro.ready.ui.TestApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import net.engio.mbassy.listener.Handler;
import org.junit.Test;

import static com.welvitro.ready.ui.LicensedModuleInfoTest.manager;
import static com.welvitro.ready.ui.LicensedModuleInfoTest.mapper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class UserProfileTest {
    private final List<Object> startPages = new ArrayList<>();

    private static void mouse(Component target, int... ids) throws Exception {
        for (int id : ids) {
            TestApp.onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, 0, 0, 1, 1, 1, false)));
        }
    }

    private static UserProfileFlyoutDialog flyout() {
        // Returns the first visible flyout in any window, or null when none is showing; the tests
        // use null to check that the flyout closed.
        for (Window window : Window.getWindows()) {
            UserProfileFlyoutDialog flyout = TestApp.find(window, UserProfileFlyoutDialog.class, null);
            if (flyout != null && flyout.isVisible()) {
                return flyout;
            }
        }
        return null;
    }

    /** The text of a button or label, or its tooltip when it shows no text. */
    private static String label(Component c) {
        String text = c instanceof AbstractButton ? ((AbstractButton) c).getText() : c instanceof JLabel ? ((JLabel) c).getText() : null;
        // Components other than buttons and labels always fall back to their tooltip here, so they
        // must be JComponents.
        return text == null || text.isEmpty() ? ((JComponent) c).getToolTipText() : text;
    }

    private static String buttons(Container flyout, String row) {
        List<String> texts = new ArrayList<>();
        // Lists the label of every button under the container that find returns for the row name,
        // for example "[Buy, E-mail a license reminder, Get Trial]".
        for (Component button : SwingUtils.findAllComponentsRecursively(TestApp.find(flyout, Container.class, row), AbstractButton.class)) {
            texts.add(label(button));
        }
        return texts.toString();
    }

    @Test
    public void theFlyoutOpensUnderTheButtonAndItsLinksSendTheirRequests() throws Exception {
        JFrame frame = TestApp.window();
        Component button = TestApp.find(frame.getContentPane(), Component.class, "UserProfileButton");
        mouse(button, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
        UserProfileFlyoutDialog flyout = flyout();
        // The right edge of the flyout must line up on screen with the right edge of the button.
        assertEquals(button.getLocationOnScreen().x + button.getWidth(), flyout.getLocationOnScreen().x + flyout.getWidth());
        for (String row : new String[]{"API Test", "Performance", "Virtualization"}) {
            assertEquals("[Buy, E-mail a license reminder, Get Trial]", buttons(flyout, row));
        }
        mouse(button, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_EXITED);
        assertNull(flyout());

        String[][] clicks = {{"Get Trial", "The license server refused the trial request for API Test"},
                {"Buy", "The license server refused the purchase request for API Test"},
                {"E-mail a license reminder", "License renewal reminder\n\nHello,\n\nplease renew the following license(s):\n- API Test: no license installed\n"}, {"Log in", "The license server refused the sign-in"}};
        for (String[] click : clicks) {
            // The flyout is reopened for every link, because each click closes it, as the check
            // after the click confirms.
            mouse(button, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_EXITED);
            for (Component c : SwingUtils.findAllComponentsRecursively(flyout(), JComponent.class)) {
                if (click[0].equals(label(c))) {
                    // The first component with a matching label gets a MOUSE_CLICKED event, and a
                    // button is also clicked through doClick. The search stops after that first
                    // match.
                    mouse(c, MouseEvent.MOUSE_CLICKED);
                    TestApp.onEdt(c instanceof AbstractButton ? ((AbstractButton) c)::doClick : () -> { });
                    break;
                }
            }
            assertTrue(click[0], TestApp.dialogs.last().startsWith(click[1]));
            assertNull(flyout());
        }
    }

    @Handler
    public void startPage(ShowStartPageMessage message) {
        startPages.add(message.getModuleId());
    }

    @Test
    public void aLicenceUpdateReselectsTheDefaultModuleAndRebuildsTheTopBar() throws Exception {
        Container button = (Container) TestApp.find(TestApp.window().getContentPane(), Component.class, "UserProfileButton");
        // The first child is kept so that a rebuilt button shows up as a different object.
        Component icon = button.getComponent(0);
        ReadyApiDisplayDispatcher dispatcher = TestApp.get(ReadyApiDisplayDispatcher.class);
        EventBus.getEventBus().register(this);
        // The icon is captured only once, so in the second round any child other than the original
        // passes the identity check.
        for (String provider : new String[]{"SLM", "JProd"}) {
            UISupport.displayModule(ModuleType.SOAPUI_NG.getId());
            EventBus.getEventBus().post(new LicenseUpdatedMessage("API Test", provider));
            TestApp.await(() -> dispatcher.getActiveModule().getModuleType() == ModuleType.DASHBOARD && button.getComponent(0) != icon);
        }
        // The recorded start pages must come to equal one entry for the API module, so the two
        // updates together may not record two.
        TestApp.await(() -> startPages.equals(List.of(ModuleType.SOAPUI_NG.getId())));
    }

    private static Icon icon(Container button) {
        return TestApp.find(button, JLabel.class, null).getIcon();
    }

    @Test
    public void eachStateGetsItsButtonsAndTheBadgeShowsOnceADay() throws Exception {
        UserProfileFlyoutDialog[] flyout = new UserProfileFlyoutDialog[1];
        TestApp.onEdt(() -> flyout[0] = new UserProfileFlyoutDialog(mapper(manager(false, 3, null), manager(true, 3, null),
                manager(true, 30, null))));
        assertEquals("[E-mail a license reminder, Buy]", buttons(flyout[0], "API Test Pro"));
        assertEquals("[E-mail a license reminder, Renew]", buttons(flyout[0], "Performance Pro"));
        assertEquals("[Manage License]", buttons(flyout[0], "Virtualization Pro"));

        Icon plain = icon((Container) TestApp.find(TestApp.window().getContentPane(), Component.class, "UserProfileButton"));
        ReadyApiUiBuilder builder = new ReadyApiUiBuilder(List.of(), new ReadyApiDisplayDispatcher(Set.of()), null, null,
                mapper(manager(null, 0, null, "hasTrialExpiredRecently")));
        // The builder is taken off the event bus at once, and only its UserProfileButton inner
        // class is used.
        EventBus.getEventBus().unregister(builder);
        Icon[] icons = new Icon[3];
        TestApp.onEdt(() -> {
            // With a badge date of 0 the first new button shows a badge icon, and a second one
            // made right after shows the plain icon. Moving the date back 86,400,000 ms, one day,
            // brings the badge back.
            ApplicationEnvironment.getSettings().setLong("UserProfileButton@badgeShownDate", 0);
            icons[0] = icon(builder.new UserProfileButton());
            icons[1] = icon(builder.new UserProfileButton());
            ApplicationEnvironment.getSettings().setLong("UserProfileButton@badgeShownDate", System.currentTimeMillis() - 86400000L);
            icons[2] = icon(builder.new UserProfileButton());
        });
        assertNotSame(plain, icons[0]);
        assertSame(plain, icons[1]);
        assertNotSame(plain, icons[2]);
    }
}
