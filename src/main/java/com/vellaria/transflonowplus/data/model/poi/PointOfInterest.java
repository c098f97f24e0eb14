package com.vellaria.transflonowplus.data.model.poi;

public class PointOfInterest {
}
