// Stand-in for the host's Help-menu web link action: opens its URL (the mapping's param) in the browser.
package com.eviware.soapui.impl.support.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.Desktop;
import java.net.URI;

public class ShowOnlineHelpAction extends AbstractSoapUIAction<Workspace> {

    public ShowOnlineHelpAction() {
        super("ShowOnlineHelpAction", "Online Help", "Opens the online help in a browser");
    }

    @Override
    public void perform(Workspace target, Object param) {
        if (param != null) {
            openUrl(param.toString());
        }
    }

    public static void openUrl(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            // falls back to showing the URL
        }
        UISupport.showInfoMessage("Open this page in your browser:\n" + url);
    }
}
