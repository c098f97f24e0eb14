package com.vellaria.transflonowplus.data.model.loads;

public class LoadShortListModel {
}
