package com.vellaria.transflonowplus.v2.view.mode;



public class UIModeRoute {
}
