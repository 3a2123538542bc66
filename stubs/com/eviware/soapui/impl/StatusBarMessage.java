// Stand-in for the host's event-bus message that updates the main window's status bar.
package com.eviware.soapui.impl;

import com.eviware.soapui.support.components.JEditorStatusBar;
import com.eviware.soapui.support.editor.views.xml.source.XmlSourceEditorView;

public class StatusBarMessage {
    private int indent;
    private MessageEvent event;
    private String requestName;
    private String logMessage;
    private JEditorStatusBar.JEditorStatusBarTarget editorTarget;
    private XmlSourceEditorView.JEditorStatusBarTargetProxy proxy;

    public enum MessageEvent {
        START_PROGRESS_BAR,
        STOP_PROGRESS_BAR,
        CLEAR_STATUS_BAR
    }

    public StatusBarMessage(int indent) {
        this.indent = indent;
    }

    public StatusBarMessage(MessageEvent event) {
        this.event = event;
    }

    public StatusBarMessage(String requestName, String logMessage) {
        this.requestName = requestName;
        this.logMessage = logMessage;
    }

    public StatusBarMessage(JEditorStatusBar.JEditorStatusBarTarget editorTarget) {
        this.editorTarget = editorTarget;
        if (editorTarget instanceof XmlSourceEditorView.JEditorStatusBarTargetProxy) {
            proxy = (XmlSourceEditorView.JEditorStatusBarTargetProxy) editorTarget;
        }
    }

    public int getIndent() {
        return indent;
    }

    public MessageEvent getEvent() {
        return event;
    }

    public String getRequestName() {
        return requestName;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public JEditorStatusBar.JEditorStatusBarTarget getEditorTarget() {
        return editorTarget;
    }

    public XmlSourceEditorView.JEditorStatusBarTargetProxy getProxy() {
        return proxy;
    }
}
