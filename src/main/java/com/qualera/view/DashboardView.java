/*
 * Draws a dial sized to the smaller side of the view, recomputing every size from the current view
 * dimensions on each draw. setRange and setData only store fields and call invalidate; onDraw
 * reads max, unit and value. Because setRange passes the current value back through setData, a
 * value set earlier is brought into a new, smaller range.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Gauge (speed, magnetic field): a 270° arc scaled 0..max, the value as a coloured arc, and the
 * number with its unit in the middle. Values are clamped to the range.
 */
public class DashboardView extends View {
    /**
     * Angles are in degrees, clockwise from three o'clock. The track starts lower left at 135° and
     * ends lower right at 45°, leaving the bottom quarter open.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat format = new DecimalFormat("0.#");
    private int max = 100;
    private String unit = "";
    private float value;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRange(int max, String unit) {
        // max is at least 1, so the sweep and label arithmetic in onDraw never divides by zero. A
        // null unit becomes empty so the text in the middle never shows "null".
        this.max = Math.max(1, max);
        this.unit = unit == null ? "" : unit;
        setData(value);
    }

    public void setData(float value) {
        // With max 100, -5 becomes 0 and 130 becomes 100.
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The stroke is a sixteenth of the side, and the radius is pulled in by one stroke so the
        // thick arc stays inside the view. A 320 px side gives stroke 20 and radius 140.
        float stroke = size / 16f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawArc(oval, START, SWEEP, false, paint);
        paint.setColor(Color.rgb(30, 136, 229));
        // The sweep is proportional to value over max: 50 of 100 sweeps 135° from the start.
        canvas.drawArc(oval, START, SWEEP * value / max, false, paint);

        // scale: 10 steps with labels
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 20f);
        for (int i = 0; i <= 10; i++) {
            double angle = Math.toRadians(START + SWEEP * i / 10);
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            float inner = r - stroke, label = r - stroke * 2.2f;
            canvas.drawLine(cx + cos * (r - stroke / 2), cy + sin * (r - stroke / 2), cx + cos * inner, cy + sin * inner, paint);
            // Labels use integer arithmetic: max 250 gives 0, 25, 50 and so on up to 250.
            canvas.drawText(String.valueOf(max * i / 10), cx + cos * label, cy + sin * label + size / 60f, paint);
        }

        paint.setColor(Color.rgb(51, 51, 51));
        paint.setTextSize(size / 8f);
        // The format "0.#" shows at most one decimal: 12.34 shows as 12.3 and 12.0 as 12.
        canvas.drawText(format.format(value) + unit, cx, cy + r * 0.55f, paint);
    }
}
