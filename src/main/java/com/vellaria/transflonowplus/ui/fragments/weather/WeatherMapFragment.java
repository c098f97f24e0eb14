package com.vellaria.transflonowplus.ui.fragments.weather;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class WeatherMapFragment extends BaseFragment {
}
