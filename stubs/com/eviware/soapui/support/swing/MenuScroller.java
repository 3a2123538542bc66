// Stand-in for the host's menu scroller: long menus show a window of items with hover-scrolling arrow items.
package com.eviware.soapui.support.swing;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;

public class MenuScroller {
    private final JPopupMenu popup;
    private final int scrollCount;
    private final int topFixed;
    private final int bottomFixed;
    private final JMenuItem upItem;
    private final JMenuItem downItem;
    private Component[] items;
    private int first;

    public static MenuScroller setScrollerFor(JMenu menu, int scrollCount, int interval, int topFixed, int bottomFixed) {
        return new MenuScroller(menu.getPopupMenu(), scrollCount, interval, topFixed, bottomFixed);
    }

    private MenuScroller(JPopupMenu popup, int scrollCount, int interval, int topFixed, int bottomFixed) {
        this.popup = popup;
        this.scrollCount = Math.max(1, scrollCount);
        this.topFixed = topFixed;
        this.bottomFixed = bottomFixed;
        upItem = createArrow("\u25B2", -1, interval);
        downItem = createArrow("\u25BC", 1, interval);
        popup.addPopupMenuListener(new PopupMenuListenerAdapter() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                install();
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                uninstall();
            }
        });
    }

    private JMenuItem createArrow(String text, int step, int interval) {
        JMenuItem item = new JMenuItem(text);
        item.setHorizontalAlignment(JMenuItem.CENTER);
        Timer timer = new Timer(interval, e -> scroll(step));
        item.getModel().addChangeListener(e -> {
            if (item.isArmed() && item.isEnabled()) {
                timer.start();
            } else {
                timer.stop();
            }
        });
        return item;
    }

    private void install() {
        uninstall();
        items = popup.getComponents();
        if (items.length - topFixed - bottomFixed <= scrollCount) {
            items = null;
            return;
        }
        first = 0;
        popup.insert(downItem, items.length - bottomFixed);
        popup.insert(upItem, topFixed);
        showWindow();
    }

    private void uninstall() {
        if (items != null) {
            popup.remove(upItem);
            popup.remove(downItem);
            for (Component item : items) {
                item.setVisible(true);
            }
            items = null;
        }
    }

    private void scroll(int step) {
        if (items != null) {
            first += step;
            showWindow();
            popup.pack();
        }
    }

    private void showWindow() {
        int scrollable = items.length - topFixed - bottomFixed;
        first = Math.max(0, Math.min(first, scrollable - scrollCount));
        for (int i = 0; i < scrollable; i++) {
            items[topFixed + i].setVisible(i >= first && i < first + scrollCount);
        }
        upItem.setEnabled(first > 0);
        downItem.setEnabled(first + scrollCount < scrollable);
        popup.revalidate();
        popup.repaint();
    }
}
