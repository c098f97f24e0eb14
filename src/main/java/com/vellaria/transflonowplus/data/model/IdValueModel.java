package com.vellaria.transflonowplus.data.model;

public class IdValueModel {
}
