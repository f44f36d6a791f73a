package com.peltetro.util;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Helpers shared by the GUIs
 */
public class GuiUtilities {
    /**
     * The combo box gets the strings as its items, in their order.
     */
    public static void setupComboBox(JComboBox comboBox, String[] items) {
        comboBox.setModel(new DefaultComboBoxModel(items));
    }
}
