package com.vellaria.transflonowplus.data;

public class CloudLogisticsChest {
}
