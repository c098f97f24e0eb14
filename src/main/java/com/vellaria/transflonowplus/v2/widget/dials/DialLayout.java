/*
 * Lays out up to three DialWidgetBase children in one of two arrangements and paints a coloured
 * band behind them. In DIAL state, children 0 and 1 are small dials at the left and right edges
 * and child 2 is a larger dial in the centre; in FRAME state the same three indices become columns
 * across the width. onMeasure asks DialSizeCalculator for each dial's measure spec and fixes this
 * view's own height per state, and onLayout then places the children. changeViewState pushes the
 * new state to the calculator and to every registered listener, which the widgets use to swap
 * their inflated views, and then triggers a new measure, layout and draw.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;

import java.util.ArrayList;

public class DialLayout extends ViewGroup {
    public static final int PIVOT_X_LEFT = 0;
    public static final int START_POSITION_LEFT = 0;
    public static final int START_POSITION_TOP = 0;

    public static final int DIAL = 0;
    public static final int FRAME = 1;

    public static final float FIVE_PERCENT = 0.05f;
    public static final int COLUMN_VIEW_HEIGHT = 70;
    public static final int DIAL_VIEW_HEIGHT = 210;

    /**
     * Registered widgets; each one is told the current state as soon as it is added.
     */
    private ArrayList<ViewChangeListener> listeners = new ArrayList<>(10);
    private DialSizeCalculator dialSizeCalculator;
    private Paint paint1;
    private Paint paint2;

    private int viewState = DIAL;

    private float density = getResources().getDisplayMetrics().density;

    public DialLayout(Context context) {
        super(context);
        init();
    }

    public DialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DialLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        // Children may draw outside their layout boxes, and setWillNotDraw(false) is needed
        // because a ViewGroup skips onDraw by default.
        setClipChildren(false);
        setWillNotDraw(false);

        setPaintForDials();
        setPaintForColumn();

        dialSizeCalculator = new DialSizeCalculator();
    }

    private void setPaintForColumn() {
        paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.primary_dark));
        paint2.setStyle(Paint.Style.FILL);

    }

    private void setPaintForDials() {
        paint1 = new Paint();
        paint1.setColor(getResources().getColor(R.color.primary));
        paint1.setStyle(Paint.Style.FILL);
    }

    public void selectDial(int menuPosition) {
        // Menu order differs from child order: menu 1 opens child 2 (the centre dial) and menu 2
        // opens child 1 (the right dial), while any other menu position falls back to child 0. The
        // chosen child must exist and be a DialWidgetBase for the cast and the call to succeed.
        int dialPosition = 0;
        switch (menuPosition) {
            case 0: {
                dialPosition = 0;
                break;
            }
            case 1: {
                dialPosition = 2;
                break;
            }
            case 2: {
                dialPosition = 1;
                break;
            }
        }
        DialWidgetBase widget = (DialWidgetBase) getChildAt(dialPosition);
        widget.onSelected();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        switch (viewState) {
            case DIAL:
                // A primary-coloured band 83dp tall across the top, behind the dials.
                canvas.drawRect(0, 0, getMeasuredWidth(), 83 * density, paint1);
                break;
            case FRAME:
                // Five percent of the width in pixels, multiplied by density again when drawn. At
                // width 1080 and density 3 this gives 54, so the band starts at 162px, the same
                // bottom edge that setColumnElements gives the columns.
                int marginTop = (int) (getWidth() * FIVE_PERCENT);
                canvas.drawRect(0, marginTop * density, getMeasuredWidth(), getHeight(), paint2);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View v;
        // Children are placed only when this view's bounds change; switching state alters the
        // fixed height (210dp versus 70dp), which makes changed true.
        if (changed) {
            for (int i = 0; i < getChildCount(); i++) {
                v = getChildAt(i);
                if (v instanceof DialWidgetBase) {
                    if (isDialView()) {
                        setDialElements(getWidth(), i, v);
                    } else {
                        setColumnElements(getWidth(), i, v);
                    }
                } else {
                    // Any other child spans the full width and is 280px tall.
                    v.layout(0, 0, getWidth(), 280);
                }
            }
        }
    }

    private boolean isDialView() {
        return viewState == DIAL;
    }

    /**
     * Dial sizes use DialSizeCalculator's proportions. Example: width 1080 gives small 339
     * and large 429. The centre dial then spans 326..754, raised by half of the 18dp top offset.
     */
    private void setDialElements(int width, int position, View v) {
        int startPosition = (int) (18 * density);
        int smallInnerCircle = (int) (DialSizeCalculator.DIAL_PROPORTION_SMALL * width);
        int largeInnerCircle = (int) (DialSizeCalculator.DIAL_PROPORTION_LARGE * width);
        int centerStart = width / 2;

        switch (position) {
            case 0:
                // The bottom is an absolute coordinate built from the dial size plus 65px; at
                // width 1080 and density 3, child 0 gets the box (0, 54, 339, 404).
                setViewLayoutSizes(v, START_POSITION_LEFT, startPosition, smallInnerCircle, smallInnerCircle + 65);
                break;
            case 1:
                // Mirror of child 0 against the right edge: at width 1080 it spans 741..1080.
                setViewLayoutSizes(v, width - smallInnerCircle, startPosition, width, smallInnerCircle + 65);
                break;
            case 2:
                setViewLayoutSizes(v, centerStart - largeInnerCircle / 2, startPosition / 2, centerStart + largeInnerCircle / 2, largeInnerCircle + startPosition / 2);
                break;
        }
    }

    private void setColumnElements(int width, int position, View v) {
        // At width 1080 and density 3, 1080 * 0.05 * 3 gives a column height of 162px.
        int marginTop = (int) (width * FIVE_PERCENT * density);
        int area = width / 3;
        // A 2dp gap trimmed from the right side of the left and centre columns.
        int offset = (int) (2f * density);

        switch (position) {
            case 0:
                // At width 1080 and density 3, child 0 spans 0..354, child 2 spans 360..714 and
                // child 1 spans 720..1080, all 162px tall.
                setViewLayoutSizes(v, START_POSITION_LEFT, START_POSITION_TOP, area - offset, marginTop);
                break;
            case 1:
                setViewLayoutSizes(v, width - area, START_POSITION_TOP, width, marginTop);
                break;
            case 2:
                setViewLayoutSizes(v, area, START_POSITION_TOP, area * 2 - offset, marginTop);
                break;
        }
    }

    private void setViewLayoutSizes(View view, int left, int top, int right, int bottom) {
        // Any scaling or rotation applied to the child is anchored at its left edge.
        view.setPivotX(PIVOT_X_LEFT);
        view.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Children are measured before this view's own size is set, using the width from the spec
        // unchanged.
        measureDialsSizes(width);

        if (isDialView()) {
            // Dial state lets 50dp at the bottom overlap the content that follows; column state
            // lets 25dp overlap.
            setBottomPartSize((int) (50 * density));
            setTotalHeightSize(widthMeasureSpec, DIAL_VIEW_HEIGHT);
        } else {
            setBottomPartSize((int) (25 * density));
            setTotalHeightSize(widthMeasureSpec, COLUMN_VIEW_HEIGHT);
        }
    }

    private void setTotalHeightSize(int widthMeasureSpec, int totalViewHeight) {
        int heightMeasureSpec;
        // The height is fixed whatever the parent's height spec says: 210dp is 630px at density 3.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (totalViewHeight * density), MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private void setBottomPartSize(int amountUsedFromView) {
        // Requires the parent to supply MarginLayoutParams; the negative bottom margin pulls the
        // next sibling up by the given amount so that it overlaps this view's lower part.
        MarginLayoutParams bottomLayoutParam = (MarginLayoutParams) getLayoutParams();
        bottomLayoutParam.bottomMargin = -amountUsedFromView;
    }


    /**
     * Implemented by DialWidgetBase: onViewChange receives DIAL or FRAME, and onRefresh asks for
     * new data.
     */
    public interface ViewChangeListener {
        void onViewChange(int state);

        void onRefresh();
    }

    public void addListener(ViewChangeListener listener) {
        // Duplicates are not checked, so a listener added twice is notified twice.
        listeners.add(listener);
        listener.onViewChange(viewState);
    }

    public void removeListener(ViewChangeListener listener) {
        listeners.remove(listener);
    }

    public void refreshDataDisplay() {
        // Listeners reload first, then layout and drawing are redone.
        for (ViewChangeListener listener : listeners) {
            listener.onRefresh();
        }
        requestLayout();
        invalidate();
    }

    public void changeViewState(int viewState) {
        this.viewState = viewState;
        // The calculator gets the new state before layout is requested, so the next onMeasure
        // sizes the children for it; listeners also swap their views before that measure.
        dialSizeCalculator.setViewState(this.viewState);
        for (ViewChangeListener listener : listeners) {
            listener.onViewChange(viewState);
        }
        requestLayout();
        invalidate();
    }

    private void measureDialsSizes(int width) {
        View v;
        // The calculator keeps only its last result, so calculate(i) must run before the specs for
        // child i are read; children of other types are not measured here.
        dialSizeCalculator.setWidth(width);
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            if (v instanceof DialWidgetBase) {
                dialSizeCalculator.calculate(i);
                v.measure(dialSizeCalculator.getWidthMS(), dialSizeCalculator.getHeightMS());
            }
        }
    }
}
