package com.vellaria.transflonowplus.ui.adapters.maps;



public class AddressAdapter {
}
