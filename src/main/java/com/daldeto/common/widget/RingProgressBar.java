/*
 * Draws a circular progress ring: a light-gray full track, then a blue arc that starts at the top
 * and sweeps clockwise in proportion to the progress. setProgress clamps the value and asks for a
 * redraw, and onDraw rebuilds the oval from the current size on every pass.
 */
package com.daldeto.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress, 0 to 100.
 */
public class RingProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke straddles its path, so insetting by half its width keeps it inside the view;
        // a 100 px view at density 2 gets an 8 px stroke and an oval from 4 to 96.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2196F3"));
        // -90 degrees is the top and each percent is 3.6 degrees, so 25 sweeps 90 degrees, to
        // three o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
