package com.vellaria.transflonowplus.ui.adapters.profile;



public class RecipientDataModel {
}
