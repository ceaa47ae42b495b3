/*
 * Draws a full background ring, a progress arc over it and the progress number in the centre. The
 * setters store clamped values in volatile fields and call postInvalidate, so onDraw runs on the
 * UI thread with the latest values.
 */
package com.ralvovan.phoneface.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 倒计时圆环：圆环按 剩余/总数 画出，中间显示剩余秒数。
 * setProgress/setMaxProgress 可以在任何线程调用（解析线程也会调用）。
 */
public class CircleProgressBar extends View {

    private volatile int maxProgress = 0;
    private volatile int progress = 0;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.rgb(0xff, 0xd0, 0x15));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    /**
     * 当前剩余秒数；小于0按0显示。
     */
    public void setProgress(int progress) {
        this.progress = Math.max(progress, 0);
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 本轮倒计时的总秒数。
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(maxProgress, 0);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both fields are copied once, because a setter on another thread may change them during
        // the draw.
        int p = progress;
        int max = maxProgress;
        // If progress is larger than max, max is raised to match, so the arc never sweeps more
        // than a full circle.
        if (max < p) {
            max = p;
        }
        float stroke = ringPaint.getStrokeWidth();
        // The stroke width is subtracted so the outer edge of the ring stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (max > 0) {
            // The arc starts at -90 degrees, the top. Example: 3 of 10 seconds left sweeps 108
            // degrees. With max 0 only the background ring is drawn.
            canvas.drawArc(oval, -90, 360f * p / max, false, progressPaint);
        }
        // Subtracting half of descent plus ascent centres the digits vertically on the middle of
        // the view.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(p), getWidth() / 2f, textY, textPaint);
    }
}
