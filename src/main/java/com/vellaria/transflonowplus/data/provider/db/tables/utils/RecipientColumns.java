/*
 * A column fragment that links a row to recipients by recipient_id.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.utils;

public interface RecipientColumns {
    String COLUMN_RECIPIENT_ID_FK = "recipient_id_fk";
    /**
     * The fragment ends in a table constraint, so it must follow every other column definition.
     */
    String RECIPIENT_ID_REFERENCE =
            COLUMN_RECIPIENT_ID_FK + " " + "TEXT, FOREIGN KEY (" +
            COLUMN_RECIPIENT_ID_FK + ") REFERENCES " +
            "recipients" + "(" + "recipient_id" + ") ON DELETE CASCADE";
}
