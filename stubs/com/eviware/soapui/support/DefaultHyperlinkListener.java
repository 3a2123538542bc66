// Stand-in for the host's hyperlink listener: opens clicked links in the browser, else shows the URL.
package com.eviware.soapui.support;

import java.awt.Cursor;
import java.awt.Desktop;
import java.net.URI;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class DefaultHyperlinkListener implements HyperlinkListener {
    private final JEditorPane pane;

    public DefaultHyperlinkListener(JEditorPane pane) {
        this.pane = pane;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
            pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
            pane.setCursor(Cursor.getDefaultCursor());
        } else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            String url = e.getURL() != null ? e.getURL().toString() : e.getDescription();
            try {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    Desktop.getDesktop().browse(new URI(url));
                    return;
                }
            } catch (Exception ignored) {
                // falls through to showing the URL
            }
            UISupport.showInfoMessage(url);
        }
    }
}
