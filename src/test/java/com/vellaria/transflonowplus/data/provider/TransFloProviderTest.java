/*
 * Exercises the content provider through a Robolectric ContentResolver: recipients and their
 * registration fields, notifications joined to their recipient and counted, deliveries counted by
 * state and filtered by status, and the table upgrades from version 8. setUp clears the
 * process-wide database helper so that each test writes to a new database. The upgrade test
 * instead builds an in-memory SQLite database and calls each table's onUpgrade directly.
 */
package com.vellaria.transflonowplus.data.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.data.provider.db.tables.breadcrumb.BreadcrumbTable;
import com.vellaria.transflonowplus.data.provider.db.tables.notifications.NotificationsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.recipients.RecipientsTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransFloProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // the app keeps one database helper per process; each test starts with a new database
        java.lang.reflect.Field shared = Database.class.getDeclaredField("sTransFloDatabase");
        // The field is private, so it is made accessible before its static value is set to null.
        shared.setAccessible(true);
        shared.set(null, null);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts one recipient row. remote_registration, 0 or 1, decides whether the row appears in
     * the plain recipient list or in the remote-registration list.
     */
    private void insertRecipient(String id, String name, int remote) {
        ContentValues values = new ContentValues();
        values.put("recipient_id", id);
        values.put("recipient_name", name);
        values.put("remote_registration", remote);
        resolver.insert(TransFloContract.Recipients.CONTENT_URI, values);
    }

    /**
     * Every notification gets the same timestamp of 1000, so ordering by timestamp does not
     * separate them. already_read is stored from the boolean.
     */
    private void insertNotification(String id, String recipientId, String type, boolean read) {
        ContentValues values = new ContentValues();
        values.put("notificationId", id);
        values.put("recipientId", recipientId);
        values.put("objectType", type);
        values.put("title", "title " + id);
        values.put("already_read", read);
        values.put("timestamp", 1000L);
        resolver.insert(TransFloContract.Notifications.CONTENT_URI, values);
    }

    @Test
    public void recipientsExcludePlaceholdersAndDeletingOneDropsItsFields() {
        insertRecipient("R1", "One", 0);
        insertRecipient("R2", "Two", 1);
        ContentValues field = new ContentValues();
        field.put("recipient_id_fk", "R1");
        field.put("field_id", "F1");
        field.put("data_type", "Alpha");
        resolver.insert(TransFloContract.RegistrationFields.CONTENT_URI, field);

        // Only R1 comes back from the plain list, because R2 was inserted with remote_registration
        // set to 1.
        try (Cursor c = resolver.query(TransFloContract.Recipients.CONTENT_URI, TransFloContract.Recipients.COLUMNS_ALL, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        // The remote-registration URI returns R2 as the first column of its first row.
        try (Cursor c = resolver.query(TransFloContract.Recipients.CONTENT_URI_REMOTE_REGISTRATION, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("R2", c.getString(0));
        }

        // Deleting R1 by appending its id to the URI also removes the field that points to it
        // through recipient_id_fk, so R1's field list comes back empty.
        resolver.delete(Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, "R1"), null, null);
        try (Cursor c = resolver.query(TransFloContract.RegistrationFields.getUriForFields("R1"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void notificationsJoinTheirRecipientAndFilterByReadStateAndType() {
        insertRecipient("R1", "One", 0);
        insertNotification("N1", "R1", "Loads", false);
        insertNotification("N2", "R1", "Settlements", true);
        insertNotification("N3", "R1", "Command", false);
        insertNotification("N1", "R1", "Loads", false);

        // Four inserts were made, one of them repeating N1 with the same values, and the list
        // returns two rows. Each row is joined to its recipient, so recipient_name reads One.
        try (Cursor c = resolver.query(TransFloContract.Notifications.CONTENT_URI, null, null, null, "timestamp DESC")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("One", c.getString(c.getColumnIndex("recipient_name")));
        }
        // The counter URI takes the recipient, a comma-separated list of types and the unread
        // flag. The types are given in lower case while the rows store them capitalised, yet the
        // count is 1, so the type match ignores case.
        Uri unreadLoads = TransFloContract.Notifications.getNotificationCounterFilteredByRecipientAndType("R1", "loads,settlements", true);
        try (Cursor c = resolver.query(unreadLoads, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
        // The general counter takes no recipient or type in its URI and also gives 1 for these
        // rows.
        try (Cursor c = resolver.query(TransFloContract.Notifications.COUNT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void deliveriesAreCountedPerStateAndFilteredByStatus() {
        // Each row holds id, delivery_state and delivery_status. Rows 2 and 3 share the state
        // accepted but have different statuses.
        String[][] rows = {{"1", "intransit", "intransit"}, {"2", "accepted", "accepted"}, {"3", "accepted", "onhold"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("delivery_id", Long.parseLong(row[0]));
            values.put("data", "{\"id\":" + row[0] + "}");
            values.put("delivery_state", row[1]);
            values.put("delivery_status", row[2]);
            values.put("recipient_id", "R1");
            resolver.insert(TransFloContract.ShortDeliveries.CONTENT_URI, values);
        }

        int accepted = -1;
        // The counter cursor has one row per state, with the state in column 0 and its count in
        // column 1. The loop keeps the count of the accepted row, and -1 remains if there is no
        // such row.
        try (Cursor c = resolver.query(TransFloContract.ShortDeliveries.buildDeliveriesCounterUri("R1"), null, null, null, null)) {
            while (c.moveToNext()) {
                if ("accepted".equals(c.getString(0))) {
                    accepted = c.getInt(1);
                }
            }
        }
        assertEquals(2, accepted);
        // The filter names the column and a comma-separated list of statuses in mixed case. The
        // stored values onhold and intransit both match, so this match also ignores case, and
        // delivery 3 is the first row returned.
        Uri onHold = TransFloContract.ShortDeliveries.buildFilteredDeliveriesUri("R1", "delivery_status", "OnHold,InTransit");
        try (Cursor c = resolver.query(onHold, null, null, null, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(3, c.getLong(c.getColumnIndex("delivery_id")));
        }
    }

    @Test
    public void upgradeFromEightCreatesTheBreadcrumbTableAndAddsLaterColumnsOnce() {
        // The in-memory database holds only minimal recipients and notifications tables for the
        // upgrades to alter.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE recipients (recipient_id TEXT PRIMARY KEY, recipient_name TEXT)");
        db.execSQL("CREATE TABLE notifications (_id INTEGER PRIMARY KEY, notificationId TEXT)");

        // Upgrading from 8 to 15 creates the breadcrumb table, which the insert below needs in
        // order to succeed.
        BreadcrumbTable.onUpgrade(db, 8, 15);
        // The database upgrade calls these two on every upgrade and again at their own version.
        for (int i = 0; i < 2; i++) {
            // A second run must not fail. SQLite rejects an ALTER TABLE ADD COLUMN for a column
            // that already exists, so these upgrades have to skip columns that are present.
            RecipientsTable.onUpgrade(db, 8, 15);
            NotificationsTable.onUpgrade(db, 8, 15);
        }

        db.execSQL("INSERT INTO breadcrumb (timestamp, sent, latitude, longitude) VALUES (1, 0, 2, 3)");
        // Selecting the added columns succeeds only if the upgrades created them, because rawQuery
        // throws on an unknown column.
        try (Cursor c = db.rawQuery("SELECT remote_registration FROM recipients", null)) {
            assertEquals(1, c.getColumnCount());
        }
        try (Cursor c = db.rawQuery("SELECT action, action_label FROM notifications", null)) {
            assertEquals(2, c.getColumnCount());
        }
    }
}
