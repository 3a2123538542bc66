// Stand-in for the host's Edit-menu handler: enables and performs the edit items on the focused text component.
package com.eviware.soapui.ready;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.function.Consumer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class EditMenuHandler implements MenuListener {
    private static final int UNDO = 0;
    private static final int REDO = 1;
    private static final int CUT = 3;
    private static final int COPY = 4;
    private static final int PASTE = 5;
    private static final int CLEAR = 6;
    private static final int SELECT_ALL = 8;

    private final JMenu editMenu;
    private JTextComponent target;
    private JTextComponent recorded;
    private Object focused;
    private UndoManager undoManager = new UndoManager();

    public EditMenuHandler(JMenu editMenu) {
        this.editMenu = editMenu;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e -> record(e.getNewValue()));
        onItem(UNDO, t -> undoManager.undo());
        onItem(REDO, t -> undoManager.redo());
        onItem(CUT, JTextComponent::cut);
        onItem(COPY, JTextComponent::copy);
        onItem(PASTE, JTextComponent::paste);
        onItem(CLEAR, t -> {
            if (t.getSelectionStart() == t.getSelectionEnd()) {
                t.selectAll();
            }
            t.replaceSelection("");
        });
        onItem(SELECT_ALL, JTextComponent::selectAll);
    }

    @Override
    public void menuSelected(MenuEvent e) {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        target = owner instanceof JTextComponent ? (JTextComponent) owner : null;
        if (target == null) {
            for (int index : new int[]{UNDO, REDO, CUT, COPY, PASTE, CLEAR, SELECT_ALL}) {
                enable(index, false);
            }
            return;
        }
        boolean editable = target.isEditable();
        boolean selection = target.getSelectionStart() != target.getSelectionEnd();
        enable(UNDO, target == recorded && undoManager.canUndo());
        enable(REDO, target == recorded && undoManager.canRedo());
        enable(CUT, editable && selection);
        enable(COPY, selection);
        enable(PASTE, editable);
        enable(CLEAR, editable && target.getDocument().getLength() > 0);
        enable(SELECT_ALL, true);
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }

    /**
     * A text component's edits are recorded from the moment it gets the focus from another component, each time
     * afresh; a menu gives the focus back to the component it took it from, which keeps its edits.
     */
    private void record(Object owner) {
        if (owner instanceof JTextComponent && owner != focused) {
            if (recorded != null) {
                recorded.getDocument().removeUndoableEditListener(undoManager);
            }
            recorded = (JTextComponent) owner;
            undoManager = new UndoManager();
            recorded.getDocument().addUndoableEditListener(undoManager);
        }
        if (owner != null) {
            focused = owner;
        }
    }

    private void onItem(int index, Consumer<JTextComponent> edit) {
        JMenuItem item = index < editMenu.getItemCount() ? editMenu.getItem(index) : null;
        if (item != null) {
            item.addActionListener(e -> {
                if (target != null) {
                    edit.accept(target);
                }
            });
        }
    }

    private void enable(int index, boolean enabled) {
        JMenuItem item = index < editMenu.getItemCount() ? editMenu.getItem(index) : null;
        if (item != null) {
            item.setEnabled(enabled);
        }
    }
}
