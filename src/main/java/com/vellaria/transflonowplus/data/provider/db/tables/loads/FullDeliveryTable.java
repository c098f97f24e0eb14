package com.vellaria.transflonowplus.data.provider.db.tables.loads;

public class FullDeliveryTable {
}
