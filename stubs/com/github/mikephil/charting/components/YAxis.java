// Stand-in for MPAndroidChart (not served here): a plain replacement that keeps the values it is given.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;
    private float axisMinValue;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }
}
