package com.vellaria.transflonowplus.data.model.helpers;

public class BatchDocHelper {
}
