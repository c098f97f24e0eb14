package com.vellaria.transflonowplus.ui.adapters.poi;



public class POIDetailsAdapter {
}
