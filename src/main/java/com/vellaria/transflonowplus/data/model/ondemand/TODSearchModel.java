package com.vellaria.transflonowplus.data.model.ondemand;

public class TODSearchModel {
}
