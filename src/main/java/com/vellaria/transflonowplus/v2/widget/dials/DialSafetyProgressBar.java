/*
 * Draws a safety score as a gauge: a full 270-degree track with paint1 and, on top of it, an arc
 * with paint2 whose sweep is proportional to a value held in 0..100. setSafetyValue clamps the
 * value and redraws, and onDraw turns it into degrees.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DialSafetyProgressBar extends AppCompatImageView {

    private Paint paint1;
    private Paint paint2;

    private int safetyValue = 0;

    private float density = getResources().getDisplayMetrics().density;

    public DialSafetyProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DialSafetyProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DialSafetyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.parseColor("#f2f2f2"));
        paint1.setStrokeWidth(15);
        paint1.setStrokeCap(Paint.Cap.ROUND);


        paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.parseColor("#7ed321"));
        paint2.setStrokeWidth(15);
        paint2.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 100 fills the whole 270-degree sweep; for example, 40 gives 40 / 100 * 270 = 108
        // degrees.
        float progress = (float) safetyValue / 100f * 270f;
        // Both arcs start at 135 degrees and share the same 45px inset, so the progress arc runs
        // along the track from its left end.
        canvas.drawArc(45, 45, getWidth() - 45, getHeight() - 45, 135, 270, false, paint1);
        canvas.drawArc(45, 45, getWidth() - 45, getHeight() - 45, 135, progress, false, paint2);
    }


    public int getSafetyValue() {
        return safetyValue;
    }

    public void setSafetyValue(int safetyValue) {
        // Negative values become 0 and values above 100 become 100, so the progress arc never
        // exceeds the track.
        if (safetyValue < 0) {
            safetyValue = 0;
        }
        this.safetyValue = (safetyValue > 100) ? 100 : safetyValue;
        invalidate();
    }
}
