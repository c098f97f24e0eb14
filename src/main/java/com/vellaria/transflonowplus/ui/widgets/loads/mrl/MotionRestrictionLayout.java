package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.widget.FrameLayout;

public class MotionRestrictionLayout extends FrameLayout {
}
