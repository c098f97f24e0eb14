package com.vellaria.transflonowplus.v2.view.speech;

import android.support.v4.view.ViewPager;

public class TFViewPager extends ViewPager {
}
