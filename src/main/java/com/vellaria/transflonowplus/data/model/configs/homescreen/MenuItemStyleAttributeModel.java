package com.vellaria.transflonowplus.data.model.configs.homescreen;

public class MenuItemStyleAttributeModel {
}
