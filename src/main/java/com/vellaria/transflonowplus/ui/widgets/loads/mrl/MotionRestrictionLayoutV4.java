/*
 * Differs from MotionRestrictionLayout only in the layout it inflates and a mic button wired by
 * setOnMicListener.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;

import com.vellaria.transflonowplus.R;

/**
 * The motion lock of the modern UI: it adds a microphone button for speech control.
 */
public class MotionRestrictionLayoutV4 extends MotionRestrictionLayout {

    public interface OnMicListener {
        void onMicPressed();
    }

    public MotionRestrictionLayoutV4(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_motion_restriction_v4;
    }

    public void setOnMicListener(final OnMicListener listener) {
        findViewById(R.id.btn_mic).setOnClickListener(v -> listener.onMicPressed());
    }
}
