package com.vellaria.transflonowplus.ui.widgets;

import android.widget.LinearLayout;

public class TransField extends LinearLayout {
}
