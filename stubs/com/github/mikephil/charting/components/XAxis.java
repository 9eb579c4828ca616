// Stand-in for MPAndroidChart (not served here): a plain replacement that keeps the values it is given.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float xOffset;
    private boolean drawAxisLine = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }
}
