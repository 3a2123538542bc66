// Stand-in for the host's editor status bar: holds the caret-position target type that status bars show.
package com.eviware.soapui.support.components;

public class JEditorStatusBar {

    public interface JEditorStatusBarTarget {
        int getCaretLine();

        int getCaretColumn();
    }
}
