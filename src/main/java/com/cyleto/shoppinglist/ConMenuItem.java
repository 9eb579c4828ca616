/*
 * Pairs a label with a drawable id; toString supplies the label ArrayAdapter displays.
 */
package com.cyleto.shoppinglist;

public class ConMenuItem {
    public final String text;
    public final int icon;

    public ConMenuItem(String text, Integer icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return text;
    }
}
