package com.vellaria.transflonowplus.data.provider.db.tables.utils;

/**
 * Base data contract for TransFlo db
 */
public class TransFloTable {
    /**
     * This is a prefix only; callers append the table name, e.g. SCRIPT_DROP_TABLE + TABLE_NAME.
     */
    protected static final String SCRIPT_DROP_TABLE = "DROP TABLE IF EXISTS ";
    public static final String _ID = "_id";
}
