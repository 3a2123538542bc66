// Stand-in for the host's ancestor listener adapter (no-op defaults to override).
package com.eviware.soapui.impl.support;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class AncestorListenerAdapter implements AncestorListener {

    @Override
    public void ancestorAdded(AncestorEvent event) {
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }
}
