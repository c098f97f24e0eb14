package com.vellaria.transflonowplus.v2.view.widgets;

import android.text.style.MetricAffectingSpan;

public class CustomTypeFaceSpan extends MetricAffectingSpan {
}
