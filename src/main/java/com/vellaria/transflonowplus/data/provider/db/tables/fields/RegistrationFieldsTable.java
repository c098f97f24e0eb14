package com.vellaria.transflonowplus.data.provider.db.tables.fields;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.FieldColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.RecipientColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * RegistrationFieldsTable handles all the logic, such as creating and upgrading for the
 * registration fields table.
 *
 * <br><b>Table Fields</b><br>
 * _id <i>INTEGER PRIMARY KEY AUTOINCREMENT</i><br>
 * field_id <i>TEXT NOT NULL</i><br>
 * field_name <i>TEXT</i><br>
 * field_value <i>TEXT</i><br>
 * data_type <i>TEXT NOT NULL</i><br>
 * default_value <i>TEXT</i><br>
 * field_order <i>INTEGER</i><br>
 * max_length <i>INTEGER</i><br>
 * min_length <i>INTEGER</i><br>
 * intention <i>TEXT DEFAULT 'None'</i><br>
 * usage_type <i>TEXT DEFAULT 'None'</i><br>
 * required <i>INTEGER DEFAULT 0</i><br>
 * recipient_id_fk <i>TEXT</i><br>
 */
public class RegistrationFieldsTable extends TransFloTable implements FieldColumns, RecipientColumns {
    public static final String TABLE_NAME = "registration_fields";

    public static final String COLUMN_FIELD_VALUE = "field_value";

    /**
     * recipient_id_fk references recipients(recipient_id) with ON DELETE CASCADE, so deleting a
     * recipient removes its fields, but only while foreign keys are on, as set in onOpen. A null
     * recipient_id_fk skips the check. intention and usage_type default to the text 'None', not
     * SQL NULL, and required defaults to 0. AUTOINCREMENT keeps deleted _id values from being
     * reused.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE " + TABLE_NAME +
                                                         "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                                                               " " + "field_id" + " TEXT NOT NULL," +
                                                               " " + "field_name" + " TEXT," +
                                                               " " + COLUMN_FIELD_VALUE + " TEXT," +
                                                               " " + "data_type" + " TEXT NOT NULL," +
                                                               " " + "default_value" + " TEXT," +
                                                               " " + "field_order" + " INTEGER," +
                                                               " " + "max_length" + " INTEGER," +
                                                               " " + "min_length" + " INTEGER," +
                                                               " " + "intention" + " TEXT DEFAULT 'None'," +
                                                               " " + "usage_type" + " TEXT DEFAULT 'None'," +
                                                               " " + "required" + " INTEGER DEFAULT 0," +
                                                               " " + "recipient_id_fk" + " TEXT," +
                                                               " FOREIGN KEY " + "(" + "recipient_id_fk" + ")" +
                                                                                " REFERENCES " +
                                                                                "recipients" +
                                                                                "(" + "recipient_id" + ")" +
                                                                                " ON DELETE CASCADE" +
                                                               ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1+"");
    }

    /**
     * Called on every upgrade regardless of version, so any change added here needs its own
     * version check.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is nothing to upgrade at this time.
    }
}
