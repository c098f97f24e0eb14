package com.vellaria.transflonowplus.v2.model.pridatra;

public class PridatraModel {
}
