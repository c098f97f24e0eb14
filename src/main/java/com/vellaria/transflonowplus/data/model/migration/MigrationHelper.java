package com.vellaria.transflonowplus.data.model.migration;

public class MigrationHelper {
}
