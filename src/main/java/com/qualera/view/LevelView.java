/*
 * Draws a bubble level. The disc, the rim, the centre ring and the cross hairs are recomputed from
 * the view size on every draw. The bubble is offset from the centre in proportion to roll,
 * horizontally, and pitch, vertically. setTilt stores the two angles and invalidates; onDraw does
 * all the geometry.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bubble level: a circle with cross hairs and a bubble moved by the tilt angles (90° reaches the
 * rim), kept inside the circle.
 */
public class LevelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float roll;
    private float pitch;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTilt(float roll, float pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 4;
        float bubble = r / 6f;
        // reach is the farthest the bubble centre may move, so that the bubble's edge can touch
        // the rim but never cross it.
        float reach = r - bubble;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(232, 245, 233));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(117, 117, 117));
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, bubble * 1.3f, paint);
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);

        // The mapping is linear: with reach 100, a roll of 45° moves the bubble 50 px right.
        // Positive pitch moves it down because canvas y grows downward.
        float dx = roll / 90f * reach, dy = pitch / 90f * reach;
        float d = (float) Math.hypot(dx, dy);
        // Beyond reach the offset is scaled back along the same direction. With roll and pitch
        // both 90° and reach 100, the length is about 141, and each offset is scaled to about 71.
        if (d > reach) {
            dx = dx * reach / d;
            dy = dy * reach / d;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(67, 160, 71));
        canvas.drawCircle(cx + dx, cy + dy, bubble, paint);
    }
}
