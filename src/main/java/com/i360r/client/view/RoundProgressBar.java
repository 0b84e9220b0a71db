/*
 * Custom view that draws a full track ring and then a progress arc over it on every draw.
 */
package com.i360r.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows progress out of one full turn (values above 1 fill the ring).
 */
public class RoundProgressBar extends View {

    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 6 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
        float half = stroke / 2;
        // The oval is inset by half the stroke so the stroke is not clipped at the view's edges.
        // For example, density 2 gives a 12 px stroke and a 6 px inset.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFE8541E);
        // The arc starts at -90 degrees, the top, and runs clockwise. Progress is clamped to 0..1,
        // so 0.25 sweeps 90 degrees and a negative value draws nothing.
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(progress, 1)), false, paint);
    }
}
