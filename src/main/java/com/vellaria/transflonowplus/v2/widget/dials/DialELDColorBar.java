/*
 * Draws an ELD status indicator whose colour comes from an integer state. In ROUND style it is a
 * 270-degree arc stroked with paint2; in BAR style it is the view's background fill. The style is
 * read once from the layout attributes in init and can later be changed with setStyle. setState
 * picks the colour and applies it to the arc paint or to the background, following the style in
 * force at that moment, so when both are set, call setStyle before setState.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialELDColorBar extends AppCompatImageView {

    /**
     * Source-only int annotation that limits style values to ROUND or BAR for lint checks.
     */
    @IntDef({ROUND, BAR})
    @Retention(RetentionPolicy.SOURCE)
    @interface style {}
    static final int ROUND = 0;
    static final int BAR = 1;

    private Paint paint1;
    private Paint paint2;

    private int value;
    private @style int style = ROUND;

    private float density = getResources().getDisplayMetrics().density;

    public DialELDColorBar(Context context) {
        super(context);
        init(context, null);
    }

    public DialELDColorBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DialELDColorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialELDColorBar, 0, 0);
        // Index 0 of the DialELDColorBar styleable; with no attribute given, the default 0 selects
        // ROUND.
        style = a.getInt(0, 0);
        a.recycle();

        paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.parseColor("#f2f2f2"));
        paint1.setStrokeWidth(25);
        paint1.setStrokeCap(Paint.Cap.ROUND);


        paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        // The stroke width is in raw pixels, while the arc inset in onDraw scales with density;
        // paint2 keeps Paint's default colour until setState sets one.
        paint2.setStrokeWidth(25);
        paint2.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        switch (style) {
            case ROUND:
                float progress = 270;
                // The arc starts at 135 degrees, measured clockwise from three o'clock, and sweeps
                // 270, leaving a 90-degree gap centred at the bottom; the 12dp inset, 36px at
                // density 3, keeps the 25px stroke inside the view.
                canvas.drawArc(12 * density, 12 * density, getWidth() - 12 * density, getHeight() - 12 * density, 135, progress, false, paint2);
                break;
            case BAR:
                // BAR draws nothing here; its colour is the background that setState applies.
                break;
        }
    }


    public void setState(int value) {
        this.value = value;
        String color;
        // States 0 to 3 each get their own colour; 4 and every other value, negatives included,
        // share one colour.
        if (value == 0) {
            color = "#7ed321";
        } else if (value == 1) {
            color = "#f8e71c";
        } else if (value == 2) {
            color = "#ffa500";
        } else if (value == 3) {
            color = "#e95353";
        } else if (value == 4) {
            color = "#d2d2d2";
        } else {
            color = "#d2d2d2";
        }


        // In ROUND the background is cleared to fully transparent so only the arc shows.
        if (style == ROUND) {
            paint2.setColor(Color.parseColor(color));
            this.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            this.setBackgroundColor(Color.parseColor(color));
        }

        // Redraw so that a new arc colour appears.
        invalidate();
    }


    public void setStyle(@style int round) {
        this.style = round;
        invalidate();
    }

}
