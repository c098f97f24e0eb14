/*
 * A MotionRestrictionLayout whose hint, found by the parent constructor, is then replaced with the
 * ELD text.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;

import com.vellaria.transflonowplus.R;

/**
 * The motion lock over the hours-of-service log: its hint speaks of the log.
 */
public class MotionELDRestrictionLayout extends MotionRestrictionLayout {

    public MotionELDRestrictionLayout(Context context) {
        super(context);
        mHint.setText(R.string.label_motion_restriction_hint_eld);
    }
}
