package com.vellaria.transflonowplus.v2.model.loads;

public class LoadsModel {
}
