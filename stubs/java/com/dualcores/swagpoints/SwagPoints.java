/*
 * Stand-in for SwagPoints (com.dualcores.swagpoints, a JitPack-only library not served by the
 * registries here): an arc gauge of points out of a maximum, the count written in its middle.
 * animateProgress() sweeps the arc from zero up to the points.
 */
package com.dualcores.swagpoints;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * This view only draws. It has no touch handling, so the arc cannot be dragged to pick points as
 * in the library. It also ignores layout attributes and takes its values only from the setters.
 */
public class SwagPoints extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int max = 100;
    private int points;
    private int step = 1;
    private float shownPoints;

    public SwagPoints(Context context) {
        this(context, null);
    }

    public SwagPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setColor(0xFFDDDDDD);
        progressPaint.set(arcPaint);
        progressPaint.setColor(0xFFE53935);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
        textPaint.setColor(0xFF212121);
    }

    public void setMax(int max) {
        this.max = Math.max(max, 1);
        setPoints(points);
    }

    /** The points, rounded down to a whole number of steps and kept within 0..max. */
    public void setPoints(int points) {
        int clamped = Math.max(0, Math.min(points, max));
        this.points = clamped - clamped % step;
        shownPoints = this.points;
        invalidate();
    }

    public void setStep(int step) {
        this.step = Math.max(step, 1);
        setPoints(points);
    }

    public void animateProgress() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, points);
        animator.setDuration(600);
        animator.addUpdateListener(a -> {
            shownPoints = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        arc.set(left, top, left + size, top + size);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * shownPoints / max, false, progressPaint);
        float baseline = arc.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(Math.round(shownPoints)), arc.centerX(), baseline, textPaint);
    }
}
