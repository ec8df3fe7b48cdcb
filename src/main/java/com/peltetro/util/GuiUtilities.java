package com.peltetro.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JComboBox;

/**
 * Small Swing helpers. All members are static.
 */
public class GuiUtilities {

    /**
     * Replaces the items of the combo box with all of the strings.
     */
    public static void setupComboBox(JComboBox comboBox, String[] items) {
        setupComboBox(comboBox, items, items.length);
    }

    /**
     * Replaces the items of the combo box with the first count strings. This uses removeAllItems
     * and addItem, so the combo fires action events as its selection changes. Callers set their
     * inhibit flag around the call.
     */
    public static void setupComboBox(JComboBox comboBox, String[] items, int count) {
        comboBox.removeAllItems();
        for (int i = 0; i < count; i++) {
            comboBox.addItem(items[i]);
        }
    }

    /**
     * Returns the location that centers a window of the given size on the screen.
     */
    public static Point getCenterOfScreen(Dimension size) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }
}
