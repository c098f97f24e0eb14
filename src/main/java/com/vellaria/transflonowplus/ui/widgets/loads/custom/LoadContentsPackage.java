package com.vellaria.transflonowplus.ui.widgets.loads.custom;

import android.widget.LinearLayout;

public class LoadContentsPackage extends LinearLayout {
}
