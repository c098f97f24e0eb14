/*
 * A layout of two children with a bottom panel. onMeasure gives the first child the height minus
 * mCollapsedHeight and the panel the full height, and onLayout places the panel at a top derived
 * from mSlideOffset. A vertical drag near the panel is taken from the children, and its travel,
 * measured from mDownY and mDownOffset, sets a new offset. On release the offset snaps to 0 or 1.
 */
package com.vellaria.transflonowplus.ui.widgets.loads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the main content filling the layout, and a panel at the bottom of which only the
 * first {@code collapsedHeight} pixels show until it is dragged up. Dragging reports the offset
 * (0 collapsed .. 1 expanded) to the {@link PanelSlideListener}, and the panel settles collapsed
 * or expanded on release.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    private PanelSlideListener mListener;
    private final int mCollapsedHeight;
    /**
     * 0 is collapsed and 1 is expanded; values in between occur only while dragging.
     */
    private float mSlideOffset;
    private float mDownY;
    private float mDownOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 68 dp, e.g. 136 px at density 2.0.
        mCollapsedHeight = (int) (68 * getResources().getDisplayMetrics().density);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The panel gets the full height so it can cover the layout when expanded.
            int childHeight = i == 0 ? height - mCollapsedHeight : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, r - l, main.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View panel = getChildAt(1);
            int top = panelTop(height);
            panel.layout(0, top, r - l, top + panel.getMeasuredHeight());
        }
    }

    private int panelTop(int height) {
        int range = Math.max(height - mCollapsedHeight, 0);
        // With height 1000 and a collapsed height of 136, the range is 864: offset 0 puts the top
        // at 864, offset 1 at 0, and offset 0.5 at 432.
        return height - mCollapsedHeight - (int) (range * mSlideOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // recordDown runs only when the first test fails, and it always returns false, so a down
        // is recorded but never intercepted. A move is stolen after more than 8 px of vertical
        // travel while the finger is no higher than 8 px above the panel top.
        return getChildCount() > 1 && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - mDownY) > 8 && ev.getY() >= panelTop(getHeight()) - 8
                || recordDown(ev);
    }

    private boolean recordDown(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownOffset = mSlideOffset;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        View panel = getChildAt(1);
        // At least 1, so the division stays defined when the layout is no taller than the
        // collapsed height.
        int range = Math.max(getHeight() - mCollapsedHeight, 1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving up makes mDownY - y positive: from offset 0 with a range of 864, a 432 px
                // rise gives 0.5, clamped to 0..1.
                mSlideOffset = Math.max(0f, Math.min(1f, mDownOffset + (mDownY - ev.getY()) / range));
                requestLayout();
                if (mListener != null) {
                    mListener.onPanelSlide(panel, mSlideOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An offset of exactly 0.5 snaps to expanded.
                mSlideOffset = mSlideOffset >= 0.5f ? 1f : 0f;
                requestLayout();
                if (mListener != null) {
                    if (mSlideOffset == 1f) {
                        mListener.onPanelExpanded(panel);
                    } else {
                        mListener.onPanelCollapsed(panel);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
