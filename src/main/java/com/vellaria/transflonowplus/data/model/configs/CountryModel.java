package com.vellaria.transflonowplus.data.model.configs;

public class CountryModel {
}
