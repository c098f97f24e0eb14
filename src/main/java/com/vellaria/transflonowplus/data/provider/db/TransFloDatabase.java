/*
 * Creates, upgrades and opens the application's SQLite database file, handing each table's schema
 * work to that table's class. SQLiteOpenHelper calls onCreate when no file exists, onUpgrade when
 * the stored version is below DATABASE_VERSION, and onOpen after either. onCreate builds every
 * current table directly. onUpgrade replays version steps in ascending order, so one call can
 * bring a database from any older version up to the current one. On QA builds, each open also
 * copies the database file into the public Downloads folder.
 */
package com.vellaria.transflonowplus.data.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.db.tables.breadcrumb.BreadcrumbTable;
import com.vellaria.transflonowplus.data.provider.db.tables.fields.RegistrationFieldsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.geofence.CompletedStopFenceTable;
import com.vellaria.transflonowplus.data.provider.db.tables.geofence.GeofenceLocationTable;
import com.vellaria.transflonowplus.data.provider.db.tables.geofence.QueuedFenceTable;
import com.vellaria.transflonowplus.data.provider.db.tables.loads.FullDeliveryTable;
import com.vellaria.transflonowplus.data.provider.db.tables.loads.ShortDeliveryTable;
import com.vellaria.transflonowplus.data.provider.db.tables.messages.RecipientMessagesTable;
import com.vellaria.transflonowplus.data.provider.db.tables.messages.RecipientRoomsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.notifications.NotificationsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.recipients.RecipientsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.tod.TODCacheTable;
import com.vellaria.transflonowplus.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Database that performs all heavy lifting of creating and maintaining all the TransFlo
 * database tables.
 */
public class TransFloDatabase extends SQLiteOpenHelper {
    private final static String TAG = Log.getNormalizedTag(TransFloDatabase.class);

    /**
     * This number is stored in the database file. Raising it makes the next open call onUpgrade
     * with the stored value as oldVersion, so add a matching step there and put the new schema in
     * onCreate.
     */
    private final static int DATABASE_VERSION = 15;

    /**
     * These are plain DROP TABLE statements with no IF EXISTS. If the table is missing, execSQL
     * throws and the upgrade step that runs it fails.
     */
    private final static String SCRIPT_TO_REMOVE_CHAT_TABLE = "DROP TABLE " + "chat_messages";
    private final static String SCRIPT_TO_REMOVE_DOCTYPE_TABLE = "DROP TABLE " + "document_types";
    private final static String SCRIPT_TO_REMOVE_UPLOADS_TABLE = "DROP TABLE " + "uploads";
    private final static String SCRIPT_TO_REMOVE_UPLOAD_FIELDS_TABLE = "DROP TABLE " + "upload_fields";
    private final static String SCRIPT_TO_REMOVE_STATUS_MESSAGES_TABLE = "DROP TABLE " + "status_messages";
    private final static String SCRIPT_TO_REMOVE_STATUS_MESSAGES_FIELDS_TABLE = "DROP TABLE " + "status_message_fields";

    private static final String DATABASE_NAME = "trans.flo";

    private final Context mContext;

    /**
     * Both the helper and mContext keep only the application context. onUpgrade later uses
     * mContext to delete another database file.
     */
    public TransFloDatabase(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // SQLite turns foreign key enforcement off for each new connection, so it is switched on
        // at every open. Without it, the ON DELETE CASCADE from registration_fields to recipients
        // does not fire.
        db.execSQL("PRAGMA foreign_keys=ON;");

        // On QA builds of the application
        if (Chest.BuildInfo.isQaBuild()) {
            // Copy the application database into the downloads folder to read its values and debug
            ExportDataBase(db);
        }

    }

    /**
     * Runs only for a brand-new file and builds the current schema, so none of the onUpgrade steps
     * run for it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        RecipientsTable.onCreate(db);
        RegistrationFieldsTable.onCreate(db);
        RecipientRoomsTable.onCreate(db);
        RecipientMessagesTable.onCreate(db);
        NotificationsTable.onCreate(db);
        BreadcrumbTable.onCreate(db);
        ShortDeliveryTable.onCreate(db);
        FullDeliveryTable.onCreate(db);
        TODCacheTable.onCreate(db);
        GeofenceLocationTable.onCreate(db);
        QueuedFenceTable.onCreate(db);
        CompletedStopFenceTable.onCreate(db);
    }

    /**
     * Each version step is guarded by oldVersion <= N and newVersion >= N+1, so every step between
     * the stored and the current version runs, in this order. For example, oldVersion 9 with
     * newVersion 15 skips the first two guarded steps and runs the ones at 9, 10, 11, 12, 13 and
     * 14. The four calls just below run for every upgrade and get the full range.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        RecipientsTable.onUpgrade(db, oldVersion, newVersion);
        RegistrationFieldsTable.onUpgrade(db, oldVersion, newVersion);
        RecipientRoomsTable.onUpgrade(db, oldVersion, newVersion);
        NotificationsTable.onUpgrade(db, oldVersion, newVersion);

        if(oldVersion <= 7 && newVersion >= 8) {
            // Remove the upload and status message tables and all of their data
            db.execSQL(SCRIPT_TO_REMOVE_DOCTYPE_TABLE);
            db.execSQL(SCRIPT_TO_REMOVE_UPLOADS_TABLE);
            db.execSQL(SCRIPT_TO_REMOVE_UPLOAD_FIELDS_TABLE);
            db.execSQL(SCRIPT_TO_REMOVE_STATUS_MESSAGES_TABLE);
            db.execSQL(SCRIPT_TO_REMOVE_STATUS_MESSAGES_FIELDS_TABLE);
        }

        if (oldVersion <= 8 && newVersion >= 9) {
            BreadcrumbTable.onUpgrade(db, oldVersion, newVersion);
        }

        // Besides dropping the chat table, this step deletes a separate database file and creates
        // five tables with their current schema. If the range also reaches 12, the
        // GeofenceLocationTable created here is dropped and rebuilt by the step at 11.
        if (oldVersion <= 9 && newVersion >= 10) {
            // Remove chat table and all of it's data
            db.execSQL(SCRIPT_TO_REMOVE_CHAT_TABLE);
            // Delete Cloud Logistics database on the new update
            mContext.deleteDatabase("cloud_logistics.db");
            // At the moment just add the tables onCreate
            ShortDeliveryTable.onCreate(db);
            FullDeliveryTable.onCreate(db);
            TODCacheTable.onCreate(db);
            RecipientMessagesTable.onCreate(db);
            GeofenceLocationTable.onCreate(db);
        }

        if (oldVersion <= 10 && newVersion >= 11) {
            RecipientMessagesTable.onUpgrade(db, oldVersion, newVersion);
        }

        if (oldVersion <= 11 && newVersion >= 12) {
            GeofenceLocationTable.onUpgrade(db, oldVersion, newVersion);
        }

        // Both calls drop the table if present and create it empty, so any stored fence rows are
        // discarded.
        if (oldVersion <= 12 && newVersion >= 13) {
            QueuedFenceTable.onUpgrade(db);
            CompletedStopFenceTable.onUpgrade(db);
        }

        // Repeats the unconditional NotificationsTable call above, with the same versions, when
        // the range crosses 13 to 14.
        if (oldVersion <= 13 && newVersion >= 14) {
            NotificationsTable.onUpgrade(db, oldVersion, newVersion);
        }

        if (oldVersion <= 14 && newVersion >= 15) {
            RecipientsTable.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Method gives access to the database on the device to export it from the device and into the
     * downloads folder of the device.
     *
     * @param db SQLiteDatabase access to get the path of the database.
     */
    private void ExportDataBase(SQLiteDatabase db) {

        // Any failure here is only logged, so opening the database goes on regardless.
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {
                String currentDBPath = db.getPath();
                // The target name is fixed, so each open overwrites the previous copy.
                String backupDBPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getPath() + "/transflo.db";
                File currentDB = new File(currentDBPath);
                File backupDB = new File(backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies src.size() bytes, starting at position 0 of the source, into the
                    // target file.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch(Exception e) {
            Log.e(TAG, "ExportDataBase: ", e);
        }

    }
}
