/*
 * A clickable overlay inflated from getLayoutResId, holding a hint, a SlideToUnlock whose unlock
 * listener is passed through, and a navigation button. Subclasses pick the layout by overriding
 * getLayoutResId and change the text through mHint.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;

/**
 * The screen laid over the app while the truck moves: a hint, the slider a passenger unlocks it
 * with, and a button back to navigation. It takes every touch, so nothing beneath can be used.
 */
public class MotionRestrictionLayout extends FrameLayout {

    public interface OnGoToNavigationListener {
        void onGoToNavigationClicked();
    }

    protected final TextView mHint;
    protected final SlideToUnlock mSlider;

    public MotionRestrictionLayout(Context context) {
        super(context);
        // getLayoutResId is called from this constructor, so an override runs before the
        // subclass's own fields are set and should return a constant.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        setClickable(true);
        // Every layout returned by getLayoutResId needs these ids and btn_go_to_navigation.
        mHint = (TextView) findViewById(R.id.tv_motion_restriction_hint);
        mSlider = (SlideToUnlock) findViewById(R.id.stu_motion_unlock);
    }

    protected int getLayoutResId() {
        return R.layout.layout_motion_restriction;
    }

    public void setOnUnlockListener(SlideToUnlock.OnUnlockListener listener) {
        mSlider.setOnUnlockListener(listener);
    }

    public void setGoToNavigationListener(final OnGoToNavigationListener listener) {
        findViewById(R.id.btn_go_to_navigation).setOnClickListener(v -> listener.onGoToNavigationClicked());
    }

    public void setSliderVisibility(int visibility) {
        mSlider.setVisibility(visibility);
    }

    public void setTextView(int textResId) {
        mHint.setText(textResId);
    }
}
