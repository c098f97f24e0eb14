package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.widget.FrameLayout;

public class LocationServiceRestrictionLayout extends FrameLayout {
}
