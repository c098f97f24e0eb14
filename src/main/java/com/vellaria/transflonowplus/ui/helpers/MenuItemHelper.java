package com.vellaria.transflonowplus.ui.helpers;



public class MenuItemHelper {
}
