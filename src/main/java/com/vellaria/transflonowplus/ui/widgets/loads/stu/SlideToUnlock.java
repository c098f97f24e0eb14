package com.vellaria.transflonowplus.ui.widgets.loads.stu;

import android.widget.FrameLayout;

public class SlideToUnlock extends FrameLayout {
}
