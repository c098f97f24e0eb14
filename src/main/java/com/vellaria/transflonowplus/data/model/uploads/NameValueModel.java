package com.vellaria.transflonowplus.data.model.uploads;

public class NameValueModel {
}
