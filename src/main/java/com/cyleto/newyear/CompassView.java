/*
 * Paints a fixed dial and needle in the view's own coordinates. It follows the heading by rotating
 * the whole view, so onDraw never reads the azimuth. One paint and one path are held in fields and
 * reset on each draw.
 */
package com.cyleto.newyear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain compass dial with a needle. updateData takes the orientation sensor's azimuth in
 * degrees and turns the dial so that the needle keeps pointing north.
 */
public class CompassView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path needle = new Path();

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateData(float azimuth) {
        // View rotation is clockwise in degrees. For an azimuth of 90 the view turns 90 degrees
        // counterclockwise, and the red tip, drawn at the top, ends up pointing to the screen's
        // left.
        setRotation(-azimuth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200 by 300 view the centre is (100, 150) and r is 90, which leaves room for the
        // outline's 4.5-pixel stroke.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ECEFF1"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 20);
        paint.setColor(Color.parseColor("#455A64"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        needle.reset();
        needle.moveTo(cx, cy - r * 0.85f);
        needle.lineTo(cx - r / 8, cy);
        needle.lineTo(cx + r / 8, cy);
        needle.close();
        paint.setColor(Color.parseColor("#D32F2F"));
        canvas.drawPath(needle, paint);
        // The same path is reset and reused for the lower half, which mirrors the upper one below
        // the centre and is painted grey.
        needle.reset();
        needle.moveTo(cx, cy + r * 0.85f);
        needle.lineTo(cx - r / 8, cy);
        needle.lineTo(cx + r / 8, cy);
        needle.close();
        paint.setColor(Color.parseColor("#455A64"));
        canvas.drawPath(needle, paint);
    }
}
