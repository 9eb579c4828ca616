/*
 * Formats chart values as whole numbers for MPAndroidChart labels.
 */
package com.cyleto.calendar;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class MyValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Math.round rounds half up: 2.5 gives "3" and -2.5 gives "-2".
        return "" + Math.round(value);
    }
}
