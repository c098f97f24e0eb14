package com.vellaria.transflonowplus.ui.widgets.loads;

import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {
}
