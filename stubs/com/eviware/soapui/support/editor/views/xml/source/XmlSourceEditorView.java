// Stand-in for the host's XML source editor view; only its status bar target proxy is used.
package com.eviware.soapui.support.editor.views.xml.source;

import com.eviware.soapui.support.components.JEditorStatusBar;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class XmlSourceEditorView {

    public static class JEditorStatusBarTargetProxy implements JEditorStatusBar.JEditorStatusBarTarget {
        private final JTextComponent textComponent;

        public JEditorStatusBarTargetProxy(JTextComponent textComponent) {
            this.textComponent = textComponent;
        }

        public JTextComponent getTextComponent() {
            return textComponent;
        }

        @Override
        public int getCaretLine() {
            return root().getElementIndex(textComponent.getCaretPosition()) + 1;
        }

        @Override
        public int getCaretColumn() {
            int pos = textComponent.getCaretPosition();
            return pos - root().getElement(root().getElementIndex(pos)).getStartOffset() + 1;
        }

        private Element root() {
            return textComponent.getDocument().getDefaultRootElement();
        }
    }
}
