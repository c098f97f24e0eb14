/*
 * Draws a circular progress ring: a full background oval, a foreground arc and a filled dot (the
 * bean) that marks where progress ends. The constructors read colors, widths, inset and path-start
 * settings from XML attributes, or use defaults, and put them into two paints. setProgress turns a
 * 0-1 fraction into whole degrees and rebuilds the cached arc path, and onSizeChanged rebuilds it
 * against the inset bounds. onDraw only replays that path and rotates the canvas to place the
 * bean, and the color, width and radius setters take effect on the next draw.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.common.gauge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jaltelix.plugin.R;

public class ProgressGauge extends View {

    /**
     * Path-start mode 0 grows the arc from the top; any other value draws an arc of fixed length
     * trailing behind the progress point.
     */
    private static final int PATH_START_TYPE_INDEX_ZERO = 0;

    private static final float DEFAULT_WIDTH_SP = 4f;
    private static final float DEFAULT_INSET_SP = 4f;
    private static final int DEFAULT_FG_COLOR = Color.WHITE;
    private static final int DEFAULT_BG_COLOR = Color.GRAY;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 degrees starts the arc at twelve
     * o'clock.
     */
    private static final float UP_ANGLE = -90f;
    private static final float FULL_CIRCLE = 360f;

    private RectF viewBounds = new RectF();

    private Paint fgPaint = new Paint();

    private Paint bgPaint = new Paint();

    private Path fgPath = new Path();

    private float pathWidth;
    private float inset;
    private float beanRadius;
    private int fgColor;
    private int bgColor;

    private int pathStartType;
    private float pathStartValue;

    /**
     * How many degrees of the progress circle are filled.
     */
    private int progressDegrees;

    private int centerY;
    private int centerX;

    public ProgressGauge(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressGauge(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressGauge(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Defaults are converted as density-independent pixels, so 4 becomes 8 px on a display
        // with density 2.
        float defaultWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_WIDTH_SP, context.getResources().getDisplayMetrics());
        float defaultInsetPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_INSET_SP, context.getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray typedAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressGauge, 0, 0);
            try {
                fgColor = typedAttributes.getColor(R.styleable.ProgressGauge_fgColor, DEFAULT_FG_COLOR);
                bgColor = typedAttributes.getColor(R.styleable.ProgressGauge_bgColor, DEFAULT_BG_COLOR);
                pathWidth = typedAttributes.getDimension(R.styleable.ProgressGauge_pathWidth, defaultWidthPixels);
                beanRadius = typedAttributes.getDimension(R.styleable.ProgressGauge_beanRadius, defaultWidthPixels);
                inset = typedAttributes.getDimension(R.styleable.ProgressGauge_inset, defaultInsetPixels);
                pathStartType = typedAttributes.getInt(R.styleable.ProgressGauge_pathStartType, PATH_START_TYPE_INDEX_ZERO);
                pathStartValue = typedAttributes.getFloat(R.styleable.ProgressGauge_pathStartValue, 0f);
            } finally {
                // Recycled in finally so the styled array is released even if reading an attribute
                // throws.
                typedAttributes.recycle();
            }
        } else {
            fgColor = DEFAULT_FG_COLOR;
            bgColor = DEFAULT_BG_COLOR;
            pathWidth = defaultWidthPixels;
            beanRadius = defaultWidthPixels;
            inset = defaultInsetPixels;
            pathStartType = PATH_START_TYPE_INDEX_ZERO;
            pathStartValue = 0f;
        }

        fgPaint.setStrokeWidth(this.pathWidth);
        fgPaint.setColor(this.fgColor);
        fgPaint.setAntiAlias(true);

        bgPaint.setStrokeWidth(this.pathWidth);
        bgPaint.setColor(this.bgColor);
        bgPaint.setAntiAlias(true);
        // Only the background style is fixed here, because onDraw switches the shared foreground
        // paint between STROKE and FILL on every draw.
        bgPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is measured under the same
        // constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void redrawProgress() {
        fgPath.reset();
        // In the trailing mode the arc ends at the progress point: with pathStartValue 0.25 and
        // 180 progress degrees, start = -90 + 180 - 90 = 0 and sweep = 90, so the arc runs from
        // three to six o'clock.
        float pathStartAngle = UP_ANGLE + (pathStartType == PATH_START_TYPE_INDEX_ZERO ? 0 : progressDegrees - (pathStartValue * FULL_CIRCLE));
        // sweepAngle
        float sweepAngle = pathStartType == PATH_START_TYPE_INDEX_ZERO ? progressDegrees : (FULL_CIRCLE * pathStartValue);

        fgPath.addArc(viewBounds, pathStartAngle, sweepAngle);
    }

    /**
     * This method is used so that the {@link android.animation.ObjectAnimator} can set the correct property using
     * Java Beans.
     * @param progress the progress in the 0-1 range
     */
    public void setProgress(float progress) {
        // Truncates to whole degrees: 0.5 gives 180 and 1.0 gives 360, while anything below 1/360
        // gives 0, and onDraw then hides the foreground.
        int progressDegrees = (int)(progress * FULL_CIRCLE);
        // Changes within the same degree are ignored, so animation frames that don't move the arc
        // cause no rebuild and no invalidate.
        if (this.progressDegrees != progressDegrees) {
            this.progressDegrees = progressDegrees;
            redrawProgress();
            postInvalidate();
        }
    }

    public void setFgColor(int color) {
        this.fgColor = color;
        fgPaint.setColor(this.fgColor);
        postInvalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(this.bgColor);
        postInvalidate();
    }

    public void setPathWidth(float pathWidth) {
        this.pathWidth = pathWidth;
        bgPaint.setStrokeWidth(this.pathWidth);
        fgPaint.setStrokeWidth(this.pathWidth);
        postInvalidate();
    }

    public void setBeanRadius(float beanRadius) {
        this.beanRadius = beanRadius;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The bounds are inset on every side, and the bean is drawn on the top edge at y = inset.
        viewBounds.left = inset;
        viewBounds.top = inset;
        viewBounds.right = w - inset;
        viewBounds.bottom = h - inset;
        centerX = w >> 1;
        centerY = h >> 1;

        // The arc path is built from viewBounds, so it has to be rebuilt whenever the size
        // changes.
        redrawProgress();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawOval(viewBounds, bgPaint);

        // At zero degrees neither the arc nor the bean is drawn, which leaves only the background
        // ring.
        if (progressDegrees > 0) {
            // we draw the arc first, using the width available, and start/sweep angle. Then a circle
            // is drawn at the end of the arc
            fgPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(fgPath, fgPaint);

            // to add the bean we rotate to the correct angle and then draw the bean at the top.
            // this does have the effect of rotating the canvas, however we restore at the end so it
            // only applies to the circle we are drawing, which is fine
            canvas.save();
            canvas.rotate(progressDegrees, centerX, centerY);
            fgPaint.setStyle(Paint.Style.FILL);
            // Before the rotation this point is the top of the arc; rotating by progressDegrees
            // about the center moves it to the progress angle, so 90 degrees puts it at three
            // o'clock.
            canvas.drawCircle(centerX, inset, beanRadius, fgPaint);
            canvas.restore();
        }
    }
}
