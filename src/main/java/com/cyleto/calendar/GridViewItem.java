/*
 * A TextView for grid cells that always measures itself as a square.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GridViewItem extends TextView{

    public GridViewItem(Context context) {
        super(context);
    }

    public GridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the same constraint as
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
