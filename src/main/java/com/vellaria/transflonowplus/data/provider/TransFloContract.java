/*
 * Defines the provider contract: the URIs, MIME types and column names that callers and the
 * provider share for recipients, registration fields, chat rooms, messages, notifications,
 * breadcrumbs, deliveries and batch records. Every base URI is the content scheme plus one fixed
 * authority plus a base path, made by getContentUri. The nested classes append ids and filter
 * segments to those bases. Parsing helpers such as ShortDeliveries.getFilter read fixed
 * path-segment indexes, so they only give meaningful results on URIs laid out by the matching
 * builder in the same class.
 */
package com.vellaria.transflonowplus.data.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import com.vellaria.transflonowplus.data.provider.db.tables.loads.FullDeliveryTable;
import com.vellaria.transflonowplus.data.provider.db.tables.loads.ShortDeliveryTable;
import com.vellaria.transflonowplus.data.provider.db.tables.tod.TODCacheTable;
import com.vellaria.transflonowplus.util.StringUtils;

/**
 * Holds only constants, static builders and nested column classes; nothing here keeps state, so
 * every value is fixed for the life of the process.
 */
public class TransFloContract
{
    /**
     * Prefix joined in front of the authority by getContentUri; every CONTENT_URI in the nested
     * classes starts with it.
     */
    private static final String CONTENT_SCHEME = "content://";
    /** sub path for counters query to get the counters instead of records */
    public static final String PATH_COUNTERS = "counters";

    /**
     * Segment placed straight after a delivery base path. For short deliveries it therefore sits
     * at path index 1, and the recipient id that follows it sits at index 2, where
     * ShortDeliveries.getRecipient reads it.
     */
    public static final String PATH_DELIVERIES_RECIPIENT = "recipient";

    /** subPath for filtering deliveries */
    public static final String PATH_DELIVERIES_FILTER = "filter";

    /** subPath for filtering the value for deliveries */
    public static final String PATH_DELIVERIES_FILTER_VALUE = "value";

    /**
     * Builds the URI by plain string joining, so a path with slashes becomes several segments:
     * getContentUri("remote_registration/recipients") gives the two segments remote_registration
     * and recipients. Nothing is encoded, so the path must already be URI-safe.
     */
    private static Uri getContentUri(String path) { return Uri.parse(CONTENT_SCHEME + "com.vellaria.transflomobileplus.calark.provider" + "/" + path); }
    /**
     * Prefixes the subtype with ContentResolver.CURSOR_DIR_BASE_TYPE, so "recipients" becomes
     * vnd.android.cursor.dir/recipients, the MIME form for a cursor of many rows.
     */
    private static String getDirBaseType(String subType) { return ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + subType; }
    /**
     * Same pattern for a single row: "recipient" becomes vnd.android.cursor.item/recipient.
     */
    private static String getItemBaseType(String subType) { return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + subType; }

    /**
     * Column names shared by field tables. Classes implement this package-private interface, so
     * the constants are reachable through them, as in RegistrationFields.FIELD_ID.
     */
    interface RowsField
    {
        /** Field's id */
        String FIELD_ID = "field_id";

        /** Field's name to display in UI for the user */
        String FIELD_NAME = "field_name";

        /** Data type to know how to display the field for user editing */
        String DATA_TYPE = "data_type";

        /** Default value if we want to prefill something */
        String DEFAULT_VALUE = "default_value";

        /** Order in which to display the field for editing */
        String ORDER = "field_order";

        /** Max length for field value */
        String MAX_LENGTH = "max_length";

        /** Min length for field value */
        String MIN_LENGTH = "min_length";

        /** Intention to know what type of keyboard to display to the user */
        String INTENTION = "intention";

        /**
         * Usage type where to use this field. */
        String USAGE_TYPE = "usage_type";

        /**
         * Attribute to make the difference if the field is mandatory or optional
         */
        String REQUIRED = "required";
    }

    /**
     * Foreign-key column mixed into every table that belongs to one recipient. Its name differs
     * from Recipients.RECIPIENT_ID and Notifications.RECIPIENT_ID, so the three are not
     * interchangeable.
     */
    interface RowsRecipientFK
    {
        /** Recipient's foreign key */
        String RECIPIENT_ID = "recipient_id_fk";
    }

    /**
     * Recipient table contract; its CONTENT_URI is also the base under which the per-recipient
     * field and message URIs are built.
     */
    public static class Recipients
    {
        public static final String BASE_PATH = "recipients";

        /** all recipients */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type of list of recipients */
        public static final String CONTENT_TYPE = getDirBaseType(BASE_PATH);

        /** cursor type for a single recipient */
        public static final String CONTENT_TYPE_ITEM = getItemBaseType("recipient");

        /**
         * Recipient's Id
         */
        public static final String RECIPIENT_ID = "recipient_id";

        /**
         * Recipient's full name
         */
        public static final String RECIPIENT_NAME = "recipient_name";

        /**
         * Recipient's type
         */
        public static final String RECIPIENT_TYPE = "recipient_type";

        /**
         * URL for recipient's logo
         */
        public static final String LOGO_URL = "logo_url";

        /**
         * Flag indicating if recipient expects to have pre-validation functionality available in their registration
         */
        public static final String IS_PERFORM_REGISTRATION_VALIDATION_ENABLED = "performRegistrationValidation";

        /**
         * Flag indicating if recipient expects to have remote pre-validation functionality available in their registration
         */
        public static final String REMOTE_REGISTRATION = "remote_registration";


        /** recipients for remote registration */
        public static final Uri CONTENT_URI_REMOTE_REGISTRATION = getContentUri("remote_registration/" + BASE_PATH);

        /**
         * Every recipient column once; used as a projection, it yields cursor columns in this
         * order.
         */
        public static final String COLUMNS_ALL[] = {
                RECIPIENT_ID,
                RECIPIENT_NAME,
                RECIPIENT_TYPE,
                LOGO_URL,
                IS_PERFORM_REGISTRATION_VALIDATION_ENABLED,
                REMOTE_REGISTRATION
        };
    }

    /**
     * Registration fields stored per recipient. The generic field columns come from RowsField and
     * the owner column comes from RowsRecipientFK.
     */
    public static class RegistrationFields implements RowsField, RowsRecipientFK
    {
        public static final String BASE_PATH = "recipient_registration_fields";

        /** all fields for registration */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type of list of fields for registration */
        public static final String CONTENT_TYPE = getDirBaseType(BASE_PATH);
        /** cursor type for a single field for registration */
        public static final String CONTENT_TYPE_ITEM = getItemBaseType("recipient_registration_field");

        /**
         * Value column that belongs to registration only and is not part of RowsField, so other
         * RowsField implementers do not expose it.
         */
        public static final String FIELD_VALUE = "field_value";

        /**
         * Returns a URI under Recipients.CONTENT_URI, not under this class's CONTENT_URI: for "R1"
         * it ends in /recipients/R1/recipient_registration_fields. Uri.withAppendedPath treats the
         * text as already encoded, so a slash inside the id adds an extra segment.
         */
        public static Uri getUriForFields(String recipientId)
        {
            // Rejects null and empty ids before building, so no URI with an empty id segment is
            // ever made.
            if (StringUtils.isEmpty(recipientId))
            {
                throw new IllegalArgumentException("RecipientId can't be null or empty");
            }
            return Uri.withAppendedPath(Recipients.CONTENT_URI, recipientId + "/" + BASE_PATH);
        }

        /**
         * Adds the field id as one more segment, so ("R1", "F9") ends in
         * /recipients/R1/recipient_registration_fields/F9. Both ids are checked before any URI is
         * made.
         */
        public static Uri getUriForFieldId(String recipientId, String fieldId)
        {
            if (StringUtils.isEmpty(recipientId) || StringUtils.isEmpty(fieldId))
            {
                throw new IllegalArgumentException("Both recipientId and fieldId can't be null or empty");
            }
            return Uri.withAppendedPath(Recipients.CONTENT_URI, recipientId + "/"+ BASE_PATH + "/" + fieldId);
        }

        /**
         * FIELD_VALUE sits third, between the name and data-type columns, so this order is not
         * RowsField's declaration order.
         */
        public static final String[] COLUMNS_ALL = {
                FIELD_ID,
                FIELD_NAME,
                FIELD_VALUE,
                DATA_TYPE,
                DEFAULT_VALUE,
                ORDER,
                MAX_LENGTH,
                MIN_LENGTH,
                INTENTION,
                USAGE_TYPE,
                REQUIRED
        };
    }

    /**
     * Handles the room table for each recipient.
     *
     */
    public static class RecipientRooms implements RowsRecipientFK
    {
        /**
         * Chat rooms carry only the recipient key and a new-message count, and this class has no
         * id-based builder, so rows are addressed through CONTENT_URI alone.
         */
        public static final String BASE_PATH = "chat_rooms";

        /** all chat rooms*/
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type of list of rooms*/
        public static final String CONTENT_TYPE = getDirBaseType(BASE_PATH);
        /**
         * Amount of new message the user received for the corresponding room.
         */
        public static final String NEW_MESSAGES = "new_messages";


        /**
         * The trailing comma after NEW_MESSAGES is legal in a Java array initializer and adds no
         * element, so the array holds two columns.
         */
        public static final String COLUMNS_ALL[] = {
                RECIPIENT_ID,
                NEW_MESSAGES,
        };
    }
    /**
     * Messages exchanged with a recipient.
     */
    public static class RecipientMessages implements RowsRecipientFK
    {
        /**
         * Messages are stored per recipient. RECIPIENT_ID comes from RowsRecipientFK, while ID and
         * TIMESTAMP are declared here.
         */
        public static final String BASE_PATH = "messages";

        /**
         * Primary key id of the message row.
         */
        public static final String ID = "_id";

        /**
         * Timestamp column of the messages
         */
        public static final String TIMESTAMP = "timestamp";

        /** all messages */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type of list of messages*/
        public static final String CONTENT_TYPE = getDirBaseType(BASE_PATH);

        /**
         * Column indicating in which row location the inserted record should be displayed.
         */
        public static final String ROW_DIRECTION = "direction";

        /**
         * The position of the direction row then the columns are in order of COLUMNS_ALL
         */
        public static final int ROW_DIRECTION_POSITION = 2;

        /** value to display the message on the left side of the chat */
        public static final int ROW_TYPE_FROM_RECIPIENT = 2;

        /** value to display the message in the right side side of the chat */
        public static final int ROW_TYPE_FROM_USER = 1;

        /**
         * Value to display the date above the chat messages
         */
        public static final int ROW_TYPE_DATE = 0;

        /**
         * Column that contains the content of the message
         */
        public static final String MESSAGE = "message";
        /**
         * Contains the sender user's identifier.
         */
        public static final String SENDER = "sender";
        /**
         * Contains the load's identifier when the record are associated to a load
         */
        public static final String LOAD_ID = "load_id";

        /**
         * Contains the load's number (name) when the record are associated to a load
         */
        public static final String LOAD_NUMBER = "load_number";

        /**
         * ROW_DIRECTION is element 2 here (ID 0, TIMESTAMP 1), which is the value
         * ROW_DIRECTION_POSITION holds; moving any of the first three names breaks that match. The
         * row-type values 0, 1 and 2 select the date, user and recipient layouts.
         */
        public static final String[] COLUMNS_ALL = {
                ID,
                TIMESTAMP,
                ROW_DIRECTION,
                MESSAGE,
                SENDER,
                LOAD_ID,
                LOAD_NUMBER,
                RECIPIENT_ID
        };
        /**
         * Like the registration builders, this returns a URI under Recipients.CONTENT_URI rather
         * than this class's CONTENT_URI: for "R1" it ends in /recipients/R1/messages.
         */
        public static Uri getUriForMessages(String recipientId)
        {
            // Null and empty ids throw IllegalArgumentException before any URI is built.
            if (StringUtils.isEmpty(recipientId))
            {
                throw new IllegalArgumentException("Recipient id can't be null or empty");
            }
            return Uri.withAppendedPath(Recipients.CONTENT_URI, recipientId + "/" + BASE_PATH);
        }
    }

    /**
     * Notification contract with plain, count, settlement and command URIs; the filtered variants
     * add read-state, recipient and type segments in a fixed order.
     */
    public static class Notifications
    {
        /**
         * COUNT_URI uses NOTIFICATIONS_COUNT_PATH, which is declared further down. That compiles
         * because the reference is qualified with the class name, and it yields the right text
         * because a static final String set from a literal is a compile-time constant that gets
         * inlined.
         */
        public static final String BASE_PATH = "notifications";

        /** all notifications */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type of list of notifications */
        public static final String CONTENT_TYPE = getDirBaseType(BASE_PATH);

        /** content uri for the notifications but to get the count (the filter is the same as the notifications) */
        public static final Uri COUNT_URI = getContentUri(Notifications.NOTIFICATIONS_COUNT_PATH);

        /** Primary key id text */
        public static final String _ID = "_id";

        /** Notification's Id */
        public static final String NOTIFICATION_ID = "notificationId";

        /** Notification's title */
        public static final String TITLE = "title";

        /** Recipient´s Id */
        public static final String RECIPIENT_ID = "recipientId";
        /** Object Id */
        public static final String OBJECT_ID = "objectId";
        /** Identifies the type of object for which the notification is intended */
        public static final String OBJECT_TYPE = "objectType";

        /** Notification's description */
        public static final String MESSAGE_HTML = "messageHtml";

        /** Notification´s timestamp */
        public static final String TIMESTAMP = "timestamp";

        /** Flag indicating if the notification if already read or not */
        public static final String ALREADY_READ = "already_read";

        /** Action associated to the notification */
        public static final String ACTION = "action";
        /** Action's label */
        public static final String ACTION_LABEL = "action_label";

        /**
         * Starts with _ID and ends with the action columns. Its RECIPIENT_ID is the camel-case
         * name declared in this class, not the Recipients or RowsRecipientFK name.
         */
        public static final String[] PROJECTION = {
                _ID,
                NOTIFICATION_ID,
                RECIPIENT_ID,
                TITLE,
                OBJECT_ID,
                OBJECT_TYPE,
                MESSAGE_HTML,
                TIMESTAMP,
                ALREADY_READ,
                ACTION,
                ACTION_LABEL
        };

        /** sub path for the settlements table */
        public static final String SETTLEMENTS_PATH = "settlements";
        /** sub path for the commands table */
        public static final String COMMANDS_PATH = "commands";
        /** sub path for the notifications count */
        public static final String NOTIFICATIONS_COUNT_PATH = "notifications_count";

        /** sub path to query the notifications with a filter */
        public static final String NOTIFICATION_RECIPIENT_FILTER = "recipient";
        /** sub path to query the notifications with a filter type */
        public static final String NOTIFICATION_TYPE_FILTER = "type";
        /** value to indicate do not filter by type */
        public static final String TYPE_ALL_FILTER = "all";

        /**
         * appendPath encodes the id, so any character in it stays inside one segment: "15" gives a
         * URI ending in /notifications/15.
         */
        public static Uri buildNotificationUri(String id)
        {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /** uri to delete all the notifications */
        public static Uri buildDeleteAllUri()
        {
            // Deleting everything uses the unfiltered base URI itself; no extra segment marks the
            // request.
            return CONTENT_URI;
        }

        /** Collect all the settlements notifications */
        public static Uri getSettlementsUri()
        {
            // Built from its own base path rather than under notifications, so the URI ends in
            // /settlements.
            return getContentUri(SETTLEMENTS_PATH);
        }

        /** Collect all the commands notifications */
        public static Uri getCommandsUri()
        {
            // Also a separate base path, so the URI ends in /commands.
            return getContentUri(COMMANDS_PATH);
        }


        /**
         * The segment order after the count base is fixed as
         * already_read/<flag>/recipient/<id>/type/<type>: ("R1", "all", false) ends in
         * /notifications_count/already_read/false/recipient/R1/type/all. Values are appended
         * unencoded, so an id containing a slash shifts the later segments.
         */
        public static Uri getNotificationCounterFilteredByRecipientAndType(String recipientId, String type, boolean isAlreadyRead)
        {
            return COUNT_URI.buildUpon().appendEncodedPath(ALREADY_READ + "/" + String.valueOf(isAlreadyRead)
                                                            + "/" + NOTIFICATION_RECIPIENT_FILTER + "/" + recipientId
                                                            + "/" + NOTIFICATION_TYPE_FILTER + "/" + type)
                                        .build();
        }

        /**
         * Same segment layout as the counter variant but under the notifications base. Passing
         * TYPE_ALL_FILTER as the type asks for no type filtering.
         */
        public static Uri getNotificationFilteredByRecipientAndType(String recipientId, String type, boolean isAlreadyRead)
        {
            return CONTENT_URI.buildUpon().appendEncodedPath(ALREADY_READ + "/" + String.valueOf(isAlreadyRead)
                    + "/" + NOTIFICATION_RECIPIENT_FILTER + "/" + recipientId
                    + "/" + NOTIFICATION_TYPE_FILTER + "/" + type)
                    .build();
        }
    }

    /**
     * Location breadcrumbs, with no id or filter builders; rows are addressed through CONTENT_URI
     * with the PROJECTION_ALL columns.
     */
    public static class Breadcrumb
    {
        public static final String BASE_PATH = "breadcrumb";

        /** all breadcrumbs */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type for a list of breadcrumbs */
        public static final String CONTENT_TYPE = getDirBaseType(BASE_PATH);

        /** Primary key id */
        public static final String _ID = "_id";

        /** Timestamp */
        public static final String TIMESTAMP = "timestamp";

        /** Flag to know if successfully sent to server */
        public static final String SENT = "sent";

        /** Latitude */
        public static final String LATITUDE = "latitude";

        /** Longitude */
        public static final String LONGITUDE = "longitude";

        /**
         * The five columns in the order a projection built from this array returns them, with _ID
         * first.
         */
        public static final String[] PROJECTION_ALL = {
                _ID,
                TIMESTAMP,
                SENT,
                LATITUDE,
                LONGITUDE
        };
    }

    /** Short deliveries */
    public static class ShortDeliveries implements ShortDeliveryTable.ShortDeliveryColumns, BaseColumns
    {
        /**
         * The base segment sits at path index 0. The builders below add either a row id at index
         * 1, or the recipient, filter and counter segments that getRecipient, getFilter and
         * getFilterValue parse. The MIME subtypes use a vendor name instead of BASE_PATH.
         */
        public static final String BASE_PATH = "short_deliveries";

        /** collect all deliveries */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type for a list of deliveries by state */
        public static final String CONTENT_TYPE = getDirBaseType("vnd.cloudlogistics.deliveries_by_state");

        /** cursor type for a single deliveries by state */
        public static final String CONTENT_ITEM_TYPE = getItemBaseType("vnd.cloudlogistics.deliveries_by_state");

        /** Collect a delivery by the internal id */
        public static Uri buildDeliveryByIdUri(long id)
        {
            // For id 42 the URI ends in /short_deliveries/42, and getId reads the 42 back from
            // segment 1.
            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(id))
                    .build();
        }

        /**
         * Returns segment 1 whatever it holds: on a recipient URI that is the literal "recipient".
         * On a URI with only the base segment, get(1) throws IndexOutOfBoundsException.
         */
        public static String getId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }

        /** Collect all deliveries for a specific recipient */
        public static Uri buildDeliveriesByRecipientUri(String recipientID)
        {
            // Gives short_deliveries/recipient/<id>, with the id appended without encoding.
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(TransFloContract.PATH_DELIVERIES_RECIPIENT + "/" + recipientID)
                    .build();
        }

        /** collect all deliveries for a specific recipients and include the state counters */
        public static Uri buildDeliveriesCounterUri(String recipientID)
        {
            // Appends PATH_COUNTERS as the last segment, so "R1" gives
            // short_deliveries/recipient/R1/counters, asking for state counters instead of
            // records.
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(TransFloContract.PATH_DELIVERIES_RECIPIENT
                            + "/" + recipientID
                            + "/" + TransFloContract.PATH_COUNTERS)
                    .build();

        }

        /** Collect all deliveries filtered by state or status for a specific recipient */
        public static Uri buildFilteredDeliveriesUri(String recipientID, String filter, String value)
        {
            // The layout is short_deliveries/recipient/<id>/filter/<filter>/value/<value>, with a
            // filter such as DeliverySelectionFilters.BY_STATE. For ("R1", "delivery_state", "3")
            // the segments are indexed 0 to 6, and the getters below read indexes 2, 4 and 6.
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(TransFloContract.PATH_DELIVERIES_RECIPIENT
                            + "/" + recipientID
                            + "/" + TransFloContract.PATH_DELIVERIES_FILTER
                            + "/" + filter
                            + "/" + TransFloContract.PATH_DELIVERIES_FILTER_VALUE
                            + "/" + value)
                    .build();
        }

        /** collect all deliveries filtered by state or status for a specific recipient and include the state counters */
        public static Uri buildFilteredDeliveriesCounterUri(String recipientID, String filter, String value)
        {
            // Adds counters at index 7 after the filtered layout, so the getters still find the
            // recipient, filter and value at 2, 4 and 6.
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(TransFloContract.PATH_DELIVERIES_RECIPIENT
                            + "/" + recipientID
                            + "/" + TransFloContract.PATH_DELIVERIES_FILTER
                            + "/" + filter
                            + "/" + TransFloContract.PATH_DELIVERIES_FILTER_VALUE
                            + "/" + value
                            + "/" + TransFloContract.PATH_COUNTERS)
                    .build();
        }

        public static String getRecipient(Uri uri)
        {
            // Returns an empty string instead of throwing when segment 2 is absent, as on
            // short_deliveries/42, because any exception from the lookup is swallowed.
            String recipientID = "";
            try
            {
                 recipientID = uri.getPathSegments().get(2);
            }
            catch(Exception e){}
            return recipientID;
        }

        public static String getFilter(Uri uri)
        {
            // Reads segment 4, the filter name. On short_deliveries/recipient/R1/counters there
            // are only segments 0 to 3, so it returns an empty string.
            String filter = "";
            try
            {
                filter = uri.getPathSegments().get(4);
            }
            catch(Exception e){}
            return filter;
        }

        public static String getFilterValue(Uri uri)
        {
            // Reads segment 6, the filter value; for a URI with fewer than seven segments it
            // returns an empty string.
            String filterValue = "";
            try
            {
                filterValue = uri.getPathSegments().get(6);
            }
            catch(Exception e){}
            return filterValue;
        }
    }

    /**
     * Full deliveries.
     */
    public static class Deliveries implements FullDeliveryTable.DeliveriesColumns, BaseColumns
    {
        /**
         * Full delivery rows addressed by internal id; the MIME subtypes use a vendor name rather
         * than BASE_PATH.
         */
        public static final String BASE_PATH = "delivery";

        /** collect all deliveries */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type of list of deliveries */
        public static final String CONTENT_TYPE = getDirBaseType("vnd.cloudlogistics.delivery");

        /** cursor type for a single delivery */
        public static final String CONTENT_ITEM_TYPE = getItemBaseType("vnd.cloudlogistics.delivery");

        /** Build a delivery uri to collect a particular delivery's information */
        public static Uri buildDeliveryByIdUri(Long id)
        {
            // Takes a boxed Long, so a null id goes through String.valueOf(Object) and becomes the
            // segment "null" rather than throwing. For 7 the URI ends in /delivery/7.
            return CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(id))
                    .build();
        }

        public static String getId(Uri uri)
        {
            // Segment 1 is the id added by buildDeliveryByIdUri; on a URI with only the base
            // segment, get(1) throws.
            return uri.getPathSegments().get(1);
        }
    }

    /** Handle the information about a batch for a tod division. */
    public static class TOD_Batch implements TODCacheTable.TODBatchColumns, BaseColumns
    {
        /**
         * Batch records keyed by division id, with columns from TODCacheTable.TODBatchColumns and
         * BaseColumns.
         */
        public static final String BASE_PATH = "tod_batch";

        /** collect all the batches */
        public static final Uri CONTENT_URI = getContentUri(BASE_PATH);

        /** cursor type of list of batches */
        public static final String CONTENT_TYPE = getDirBaseType("vnd.cloudlogistics.tod_batch");

        /** cursor type for a single batch */
        public static final String CONTENT_ITEM_TYPE = getItemBaseType("vnd.cloudlogistics.tod_batch");

        /** collect all the batch information for a division */
        public static Uri buildTODBatchByDivisionUri(String divisionId)
        {
            // appendPath encodes divisionId, so even a value containing slashes stays one segment
            // at index 1, where getDivisionId reads it.
            return CONTENT_URI.buildUpon()
                    .appendPath(divisionId)
                    .build();
        }

        public static String getDivisionId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }
    }
}
