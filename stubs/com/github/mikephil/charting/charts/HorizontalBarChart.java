// Stand-in for MPAndroidChart (not served here): a plain replacement for the renderer. It keeps
// the BarData it is given and draws one plain horizontal bar per entry, scaled to the largest
// value, in the data set's colours, with the x labels and the formatted values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Extends a plain View, not the library's bar chart; the axes and description are stored but never
 * drawn, and onDraw lays out the bars by hand.
 */
public class HorizontalBarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, whereas the library toggles scaling with it.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        requestLayout();
    }

    /**
     * Redraws at once, ignoring the duration and easing the library animates with.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        List<String> labels = data.getXVals();
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        float rowHeight = getHeight() / (float) Math.max(1, entries.size());
        float labelWidth = getWidth() / 3f;
        float barSpace = getWidth() - labelWidth - rowHeight;
        paint.setTextSize(Math.min(rowHeight / 2, 14 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float top = i * rowHeight + rowHeight / 6;
            float bottom = (i + 1) * rowHeight - rowHeight / 6;
            float right = labelWidth + (max > 0 ? barSpace * entry.getVal() / max : 0);
            paint.setColor(set.getColor(i));
            canvas.drawRect(labelWidth, top, right, bottom, paint);
            paint.setColor(Color.BLACK);
            float baseline = (top + bottom) / 2 + paint.getTextSize() / 3;
            if (entry.getXIndex() < labels.size()) {
                canvas.drawText(labels.get(entry.getXIndex()), 0, baseline, paint);
            }
            String value = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(entry.getVal(), entry, 0, null)
                    : String.valueOf(entry.getVal());
            canvas.drawText(value, right + 4, baseline, paint);
        }
    }
}
