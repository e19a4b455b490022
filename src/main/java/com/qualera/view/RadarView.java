/*
 * Draws a radar-style disc with four range rings, cross hairs and a fixed highlighted wedge. After
 * the first setLocation call it also draws an accuracy circle, a centre dot and the coordinate
 * text. setLocation formats and stores the values, then invalidates; onDraw uses RANGE to scale
 * the accuracy against the outer ring.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * GPS radar: rings of 25 m up to 100 m around me, a sweep, my position as a dot in the middle with
 * its accuracy circle, and my coordinates below.
 */
public class RadarView extends View {
    /**
     * The outer ring stands for this many metres, and each of the four rings adds a quarter of it.
     */
    private static final float RANGE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String coordinates;
    private float accuracy;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLocation(double latitude, double longitude, float accuracy) {
        // Formatted once here, with six decimals in the default locale, so that drawing does no
        // formatting.
        this.coordinates = String.format("%.6f, %.6f", latitude, longitude);
        this.accuracy = accuracy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 4;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 60, 30));
        canvas.drawCircle(cx, cy, r, paint);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(Color.argb(90, 0, 230, 118));
        // The wedge starts at twelve o'clock (-90°) and spans 60° clockwise. It is drawn at a
        // fixed angle every time.
        canvas.drawArc(oval, -90, 60, true, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.rgb(0, 200, 83));
        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(cx, cy, r * i / 4, paint);
        }
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 10);
        canvas.drawText((int) RANGE + "m", cx + r * 0.85f, cy - r / 30, paint);
        // coordinates stays null until the first setLocation call, so before that only the empty
        // radar is drawn.
        if (coordinates == null) {
            return;
        }
        paint.setColor(Color.argb(80, 255, 255, 255));
        // Accuracy is scaled against RANGE and capped at the rim: 25 m fills the first ring, and
        // 250 m stops at the outer ring.
        canvas.drawCircle(cx, cy, r * Math.min(accuracy / RANGE, 1), paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r / 20, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(coordinates, cx, cy + r / 2, paint);
    }
}
