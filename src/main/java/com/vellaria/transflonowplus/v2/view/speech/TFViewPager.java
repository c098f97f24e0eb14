/*
 * A ViewPager that ignores touch while disabled. Both touch hooks return false without running the
 * pager's own handling, while page changes made in code still work.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager the user can swipe only while it is enabled; disabled, it moves only when told to.
 */
public class TFViewPager extends ViewPager {

    public TFViewPager(Context context) {
        super(context);
    }

    public TFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled means the pager never takes a gesture away from its
        // children.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
