/*
 * A MotionRestrictionLayoutV4 that swaps its hint to the ELD text after the parent constructor has
 * inflated the v4 layout.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;

import com.vellaria.transflonowplus.R;

/**
 * The modern UI's motion lock over the hours-of-service log.
 */
public class MotionELDRestrictionLayoutV4 extends MotionRestrictionLayoutV4 {

    public MotionELDRestrictionLayoutV4(Context context) {
        super(context);
        mHint.setText(R.string.label_motion_restriction_hint_eld);
    }
}
