package com.vellaria.transflonowplus.data.model.poi.geojson;

public class TransGeoWrapper {
}
