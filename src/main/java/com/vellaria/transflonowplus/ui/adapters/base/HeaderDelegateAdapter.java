package com.vellaria.transflonowplus.ui.adapters.base;



public class HeaderDelegateAdapter {
}
