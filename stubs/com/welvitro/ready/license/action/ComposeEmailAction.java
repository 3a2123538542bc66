// Stand-in for the host's action composing a licence-renewal reminder e-mail in the user's mail program.
package com.welvitro.ready.license.action;

import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.license.LicenseExpirationStruct;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComposeEmailAction {
    private static final String SUBJECT = "License renewal reminder";
    private static final Logger log = LoggerFactory.getLogger(ComposeEmailAction.class);

    public void perform(Object target, Object param) {
        StringBuilder body = new StringBuilder("Hello,\n\nplease renew the following license(s):\n");
        for (Object item : (List<?>) param) {
            LicenseExpirationStruct s = (LicenseExpirationStruct) item;
            int days = s.getDaysUntilExpiration();
            boolean noId = s.getLicenseId() == null || s.getLicenseId().isEmpty();
            body.append("- ").append(s.getModule().getModernName());
            // -1 days and no id: there is no licence information, not an expired licence
            if (days == -1 && noId) {
                body.append(": no license installed\n");
                continue;
            }
            body.append(s.isPro() ? " Pro" : " Trial").append(" license ").append(noId ? "(no id)" : s.getLicenseId())
                    .append(days < 0 ? ": expired" : ": " + days + " day(s) left").append('\n');
        }
        String text = body.toString();
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
            try {
                Desktop.getDesktop().mail(URI.create("mailto:?subject=" + encode(SUBJECT) + "&body=" + encode(text)));
                return;
            } catch (IOException | RuntimeException e) {
                log.warn("Could not open the mail program", e);
            }
        }
        UISupport.showInfoMessage(SUBJECT + "\n\n" + text);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
