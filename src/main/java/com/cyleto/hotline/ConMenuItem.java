/*
 * Pairs a label with a drawable resource id for one dialog row; toString returns the label, which
 * ArrayAdapter displays.
 */
package com.cyleto.hotline;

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
