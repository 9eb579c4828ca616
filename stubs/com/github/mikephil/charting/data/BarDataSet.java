// Stand-in for MPAndroidChart (not served here): a plain replacement that keeps the values it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Holds the entries, cycles colours by index as the library does, and stores the label without
 * using it.
 */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {0xFF888888};
    private ValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
