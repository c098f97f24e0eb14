/*
 * Exposes the app's SQLite tables (recipients, registration_fields, recipient_rooms,
 * recipient_messages, notifications, breadcrumb, short_deliveries, deliveries and tod_batch)
 * through a content provider addressed by URI. A static UriMatcher turns each request path into an
 * integer code. query, insert, update, delete and getType each switch on that code to pick a table
 * and add conditions taken from the path to a QueryUtils builder, which starts from the caller's
 * own selection and arguments. Some query cases run a join with recipients straight away, and the
 * rest fall through to one shared query call. Writes notify the content resolver on the affected
 * URI, and query registers each cursor on its request URI so that observers re-read after a
 * change.
 */
package com.vellaria.transflonowplus.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.util.QueryUtils;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransFloProvider extends ContentProvider {
    /**
     * Authority part of every path registered below; a URI with any other authority gets no match
     * and falls to the default branch that throws.
     */
    static final public String AUTHORITY = "com.vellaria.transflomobileplus.calark.provider";
    private static final String TAG = "TransFloProvider";

    /**
     * Match codes used as the switch labels in every method below. They only need to be distinct
     * from one another and from UriMatcher.NO_MATCH (-1), so 0 is a valid code; their numeric
     * values carry no other meaning.
     */
    private static final int SHORT_DELIVERIES = 300;
    private static final int SHORT_DELIVERIES_BY_RECIPIENT = 1101;
    private static final int SHORT_FILTERED_DELIVERIES = 1100;
    private static final int SHORT_DELIVERY_ID = 301;
    private static final int LOAD_COUNTERS = 1300;
    private static final int SHORT_FILTERED_COUNTERS = 1301;

    private static final int DELIVERIES = 500;
    private static final int DELIVERY_ID = 501;

    private static final int URI_MATCH_RECIPIENTS = 0;
    private static final int URI_MATCH_RECIPIENT_ID = 1;
    private static final int URI_MATCH_RECIPIENT_REMOTE_REGISTRATION = 2;
    private static final int URI_MATCH_REGISTRATION_FIELDS_BASE = 10;
    private static final int URI_MATCH_REGISTRATION_FIELDS = 11;
    private static final int URI_MATCH_REGISTRATION_FIELD_ID = 12;
    private static final int URI_MATCH_CHAT_ROOMS = 60;
    private static final int URI_MATCH_CHAT_MESSAGES_BASE = 65;
    private static final int URI_MATCH_CHAT_MESSAGES = 66;
    private static final int URI_MATCH_NOTIFICATIONS = 67;
    private static final int URI_MATCH_NOTIFICATIONS_COUNT = 69;
    private static final int URI_MATCH_NOTIFICATION_ID = 68;
    private static final int URI_MATCH_SETTLEMENTS = 70;
    private static final int URI_MATCH_SETTLEMENTS_ID = 71;
    private static final int URI_MATCH_COMMANDS = 72;
    private static final int URI_MATCH_COMMANDS_ID = 73;
    private static final int URI_MATCH_NOTIFICATIONS_TYPE = 74;
    private static final int URI_MATCH_NOTIFICATIONS_TYPE_COUNT = 75;
    private static final int URI_MATCH_BREADCRUMB = 30;

    private static final int TOD_BATCH = 1400;

    private static final int TOD_BATCH_DIVISION = 1401;


    /**
     * Helper obtained in onCreate; every operation asks it for a readable or writable database per
     * call instead of caching the SQLiteDatabase.
     */
    private SQLiteOpenHelper mDatabaseHelper;
    /**
     * Application context kept so the content resolver used for change notifications does not
     * depend on the provider's own context reference.
     */
    private Context mContext;


    /**
     * Built once per class load. The tree starts with NO_MATCH so that a path matching no pattern
     * returns -1, and -1 has no case in any switch.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sUriMatcher.addURI(AUTHORITY, "recipients", URI_MATCH_RECIPIENTS);
        sUriMatcher.addURI(AUTHORITY, "recipients/*", URI_MATCH_RECIPIENT_ID);
        sUriMatcher.addURI(AUTHORITY, "remote_registration/recipients", URI_MATCH_RECIPIENT_REMOTE_REGISTRATION);
        sUriMatcher.addURI(AUTHORITY, "recipient_registration_fields", URI_MATCH_REGISTRATION_FIELDS_BASE);
        sUriMatcher.addURI(AUTHORITY, "recipients/*/recipient_registration_fields", URI_MATCH_REGISTRATION_FIELDS);
        sUriMatcher.addURI(AUTHORITY, "recipients/*/recipient_registration_fields/*", URI_MATCH_REGISTRATION_FIELD_ID);
        sUriMatcher.addURI(AUTHORITY, "chat_rooms", URI_MATCH_CHAT_ROOMS);
        sUriMatcher.addURI(AUTHORITY, "messages", URI_MATCH_CHAT_MESSAGES_BASE);
        sUriMatcher.addURI(AUTHORITY, "recipients/*/messages", URI_MATCH_CHAT_MESSAGES);
        sUriMatcher.addURI(AUTHORITY, "notifications", URI_MATCH_NOTIFICATIONS);
        //Notifications by type. match: notifications/already_read/{boolean}/recipient/{recipient}/type/{types}
        sUriMatcher.addURI(AUTHORITY, "notifications/already_read/*/recipient/*/type/*", URI_MATCH_NOTIFICATIONS_TYPE);
        sUriMatcher.addURI(AUTHORITY, "notifications_count/already_read/*/recipient/*/type/*", URI_MATCH_NOTIFICATIONS_TYPE_COUNT);
        //Get a single notification by id
        sUriMatcher.addURI(AUTHORITY, "notifications/*", URI_MATCH_NOTIFICATION_ID);
        sUriMatcher.addURI(AUTHORITY, "notifications_count", URI_MATCH_NOTIFICATIONS_COUNT);
        sUriMatcher.addURI(AUTHORITY, "settlements", URI_MATCH_SETTLEMENTS);
        sUriMatcher.addURI(AUTHORITY, "settlements/*", URI_MATCH_SETTLEMENTS_ID);
        sUriMatcher.addURI(AUTHORITY, "commands", URI_MATCH_COMMANDS);
        sUriMatcher.addURI(AUTHORITY, "commands/*", URI_MATCH_COMMANDS_ID);
        sUriMatcher.addURI(AUTHORITY, "breadcrumb", URI_MATCH_BREADCRUMB);

        // Filtered short-delivery paths carry three wildcards: recipient, filter column name and
        // comma-separated values. The /counters suffix selects the count variant, and query reads
        // all three values through TransFloContract.ShortDeliveries helpers.
        sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/filter/*/value/*/counters", SHORT_FILTERED_COUNTERS);
        sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/filter/*/value/*/", SHORT_FILTERED_DELIVERIES);
        sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/counters", LOAD_COUNTERS);
        sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/", SHORT_DELIVERIES_BY_RECIPIENT);
        sUriMatcher.addURI(AUTHORITY, "short_deliveries/*", SHORT_DELIVERY_ID);
        sUriMatcher.addURI(AUTHORITY, "short_deliveries", SHORT_DELIVERIES);
        sUriMatcher.addURI(AUTHORITY, "delivery", DELIVERIES);
        sUriMatcher.addURI(AUTHORITY, "delivery/*", DELIVERY_ID);

        sUriMatcher.addURI(AUTHORITY, "tod_batch", TOD_BATCH);
        sUriMatcher.addURI(AUTHORITY, "tod_batch/*", TOD_BATCH_DIVISION);

        sUriMatcher.addURI(AUTHORITY, "delivery/*", DELIVERY_ID);
    }

    @Override
    public boolean onCreate() {
        // getContext is only non-null once the provider is attached, which holds by the time the
        // framework calls onCreate.
        Context context = getContext();
        assert context != null;
        mContext = context.getApplicationContext();
        assert mContext != null;
        // Returning true reports a successful start; the helper is created here, but no database
        // is opened until the first request asks for one.
        mDatabaseHelper = Database.getDatabase(context);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Opened on every call. Cases that query immediately and the shared query after the switch
        // both use this same handle.
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        assert db != null;
        // The caller's selection, arguments and projection seed the builder, and each case then
        // adds conditions from the path. For recipients/R7 with selection "name=?", the builder
        // ends up holding the caller's clause plus recipient_id = R7 and remote_registration = 0.
        final QueryUtils queryUtils = new QueryUtils(selection, selectionArgs)
                .setTableProjection(projection);
        if(!StringUtils.isEmpty(sortOrder)){
            queryUtils.setOrderBy(sortOrder);
        }
        String errorMessage;
        List<String> segments = uri.getPathSegments();
        // Stays null for cases that only configure queryUtils; those cases reach the shared query
        // after the switch. Join cases assign it directly.
        Cursor cursor = null;

        int matchNumber = sUriMatcher.match(uri);
        switch (matchNumber) {
            case URI_MATCH_RECIPIENTS:
                // Rows with remote_registration = 1 are kept out of the normal recipient list and
                // single-recipient lookups. They are only reachable through the
                // remote_registration/recipients path below.
                queryUtils.setTableName("recipients")
                        //Exclude 'recipients' that are placeholder
                        .addSelection("remote_registration", "0");
                break;
            case URI_MATCH_RECIPIENT_ID:
                queryUtils.addSelection("recipient_id", uri.getLastPathSegment())
                        //Exclude 'recipients' that are placeholders
                        .addSelection("remote_registration", "0")
                        .setTableName("recipients");
                break;
            case URI_MATCH_RECIPIENT_REMOTE_REGISTRATION:
                // This case overrides any projection the caller passed, so the cursor holds only
                // the recipient_id column of the placeholder rows.
                queryUtils.setTableName("recipients")
                        //Query only for remote(placeholder) recipients
                        .addSelection("remote_registration", "1")
                        .setTableProjection(new String[]{"recipient_id"});
                break;
            case URI_MATCH_REGISTRATION_FIELDS:
                // The recipient id is the second-to-last path segment, for example R7 in
                // recipients/R7/recipient_registration_fields.
                appendWhereRecipientId(uri, queryUtils);
                queryUtils.setTableName("registration_fields");
                break;
            case URI_MATCH_REGISTRATION_FIELD_ID:
                appendWhereRecipientAndFieldId(uri, queryUtils);
                queryUtils.setTableName("registration_fields");
                break;
            case URI_MATCH_BREADCRUMB:
                queryUtils.setTableName("breadcrumb");
                break;
            case URI_MATCH_CHAT_ROOMS:
                cursor = queryUtils.setTableName("recipient_rooms")
                        .query(db);
                break;
            case URI_MATCH_CHAT_MESSAGES:
                appendWhereRecipientId(uri, queryUtils);
                // Messages come back ordered by _id in addition to any sortOrder the caller
                // supplied earlier.
                queryUtils.addOrderBy("_id")
                        .setTableName("recipient_messages");
                break;
            case URI_MATCH_NOTIFICATIONS:
                // Left-joins recipients on notifications.recipientId = recipients.recipient_id so
                // each notification row carries its recipient's columns. The caller's projection
                // applies to the notification side, with the contract default when it is null.
                // Rows whose objectType is Command are left out, because those rows are served by
                // the commands paths.
                cursor = queryUtils
                        .setLeftTable("notifications",
                                (projection == null ? TransFloContract.Notifications.PROJECTION : projection))
                        .setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
                        .setJoinOn("recipientId", "recipient_id")
                        .addSelection("objectType", "!=",
                                "Command")
                        .setTableName("notifications")
                        .query(db);
                break;
            case URI_MATCH_NOTIFICATIONS_TYPE:
            case URI_MATCH_NOTIFICATIONS_TYPE_COUNT:
                // The where clause is rebuilt here from the path and passed through setSelection.
                // The recipient is always the first argument, and the unread filter adds a literal
                // condition with no argument.
                String selectionWhere = "recipientId" + "=? ";
                // For notifications/already_read/true/recipient/R7/type/all the segments number
                // seven, so index 7-5 = 2 is "true" and index 7-3 = 4 is "R7". Boolean.valueOf
                // yields true only for "true" in any letter case. Any other text, "1" included,
                // leaves read and unread rows alike.
                Boolean onlyNotRead = Boolean.valueOf(segments.get(segments.size() - 5));
                if (onlyNotRead) {
                    selectionWhere += " AND "
                            + "already_read" + "=0 ";
                }

                queryUtils.setSelection(selectionWhere);
                queryUtils.setSelectionArgs(new String[]{
                        segments.get(segments.size() - 3)
                });

                // The exact, case-sensitive text "all" skips type filtering. Any other last
                // segment is treated as a comma list and becomes an IN test on the lowercased
                // objectType column.
                if(!uri.getLastPathSegment().equals("all")) {
                    // Wrapping the column in lower() pairs with getFilterValues lowercasing the
                    // path values, so "Settlements" in the URI matches a stored "settlements" or
                    // "SETTLEMENTS".
                    String filterValues = "lower(" + "objectType" + ") ";
                    List<String> types = getFilterValues(uri);
                    queryUtils.addINSelection(filterValues, types);
                }

                // Both codes share the filters built above. Only the list variant joins recipients
                // and queries here. The count variant swaps the projection for COUNT(*) on
                // notifications alone and leaves the query to the shared call after the switch.
                if (matchNumber == URI_MATCH_NOTIFICATIONS_TYPE) {
                    cursor = queryUtils.setLeftTable("notifications", TransFloContract.Notifications.PROJECTION)
                            .setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
                            .setJoinOn("recipientId", "recipient_id")
                            .setTableName("notifications")
                            .query(db);
                } else {
                    queryUtils.setTableProjection(new String[]{"COUNT(*)"}).setTableName("notifications");
                }
                break;
            case URI_MATCH_NOTIFICATION_ID:
                // Same join as the notification list, narrowed by notificationId, which is taken
                // from the last path segment, for example N42 in notifications/N42. This case has
                // no Command exclusion.
                cursor = queryUtils
                        .setLeftTable("notifications",
                                (projection == null ? TransFloContract.Notifications.PROJECTION : projection))
                        .setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
                        .setJoinOn("recipientId", "recipient_id")
                        .addSelection("notificationId", uri.getLastPathSegment())
                        .setTableName("notifications")
                        .query(db);
                break;
            case URI_MATCH_NOTIFICATIONS_COUNT:
                // Returns a single row with one column holding the number of unread notifications
                // whose objectType is not Command, counted across all recipients. The selection
                // and arguments set here take the place of anything the caller passed in.
                cursor = queryUtils
                        .setTableName("notifications")
                        .setTableProjection(new String[]{"COUNT(*)"})
                        .setSelection("already_read" + "=? AND " + "objectType" + " !=?")
                        .setSelectionArgs(new String[]{String.valueOf(0), "Command"})
                        .query(db);
                break;
            case URI_MATCH_SETTLEMENTS:
                // Settlements are stored in the notifications table and are picked out by
                // objectType = Settlements. The list joins recipients the same way the
                // notification list does.
                cursor = queryUtils
                        .addSelection("objectType", "Settlements")
                        .setLeftTable("notifications",
                                (projection == null ? TransFloContract.Notifications.PROJECTION : projection))
                        .setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
                        .setJoinOn("recipientId", "recipient_id")
                        .setTableName("notifications")
                        .query(db);
                break;
            case URI_MATCH_SETTLEMENTS_ID:
                // Single-settlement lookup reads notifications alone, with no recipients join, so
                // the cursor has no recipient columns.
                cursor = queryUtils
                        .addSelection("objectType", "Settlements")
                        .addSelection("notificationId", uri.getLastPathSegment())
                        .setTableName("notifications")
                        .query(db);
                break;
            case URI_MATCH_COMMANDS:
                // Commands also live in notifications. This join always uses the contract
                // projection and ignores the caller's.
                cursor = queryUtils
                        .addSelection("objectType", "Command")
                        .setLeftTable("notifications", TransFloContract.Notifications.PROJECTION)
                        .setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
                        .setJoinOn("recipientId", "recipient_id")
                        .setTableName("notifications")
                        .query(db);
                break;
            case URI_MATCH_COMMANDS_ID:
                // Single-command lookup, like the settlement one, filters by objectType and
                // notificationId without the join.
                cursor = queryUtils
                        .addSelection("objectType", "Command")
                        .addSelection("notificationId", uri.getLastPathSegment())
                        .setTableName("notifications")
                        .query(db);
                break;



            case LOAD_COUNTERS:
                // Produces one row per delivery_state with its count for the recipient. If
                // recipient R7 has three deliveries in state A and one in state B, the cursor
                // holds (A, 3) and (B, 1), and states with no deliveries do not appear.
                String recipientId = TransFloContract.ShortDeliveries.getRecipient(uri);
                queryUtils.setSelection("recipient_id" + " =? ")
                        .setSelectionArgs(new String[]{recipientId});
                queryUtils
                        .setTableProjection(new String[]{
                                "delivery_state",
                                " COUNT(*) "})
                        .addGroupBy("short_deliveries", "delivery_state")
                        .setTableName("short_deliveries");

                break;
            case SHORT_FILTERED_COUNTERS:
                // Unlike the counters above, this returns a single COUNT(*) row for the recipient
                // after the optional column filter, with no grouping.
                String recipientId3 = TransFloContract.ShortDeliveries.getRecipient(uri);
                queryUtils.setSelection("recipient_id" + " =? ")
                        .setSelectionArgs(new String[]{recipientId3});
                // The filter segment names a column; the literal all_delivery turns filtering off.
                // Otherwise the column is quoted as an identifier and compared, lowercased,
                // against the comma list from the value segment.
                if (!TransFloContract.ShortDeliveries.getFilter(uri).equals("all_delivery")) {
                    // The column name comes straight from the URI, so it passes through
                    // quoteIdentifier to be read as a single identifier rather than as SQL text.
                    String filterValues = " lower(" + quoteIdentifier(TransFloContract.ShortDeliveries.getFilter(uri)) + ") ";
                    String values = TransFloContract.ShortDeliveries.getFilterValue(uri);
                    queryUtils.addINSelection(filterValues, getFilterValues(values));
                }

                queryUtils
                        .setTableProjection(new String[]{
                                " COUNT(*) "})
                        .setTableName("short_deliveries");
                break;

            case SHORT_DELIVERIES:
               // Unfiltered listing of every short_deliveries row, limited only by the caller's
               // selection.
               queryUtils.setTableName("short_deliveries");
               break;

            case SHORT_DELIVERY_ID:
                // The id is read by the contract helper and matched against the delivery_id
                // column, while the full deliveries table below is matched on _id.
                String delId = TransFloContract.ShortDeliveries.getId(uri);
                queryUtils.setTableName("short_deliveries")
                        .setSelection("delivery_id" + " =? ")
                        .setSelectionArgs(new String[]{delId});
                break;
            case DELIVERIES:
                queryUtils.setTableName("deliveries");
                break;
            case DELIVERY_ID:
                String deliId = TransFloContract.Deliveries.getId(uri);
                queryUtils.setTableName("deliveries")
                        .setSelection("_id" + " =? ")
                        .setSelectionArgs(new String[]{deliId});
                break;
            case SHORT_DELIVERIES_BY_RECIPIENT:
                String recipient = TransFloContract.ShortDeliveries.getRecipient(uri);
                // The recipient's rows are ordered by delivery_id on the short_deliveries table;
                // the false flag is handed to QueryUtils as is.
                queryUtils.setSelection("recipient_id" + " =? ")
                        .setSelectionArgs(new String[]{recipient})
                        .addOrderBy("short_deliveries", "delivery_id", false)
                        .setTableName("short_deliveries");
                break;
            case SHORT_FILTERED_DELIVERIES:
                // Same rules as the filtered counters case above, but it returns the matching rows
                // themselves, ordered by delivery_id.
                String recipient2 = TransFloContract.ShortDeliveries.getRecipient(uri);
                queryUtils.setSelection("recipient_id" + " =? ")
                        .setSelectionArgs(new String[]{recipient2});

                if (!TransFloContract.ShortDeliveries.getFilter(uri).equals("all_delivery")) {
                    String filterValues = " lower(" + quoteIdentifier(TransFloContract.ShortDeliveries.getFilter(uri)) + ") ";
                    String values = TransFloContract.ShortDeliveries.getFilterValue(uri);
                    queryUtils.addINSelection(filterValues, getFilterValues(values));
                }
                queryUtils.addOrderBy("short_deliveries",
                        "delivery_id", false)
                        .setTableName("short_deliveries");
                break;

            case TOD_BATCH:
                queryUtils.setTableName("tod_batch");
                break;

            case TOD_BATCH_DIVISION:

                // The division id comes from the URI through the contract helper and is bound as
                // an argument to the division_id condition.
                String divId = TransFloContract.TOD_Batch.getDivisionId(uri);
                queryUtils.setTableName("tod_batch")
                        .setSelection("division_id" + " =?")
                        .setSelectionArgs(new String[]{divId});
                break;

            default:
                // Unregistered paths are logged and rejected here, so no table is touched.
                errorMessage = "Unknown URI: " + uri.toString();
                Log.e("TransFloProvider", errorMessage);
                throw new IllegalArgumentException(errorMessage);
        }
        // Cases that only configured queryUtils get their single query here, after any group-by,
        // order or projection changes they made.
        if(cursor == null){
            cursor = queryUtils.query(db);
        }

        // Ties the cursor to the request URI, so a notifyChange on that URI from insert, update or
        // delete lets observers of this cursor reload.
        cursor.setNotificationUri(mContext.getContentResolver(), uri);
        return cursor;
    }
/** Returns the list of type values coming from the last path in notification type uri. **/
private List<String> getFilterValues(Uri uri) {

        // Used for the notification type list, the last path segment. For "Settlements, Command"
        // the steps below give "settlements,command" and then the list [settlements, command]. A
        // path ending in a bare comma yields no trailing empty element, because split drops
        // trailing empty strings.
        String uriString = uri.getLastPathSegment();

        //Set all to lowercase
    uriString = uriString.toLowerCase();
    //Removes whitespace between the values.
    uriString = uriString.replaceAll("\\p{Z}", "");

    String[] values = uriString.split(",");

    // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to or
    // remove from it.
    return Arrays.asList(values);
}
    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any quote inside it, following the SQL
        // identifier rule. For example, delivery_state becomes "delivery_state", and a"b becomes
        // "a""b".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private List<String> getFilterValues(String values) {
        // Same normalising as the URI overload, applied to a value segment already pulled out of
        // the URI. For example, "Open, Closed" becomes [open, closed].
        values = values.toLowerCase();
        values = values.replaceAll("\\p{Z}", "");
        String[] tokens = values.split(",");
        return Arrays.asList(tokens);
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Set only for tables whose rows are addressed by a natural key. The remaining tables get
        // the SQLite row id appended after the insert.
        Uri recipientUri = null;
        String tableName;

        int matchNumber = sUriMatcher.match(uri);

        switch (matchNumber) {
            case URI_MATCH_RECIPIENTS:
                tableName = "recipients";
                String recipientId = values.getAsString("recipient_id");
                // The returned URI is recipients/{recipient_id}, which matches the
                // single-recipient pattern, so both the caller and change observers see the item
                // path rather than a row id.
                recipientUri = Uri.withAppendedPath(uri, recipientId);
                break;
            case URI_MATCH_REGISTRATION_FIELDS_BASE:
                tableName = "registration_fields";
                String recipientIdFk = values.getAsString("recipient_id_fk");
                String fieldId = values.getAsString("field_id");
                // Registration field rows are identified by recipient and field id together, so
                // the contract builds the nested item URI from both values.
                recipientUri = TransFloContract.RegistrationFields.getUriForFieldId(recipientIdFk, fieldId);
                break;
            case URI_MATCH_REGISTRATION_FIELDS:
            case URI_MATCH_REGISTRATION_FIELD_ID:
                // Nested registration field paths are rejected for insert; such rows go to the
                // base path, and their parent recipient is taken from the values.
                throw new IllegalArgumentException("Use RegistrationFields.CONTENT_URI instead.");
            case URI_MATCH_CHAT_ROOMS:
                tableName = "recipient_rooms";
                break;
            case URI_MATCH_CHAT_MESSAGES_BASE:
                tableName = "recipient_messages";
                break;
            case URI_MATCH_NOTIFICATIONS:
                tableName = "notifications";
                break;
            case URI_MATCH_BREADCRUMB:
                tableName = "breadcrumb";
                break;
            case SHORT_DELIVERIES:
                tableName = "short_deliveries";
                break;

            case DELIVERIES:
                tableName = "deliveries";
                break;
            case TOD_BATCH:
                tableName = "tod_batch";
                break;
            default:
                String errorMessage1 = "Unknown URI: " + uri.toString();
                Log.e(TAG, errorMessage1);
                throw new IllegalArgumentException(errorMessage1);
        }


        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        assert db != null;
        // CONFLICT_REPLACE deletes any existing row that conflicts on a unique or primary key and
        // then inserts the new one, so re-inserting the same recipient_id acts as an overwrite.
        // The call returns the new row id, or -1 on error.
        long rowId = db.insertWithOnConflict(tableName, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);

        if (recipientUri == null) {
            // For tables without a natural key the result is the request URI plus the row id, for
            // example notifications/15.
            recipientUri = ContentUris.withAppendedId(uri, rowId);
        }

        // Notification goes through notifyResolver, which logs a failure instead of throwing, so
        // an insert that has already happened is still reported to the caller.
        notifyResolver(recipientUri);

        return recipientUri;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // As in query, the caller's selection and arguments are the starting point, and each case
        // adds or sets the conditions taken from the path.
        final QueryUtils queryUtils = new QueryUtils(selection, selectionArgs);

        String errorMessage;

        int matchNumber = sUriMatcher.match(uri);
        switch (matchNumber) {
            case URI_MATCH_RECIPIENTS:
                queryUtils.setTableName("recipients");
                break;
            case URI_MATCH_RECIPIENT_ID:
                // Unlike query, this does not add the remote_registration = 0 condition, so
                // updates by id reach placeholder recipients too.
                queryUtils.addSelection("recipient_id", uri.getLastPathSegment());
                queryUtils.setTableName("recipients");
                break;
            case URI_MATCH_REGISTRATION_FIELDS:
                appendWhereRecipientId(uri, queryUtils);
                queryUtils.setTableName("registration_fields");
                break;
            case URI_MATCH_REGISTRATION_FIELD_ID:
                appendWhereRecipientAndFieldId(uri, queryUtils);
                queryUtils.setTableName("registration_fields");
                break;
            case URI_MATCH_BREADCRUMB:
                queryUtils.setTableName("breadcrumb");
                break;
            case URI_MATCH_CHAT_ROOMS:
                queryUtils.setTableName("recipient_rooms");
                break;
            case URI_MATCH_NOTIFICATIONS:
                queryUtils.setTableName("notifications");
                break;
            case URI_MATCH_NOTIFICATION_ID:
                // The notification id is the last path segment, combined with whatever selection
                // the caller passed.
                queryUtils.addSelection("notificationId",
                        uri.getLastPathSegment());
                queryUtils.setTableName("notifications");
                break;

            case SHORT_DELIVERIES_BY_RECIPIENT:
                String recipient = TransFloContract.ShortDeliveries.getRecipient(uri);
                queryUtils.setSelection("recipient_id" + " =? ")
                        .setSelectionArgs(new String[]{recipient})
                        .addOrderBy("short_deliveries", "delivery_id", false)
                        .setTableName("short_deliveries");
                break;
            case SHORT_DELIVERIES:
                queryUtils.setTableName("short_deliveries");
                break;
            case SHORT_DELIVERY_ID:
                String delId = TransFloContract.ShortDeliveries.getId(uri);
                queryUtils.setTableName("short_deliveries")
                        .setSelection("delivery_id" + " =? ")
                        .setSelectionArgs(new String[]{delId});
                break;
            case DELIVERIES:
                queryUtils.setTableName("deliveries");
                break;
            case DELIVERY_ID:
                String deliId = TransFloContract.Deliveries.getId(uri);
                queryUtils.setTableName("deliveries")
                        .setSelection("_id" + " =? ")
                        .setSelectionArgs(new String[]{deliId});
                break;

            case TOD_BATCH:
                queryUtils.setTableName("tod_batch");
                break;

            case TOD_BATCH_DIVISION:

                String divId = TransFloContract.TOD_Batch.getDivisionId(uri);
                queryUtils.setTableName("tod_batch")
                        .setSelection("division_id" + " =?")
                        .setSelectionArgs(new String[]{divId});
                break;

            default:
                errorMessage = "Unknown URI: " + uri.toString();
                Log.e("TransFloProvider", errorMessage);
                throw new IllegalArgumentException(errorMessage);
        }

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        assert db != null;
        // Only the table name, selection and arguments are read back from queryUtils; the write
        // uses nothing else the case configured.
        int rowsUpdated = db.update(queryUtils.getTableName(), values,
                queryUtils.getSelection(), queryUtils.getSelectionArgs());

        // Observers of the request URI are told about the change even when no row matched, since
        // the return value is not checked first.
        mContext.getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Delete follows the same URI-to-table mapping as update, and also accepts the base
        // registration fields path.
        final QueryUtils queryUtils = new QueryUtils(selection, selectionArgs);

        String errorMessage;

        int matchNumber = sUriMatcher.match(uri);
        switch (matchNumber) {
            case URI_MATCH_RECIPIENTS:
                queryUtils.setTableName("recipients");
                break;
            case URI_MATCH_RECIPIENT_ID:
                // The delete by recipient id has no remote_registration condition, so it removes
                // placeholder recipients as well.
                queryUtils.addSelection("recipient_id", uri.getLastPathSegment());
                queryUtils.setTableName("recipients");
                break;
            case URI_MATCH_REGISTRATION_FIELDS_BASE:
                queryUtils.setTableName("registration_fields");
                break;
            case URI_MATCH_REGISTRATION_FIELDS:
                appendWhereRecipientId(uri, queryUtils);
                queryUtils.setTableName("registration_fields");
                break;
            case URI_MATCH_REGISTRATION_FIELD_ID:
                appendWhereRecipientAndFieldId(uri, queryUtils);
                queryUtils.setTableName("registration_fields");
                break;
            case URI_MATCH_BREADCRUMB:
                queryUtils.setTableName("breadcrumb");
                break;
            case URI_MATCH_CHAT_ROOMS:
                queryUtils.setTableName("recipient_rooms");
                break;
            case URI_MATCH_CHAT_MESSAGES:
                appendWhereRecipientId(uri, queryUtils);
                queryUtils.setTableName("recipient_messages");
                break;
            case URI_MATCH_NOTIFICATIONS:
                queryUtils.setTableName("notifications");
                break;
            case URI_MATCH_NOTIFICATION_ID:
                queryUtils.addSelection("notificationId", uri.getLastPathSegment());
                queryUtils.setTableName("notifications");
                break;

            case SHORT_DELIVERIES_BY_RECIPIENT:
                String recipient = TransFloContract.ShortDeliveries.getRecipient(uri);
                queryUtils.setSelection("recipient_id" + " =? ")
                        .setSelectionArgs(new String[]{recipient})
                        .addOrderBy("short_deliveries", "delivery_id", false)
                        .setTableName("short_deliveries");
                break;


            case SHORT_DELIVERIES:
                queryUtils.setTableName("short_deliveries");
                break;
            case SHORT_DELIVERY_ID:
                String delId = TransFloContract.ShortDeliveries.getId(uri);
                queryUtils.setTableName("short_deliveries")
                        .setSelection("delivery_id" + " =? ")
                        .setSelectionArgs(new String[]{delId});
                break;
            case DELIVERIES:
                queryUtils.setTableName("deliveries");
                break;
            case DELIVERY_ID:
                String deliId = TransFloContract.Deliveries.getId(uri);
                queryUtils.setTableName("deliveries")
                        .setSelection("_id" + " =? ")
                        .setSelectionArgs(new String[]{deliId});
                break;

            case TOD_BATCH:
                queryUtils.setTableName("tod_batch");
                break;

            case TOD_BATCH_DIVISION:

                String divId = TransFloContract.TOD_Batch.getDivisionId(uri);
                queryUtils.setTableName("tod_batch")
                        .setSelection("division_id" + " =?")
                        .setSelectionArgs(new String[]{divId});
                break;

            default:
                errorMessage = "Unknown URI: " + uri.toString();
                Log.e("TransFloProvider", errorMessage);
                throw new IllegalArgumentException(errorMessage);
        }

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        assert db != null;
        // With a null where clause, SQLiteDatabase.delete removes every row in the table. A
        // collection path such as notifications with no caller selection therefore clears that
        // table.
        int rowsDeleted = db.delete(queryUtils.getTableName(), queryUtils.getSelection(),
                queryUtils.getSelectionArgs());

        // Notifies on the request URI itself, so cursors registered on that exact path reload.
        mContext.getContentResolver().notifyChange(uri, null);

        return rowsDeleted;
    }

    @Override
    @NonNull
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final int numOperations = operations.size();
        ContentProviderResult[] results;
        // An empty batch returns an empty result array without opening the database.
        if (numOperations == 0) {
            results = new ContentProviderResult[0];
        } else {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            assert db != null;
            // Each operation's apply calls back into this provider's insert, update or delete on
            // the same thread. Their writes go through the same helper's writable database, so
            // they fall inside this transaction.
            db.beginTransaction();
            results = new ContentProviderResult[numOperations];
            try {
                for (int i = 0; i < numOperations; i++) {
                    // The results array is passed in so that an operation can refer back to
                    // earlier results, such as a row id from an insert made earlier in the batch.
                    results[i] = operations.get(i).apply(this, results, i);
                }
                // Only reached when every operation returned normally. If one throws, this is
                // skipped and endTransaction in the finally block rolls back all the batch's
                // writes before the exception propagates.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return results;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String type;
        String errorMessage;

        // MIME types are given only for the codes listed below. Any other registered code, such as
        // notifications, settlements, commands or single deliveries, falls to the default branch,
        // which throws.
        int matchNumber = sUriMatcher.match(uri);
        switch (matchNumber) {
            case URI_MATCH_RECIPIENTS:
                type = TransFloContract.Recipients.CONTENT_TYPE;
                break;
            case URI_MATCH_RECIPIENT_ID:
                type = TransFloContract.Recipients.CONTENT_TYPE_ITEM;
                break;
            case URI_MATCH_REGISTRATION_FIELDS_BASE:
            case URI_MATCH_REGISTRATION_FIELDS:
                type = TransFloContract.RegistrationFields.CONTENT_TYPE;
                break;
            case URI_MATCH_REGISTRATION_FIELD_ID:
                type = TransFloContract.RegistrationFields.CONTENT_TYPE_ITEM;
                break;
            case URI_MATCH_BREADCRUMB:
                type = TransFloContract.Breadcrumb.CONTENT_TYPE;
                break;
            case URI_MATCH_CHAT_ROOMS:
                type = TransFloContract.RecipientRooms.CONTENT_TYPE;
                break;
            case URI_MATCH_CHAT_MESSAGES_BASE:
            case URI_MATCH_CHAT_MESSAGES:
                type = TransFloContract.RecipientMessages.CONTENT_TYPE;
                break;
            case SHORT_DELIVERIES_BY_RECIPIENT:
            case SHORT_FILTERED_DELIVERIES:
                // The filtered and per-recipient short delivery paths report the same directory
                // type as the plain short_deliveries path.
                type = "vnd.android.cursor.dir/vnd.cloudlogistics.deliveries_by_state";
                break;
            case SHORT_DELIVERIES:
                 type = "vnd.android.cursor.dir/vnd.cloudlogistics.deliveries_by_state";
                 break;
            case DELIVERIES:
                type="vnd.android.cursor.dir/vnd.cloudlogistics.delivery";
                break;
            case TOD_BATCH:
                type="vnd.android.cursor.dir/vnd.cloudlogistics.tod_batch";
                break;
            default:
                errorMessage = "Unknown URI: " + uri.toString();
                Log.e("TransFloProvider", errorMessage);
                throw new IllegalArgumentException(errorMessage);
        }

        return type;
    }

    /**
     * Used by insert so that a failing notifyChange is logged as a warning and does not undo the
     * insert's result for the caller.
     */
    private void notifyResolver(Uri uri) {
        try{
            mContext.getContentResolver().notifyChange(uri, null);
        }catch (Exception e){
            Log.w(TAG, "notifyResolver: ", e);
        }
    }

    /**
     * Registration fields and chat messages both store their parent recipient in recipient_id_fk.
     */
    private void appendWhereRecipientId(Uri uri, QueryUtils queryUtils) {
        appendWhereParentId(uri, queryUtils, "recipient_id_fk");
    }

    private void appendWhereRecipientAndFieldId(Uri uri, QueryUtils queryUtils) {
        appendWhereParentIdAndChildId(uri, queryUtils, "recipient_id_fk",
                "field_id");
    }

    private void appendWhereParentId(Uri uri, QueryUtils queryUtils, String parentIdField) {
        // Reads the parent id from the second-to-last segment. For recipients/R7/messages the
        // segments are [recipients, R7, messages], so index 3-2 = 1 gives R7.
        List<String> pathSegments = uri.getPathSegments();
        assert pathSegments != null;
        queryUtils.addSelection(parentIdField, pathSegments.get(pathSegments.size() - 2));
    }

    private void appendWhereParentIdAndChildId(Uri uri, QueryUtils queryUtils,
                                               String parentIdField, String childIdField) {
        // For recipients/R7/recipient_registration_fields/F9 there are four segments, so index 4-3
        // = 1 gives the recipient R7 and the last segment gives the field id F9. Both conditions
        // are added to the builder together.
        List<String> pathSegments = uri.getPathSegments();
        assert pathSegments != null;
        queryUtils.addSelection(parentIdField
                , pathSegments.get(pathSegments.size() - 3));
        queryUtils.addSelection(childIdField, uri.getLastPathSegment());
    }
}
