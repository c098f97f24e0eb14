package com.vellaria.transflonowplus.data.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientMessageHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessagesWrapper;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchListWrapperObject;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchModel;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.QueryUtils;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationModelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the app's cached data through the content provider: recipients, registration
 * fields, notifications, chat rooms and messages, deliveries and batch lists. The user record
 * itself is kept in Chest.
 */
public class ProviderHelper {
    private static final String TAG = Log.getNormalizedTag(ProviderHelper.class);
    /**
     * Ten minutes in milliseconds (10 × 60 × 1000). This is the gap between chat messages that
     * adds a date separator row.
     */
    private static final int TEN_MINUTES = 600000;
    private static ProviderHelper sInstance;
    private final Context mContext;
    private final ContentResolver mResolver;

    /**
     * Created on first call. Later calls ignore their context argument and return the same
     * instance.
     */
    public static ProviderHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProviderHelper(context);
        }
        return sInstance;
    }

    /**
     * Keeps only the application context, so this long-lived singleton never holds on to an
     * Activity or other short-lived context.
     */
    private ProviderHelper(@NonNull Context context) {
        mContext = context.getApplicationContext();
        mResolver = mContext.getContentResolver();
    }

    /**
     * Cache the user information to the {@link Chest} and all
     * his recipients to the database.
     *
     * @param user User to cache.
     * @throws Throwable If something bad happens on inserts.
     */
    public void cacheModel(UserHelper user) throws Throwable {
        if (user == null)
            throw new IllegalArgumentException("UserHelper can't be null.");

        long initTime = System.currentTimeMillis();

        Chest.RegistrationInfo.cacheUser(user);

        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        List<RecipientHelper> recipientHelperList = user.getRecipients();

        for (RecipientHelper recipient : recipientHelperList) {
            cacheModel(recipient);
        }

        applyBatch(batch);

        // Integer division reports whole seconds, so a 900 ms run logs "0s".
        Log.i(TAG, "User Helper cached in " + (System.currentTimeMillis() - initTime) / 1000 + "s");
    }

    /**
     * Insert the given recipient in the database, or update it if it
     * already exists, together with its registration fields.
     *
     * @param recipient Recipient to save.
     * @throws Throwable If something happens wile doing database operations.
     */
    public void cacheModel(RecipientHelper recipient) throws Throwable {
        if (recipient == null)
            throw new IllegalArgumentException("RecipientHelper can't be null.");

        Cursor cursor = null;

        try {
            String recipientId = recipient.getRecipientId();
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();
            ContentProviderOperation.Builder builder;

            // Check if the recipient exists in the provider.
            cursor = mResolver.query(Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, recipientId),
                    null, null, null, null);

            if (cursor == null || cursor.getCount() == 0) {
                // No Recipient in the database, so we have to insert...
                builder = ContentProviderOperation.newInsert(TransFloContract.Recipients.CONTENT_URI);
                builder.withValue("recipient_id", recipientId);
            } else {
                // Else update...
                builder = ContentProviderOperation.newUpdate(Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, recipientId));
                // If the recipient is the active, clean it up.
                if (Chest.getRecipientActived(mContext) != null
                        && Chest.getRecipientActived(mContext).getRecipientId().equals(recipientId)) {
                    Chest.setRecipientActived(null);
                }
            }

            builder.withValue("recipient_name", recipient.getRecipientName());
            builder.withValue("recipient_type", recipient.getRecipientType());
            builder.withValue("logo_url", recipient.getLogoUrl());
            builder.withValue("performRegistrationValidation", recipient.isPerformRegistrationValidationEnabled() ? 1 : 0);
            builder.withValue("remote_registration", recipient.isRemoteRegistered() ? 1 : 0);

            batch.add(builder.build());

            // Cascade insert the fields for the RecipientId.
            if (recipient.getRegistrationFields() != null) {
                appendRegistrationFieldsData(batch, recipient);
            }

            applyBatch(batch);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Restore the UserHelper from the provider into a POJO
     * representation.
     *
     * @return {@link UserHelper} pojo representation of the User linked to the recipients.
     */
    public UserHelper restoreUser() {
        // Returns null when Chest holds no user. Otherwise the recipients always come from the
        // database and may be an empty list.
        UserHelper user = Chest.RegistrationInfo.restoreUser();
        if (user == null) {
            return null;
        }

        user.setRecipients(restoreRecipients());

        return user;
    }

    /**
     * Restore all the registered recipients in the database
     * to a {@link RecipientHelper} list. The registration field data should
     * restore also.
     *
     * @return The list of stored {@link RecipientHelper}.
     */
    public List<RecipientHelper> restoreRecipients() {
        List<RecipientHelper> recipients = new ArrayList<>();

        try (Cursor cursor = mResolver.query(TransFloContract.Recipients.CONTENT_URI, TransFloContract.Recipients.COLUMNS_ALL, null, null, null)) {
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Restore recipient.
                    RecipientHelper recipient = createRecipient(cursor);
                    String recipientId = recipient.getRecipientId();
                    // Restore fields.
                    List<FieldHelper> fields = restoreRecipientFields(recipientId);
                    recipient.setRegistrationFields(fields);
                    recipients.add(recipient);

                    cursor.moveToNext();
                }
            }
        }

        return recipients;
    }

    /**
     * Returns the first column, the recipient id, of every row the remote-registration URI yields.
     * The result is empty when there are none.
     */
    public List<String> restoreRecipientsRemoteRegistered() {

        List<String> recipientIdList = new ArrayList<>();

        try (Cursor cursor = mResolver.query(TransFloContract.Recipients.CONTENT_URI_REMOTE_REGISTRATION, TransFloContract.Recipients.COLUMNS_ALL, null, null, null)) {
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Restore recipient.
                    String recipientId = cursor.getString(0);
                    recipientIdList.add(recipientId);
                    cursor.moveToNext();
                }
            }
        }

        return recipientIdList;
    }

    /**
     * Restore the registration fields for the specified RecipientId
     * stored in the provider database and convert it to a {@link FieldHelper}.
     *
     * @param recipientId RecipientId to look for inside the fields
     * @return The list of registration fields for a {@link RecipientHelper}.
     */
    private List<FieldHelper> restoreRecipientFields(String recipientId) {
        // An empty id is rejected, because it would build a fields URI with no recipient.
        if (StringUtils.isEmpty(recipientId))
            throw new IllegalArgumentException("RecipientId can't be null or empty.");

        try (Cursor cursor = mResolver.query(TransFloContract.RegistrationFields.getUriForFields(recipientId), TransFloContract.RegistrationFields.COLUMNS_ALL, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Create the Array string with the needed size.
                List<FieldHelper> fields = new ArrayList<>(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    // Restore field.
                    fields.add(createRegistrationField(cursor));
                    cursor.moveToNext();
                }

                return fields;
            }
        }

        // Null means no field rows were found. Callers get null rather than an empty list.
        return null;
    }

    /**
     * Apply an update operation on the recipients and one on the given recipient.
     *
     * @param recipient Recipient to be set as new default.
     * @throws Throwable
     */
    public void updateDefaultRecipient(RecipientHelper recipient) throws Throwable {
        if (recipient == null)
            return;
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        ContentProviderOperation.Builder builder;

        builder = ContentProviderOperation.newUpdate(TransFloContract.Recipients.CONTENT_URI);

        batch.add(builder.build());

        builder = ContentProviderOperation.newUpdate(Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, recipient.getRecipientId()));

        batch.add(builder.build());

        applyBatch(batch);
    }

    /**
     * Delete a recipient from the provider.
     *
     * @param recipient Recipient to delete
     * @throws JustThrowable
     */
    public void deleteRecipient(RecipientHelper recipient) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        ContentProviderOperation.Builder builder;

        builder = ContentProviderOperation.newDelete(Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, recipient.getRecipientId()));

        batch.add(builder.build());

        applyBatch(batch);
    }

    /**
     * Delete a recipient from the provider.
     *
     * @param recipientId Recipient id to delete
     * @throws JustThrowable
     */
    public void deleteRecipient(String recipientId) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        ContentProviderOperation.Builder builder;

        builder = ContentProviderOperation.newDelete(Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, recipientId));

        batch.add(builder.build());

        applyBatch(batch);
    }

    /**
     * Append a the specified field list to a recipient.
     *
     * @param batch           Batch of operations where to put the operations.
     * @param recipientHelper Recipient to append fields...
     */
    private void appendRegistrationFieldsData(ArrayList<ContentProviderOperation> batch, RecipientHelper recipientHelper) {
        if (batch == null)
            throw new IllegalArgumentException("Batch can't be null.");

        if (recipientHelper == null)
            throw new IllegalArgumentException("RecipientHelper can't be null.");

        String recipientId = recipientHelper.getRecipientId();
        List<FieldHelper> fields = recipientHelper.getRegistrationFields();

        ContentProviderOperation.Builder builder;

        // Delete all the fields for the recipient.
        builder = ContentProviderOperation.newDelete(TransFloContract.RegistrationFields.getUriForFields(recipientId));
        batch.add(builder.build());

        for (FieldHelper field : fields) {
            builder = ContentProviderOperation.newInsert(TransFloContract.RegistrationFields.CONTENT_URI);

            builder.withValue("field_id", field.getFieldId());
            builder.withValue("field_name", field.getFieldName());
            builder.withValue("field_value", field.getFieldValue());

            builder.withValue("data_type", field.getDataType());
            builder.withValue("default_value", field.getDefaultValue());
            builder.withValue("field_order", field.getOrder());

            builder.withValue("max_length", field.getMaxLength());
            builder.withValue("min_length", field.getMinLength());
            builder.withValue("intention", field.getIntention());
            builder.withValue("usage_type", field.getUsageType());

            // Booleans are stored as 1 or 0. createRegistrationField reads any value above 0 as
            // true.
            builder.withValue("required", field.isRequired() ? 1 : 0);

            builder.withValue("recipient_id_fk", recipientId);

            batch.add(builder.build());
        }
    }

    /**
     * Create a {@link RecipientHelper} instance from the data
     * stored in the cursor. The cursor must be at the right position...
     *
     * @param cursor Cursor to extract the bundle.
     * @return A fully populated RecipientHelper.
     */
    private RecipientHelper createRecipient(Cursor cursor) {
        if (cursor == null)
            throw new IllegalArgumentException("Cursor can't be null");

        RecipientHelper registration = new RecipientHelper();

        int index = 0;
        // Order must be the same as the Projection...
        registration.setRecipientId(cursor.getString(index++));
        registration.setRecipientName(cursor.getString(index++));
        registration.setRecipientType(cursor.getString(index++));
        registration.setLogoUrl(cursor.getString(index++));
        registration.setPerformRegistrationValidation(cursor.getInt(index++) > 0);
        registration.setRemoteRegistered(cursor.getInt(index) > 0);
        return registration;
    }

    /**
     * Create a {@link FieldHelper} instance from the data
     * stores in a cursor. The cursor must be at the right possition.
     *
     * @param cursor Cursor to use.
     * @return A fully populated FieldHelper.
     */
    private FieldHelper createRegistrationField(Cursor cursor) {
        if (cursor == null)
            throw new IllegalArgumentException("Cursor can't be null");

        FieldHelper field = new FieldHelper();

        int index = 0;
        // Order must be the same as the Projection...
        field.setFieldId(cursor.getString(index++));

        field.setFieldName(cursor.getString(index++));
        field.setFieldValue(cursor.getString(index++));

        field.setDataType(cursor.getString(index++));
        field.setDefaultValue(cursor.getString(index++));
        field.setOrder(cursor.getInt(index++));

        field.setMaxLength(cursor.getInt(index++));
        field.setMinLength(cursor.getInt(index++));
        field.setIntention(cursor.getString(index++));
        field.setUsageType(cursor.getString(index++));

        field.setRequired(cursor.getInt(index) > 0);
        return field;
    }

    /**
     * Reconciles the stored notifications with the server. All incoming ones are inserted unread
     * first. Then each stored row is marked read if its id is in the read list, kept if it is in
     * the unread list, and otherwise deleted unless its objectType is "Topic".
     */
    public void cacheModel(List<NotificationModel> notificationsModelList, List<String> readNotificationIds, List<String> unreadNotificationIds) throws JustThrowable {
        // 1. Save (update or insert) message in the NOTIFICATION table
        cacheModel(notificationsModelList, false);

        // 2. Update the message status (unread or read) based on the response from server
        Uri uri = TransFloContract.Notifications.CONTENT_URI;
        Cursor cursor = mResolver.query(uri, new String[]{"notificationId", "already_read", "objectType"}, null, null, "timestamp DESC");

        if (cursor != null && cursor.moveToFirst()) {
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();
            ContentProviderOperation.Builder builder;
            while (!cursor.isAfterLast()) {
                String notificationId = cursor.getString(0);
                boolean alreadyRead = (cursor.getInt(1) == 1);
                boolean isTopicNotification = (cursor.getString(2).equals("Topic"));

                if (!StringUtils.isEmpty(notificationId)) {
                    Uri isReadUri = TransFloContract.Notifications.buildNotificationUri(notificationId);

                    if (readNotificationIds.contains(notificationId)) {
                        // The update is issued only when the flag actually changes, which keeps
                        // the batch to real changes.
                        if (!alreadyRead) {
                            builder = ContentProviderOperation.newUpdate(isReadUri);
                            builder.withValue("already_read", true);
                            batch.add(builder.build());
                        }

                    } else if (unreadNotificationIds.contains(notificationId)) {
                        // do nothing
                    } else {
                        // Neither in the read nor the unread list: delete it, unless it's a topic notification.
                        if (!isTopicNotification) {
                            builder = ContentProviderOperation.newDelete(isReadUri);
                            batch.add(builder.build());
                        }
                    }
                }

                // Check the next row...
                cursor.moveToNext();
            }

            applyBatch(batch);
            cursor.close();
        }
    }

    public void cacheModel(List<NotificationModel> notificationsModelList, boolean isRead) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation.Builder builder;

        for (NotificationModel notificationModel : notificationsModelList) {
            builder = ContentProviderOperation.newInsert(TransFloContract.Notifications.CONTENT_URI);
            builder.withValue("timestamp", DateFormatter.getTimeInMillisFromServer(notificationModel.getTimeStamp()));
            builder.withValue("notificationId", notificationModel.getNotificationId());
            builder.withValue("recipientId", notificationModel.getRecipientId());
            builder.withValue("title", notificationModel.getTitle());
            builder.withValue("objectId", notificationModel.getObjectId());
            builder.withValue("objectType", notificationModel.getObjectType());
            builder.withValue("messageHtml", notificationModel.getMessageHtml());
            builder.withValue("already_read", isRead);
            // Stored as an empty string when there is no action, so the column never holds null
            // for this row.
            String actionString = "";
            if (notificationModel.getAction() != null) {
                actionString = NotificationModelHelper.createNotificationActionString(notificationModel.getAction());
            }
            builder.withValue("action", actionString);
            builder.withValue("action_label", notificationModel.getActionButtonLabel());

            batch.add(builder.build());
        }
        applyBatch(batch);
    }

    public void cacheNotificationCommandModel(NotificationModel notificationModel) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation.Builder builder;

        builder = ContentProviderOperation.newInsert(TransFloContract.Notifications.CONTENT_URI);
        builder.withValue("timestamp", DateFormatter.getTimeInMillisFromServer(notificationModel.getTimeStamp()));
        builder.withValue("notificationId", notificationModel.getNotificationId());
        builder.withValue("recipientId", notificationModel.getRecipientId());
        builder.withValue("title", notificationModel.getTitle());
        // For command notifications, objectId holds the command type and objectType is fixed to
        // "Command". They are always stored as unread.
        builder.withValue("objectId", notificationModel.getCommand().getCommandType());
        builder.withValue("objectType", "Command");
        builder.withValue("messageHtml", notificationModel.getMessageHtml());
        builder.withValue("already_read", false);

        batch.add(builder.build());

        applyBatch(batch);
    }

    /**
     * Cache the incoming room information to the database. This
     * method assumes that the recipients has been registered before
     * performing the operation, because it will try to link them together
     * based on the recipientId.
     * <p/>
     * <pre>
     * <strong>Note:</strong> If no recipients are stored in the database, you need to
     * register them before caching...{@link ProviderHelper#cacheModel(RecipientHelper)}
     * </pre>
     *
     * @param incomingRooms Room information.
     * @return The combined information of nr of new messages and name/type of the room.
     * @throws JustThrowable
     */
    public ChatRoomsHelper cacheModel(ChatRoomsHelper incomingRooms) throws JustThrowable {

        Cursor cursor = null;

        try {
            SQLiteOpenHelper database = Database.getDatabase(mContext);
            SQLiteDatabase db = database.getReadableDatabase();

            QueryUtils query = new QueryUtils();
            query.setTableName("recipients");
            query.setTableProjection(new String[]{
                    "recipient_id",
                    "recipient_name",
                    "recipient_type",
                    "remote_registration"
            });

            cursor = query.query(db);

            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() == 0) {
                Log.d(TAG, "");
                return null;
            }

            // One insert per incoming room. The capacity is only a sizing hint.
            ArrayList<ContentProviderOperation> batch = new ArrayList<>(incomingRooms.size() + 1);

            ContentProviderOperation.Builder builder;
            for (ChatRoomsHelper.ChatRoomHelper chatRoom : incomingRooms) {
                builder = ContentProviderOperation.newInsert(TransFloContract.RecipientRooms.CONTENT_URI);
                builder.withValue("recipient_id_fk", chatRoom.getRecipientId());
                builder.withValue("new_messages", chatRoom.getNumberOfNewMessages());
                batch.add(builder.build());
            }

            applyBatch(batch);

            // The result has one room per stored recipient, not per incoming room. Recipients
            // without an incoming room get an empty room. Name and type always come from the
            // database.
            ChatRoomsHelper readyForUIRooms = new ChatRoomsHelper();
            String recipientId;
            while (!cursor.isAfterLast()) {
                recipientId = cursor.getString(0);
                ChatRoomsHelper.ChatRoomHelper chatRoom = incomingRooms.getRoomForRecipientId(recipientId);
                if (chatRoom == null) {
                    chatRoom = new ChatRoomsHelper.ChatRoomHelper();
                    chatRoom.setRecipientId(recipientId);
                }

                chatRoom.setRecipientName(cursor.getString(1));
                chatRoom.setRecipientType(cursor.getString(2));
                readyForUIRooms.addChatRoom(chatRoom);

                cursor.moveToNext();
            }

            cursor.close();

            return readyForUIRooms;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Insert the given messages into the database previously assigned to the
     * Recipient that they belong.
     * <p/>
     * <br/><pre><strong>Actions</strong></pre><br/>
     * <p/>
     * <ol>
     * <li>Insert the new messages.</li>
     * <li>Reload all the messages if some of the wrapper ids are missing locally.</li>
     * <li>Otherwise clean the table, remove deleted messages and old date rows.</li>
     * </ol>
     *
     * @param recipientId Recipient id.
     * @param messages    {@link RecipientMessagesWrapper} list of message for the recipient.
     * @throws Throwable
     */
    public void cacheModel(String recipientId, RecipientMessagesWrapper messages) throws Throwable {
        cacheModelWithoutClean(recipientId, messages);

        Uri importantIds = TransFloContract.RecipientMessages.getUriForMessages(recipientId);

        if (!checkForMissingMessages(recipientId, messages, importantIds)) {
            cleanMessageTable(messages, importantIds);
            removeDeletedMessages(messages, importantIds);
            cleanOldDateRows(messages, importantIds);
        }
    }

    private void cacheModelWithoutClean(String recipientId, RecipientMessagesWrapper messages) throws Throwable {
        if (StringUtils.isEmpty(recipientId))
            throw new IllegalArgumentException("Recipient can't be empty or null.");

        if (messages == null) {
            throw new IllegalArgumentException("Incoming messages wrapper can't be null.");
        }

        // 0. Initial variables definition
        long prevTimestamp = -1;
        List<RecipientMessageModel> newMessages = messages.getNewMessages();
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        boolean showOrigLoadMSg = Chest.getBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, false);

        // 1. Loop over the new messages to add/update base on the data.
        for (RecipientMessageModel messageModel : newMessages) {
            Log.d(TAG, "new chat message = " + messageModel);
            // Messages with empty text are dropped and do not count as the previous timestamp.
            if (!TextUtils.isEmpty(messageModel.getMessage())) {
                RecipientMessageHelper message = new RecipientMessageHelper(messageModel);
                // For the messages table
                long currenTimestamp = message.getTimestamp();

                // if we don't have to filter automatic on one tap messages...
                if (showOrigLoadMSg) {
                    addTimestamp(batch, recipientId, currenTimestamp, prevTimestamp);

                    batch.add(message.getInsertOperation());

                    prevTimestamp = message.getTimestamp();
                } else if (messageModel.getLoadId() == 0) { // Just keep the ones that don't have a loadId assigned.
                    addTimestamp(batch, recipientId, currenTimestamp, prevTimestamp);
                    batch.add(message.getInsertOperation());

                    prevTimestamp = message.getTimestamp();
                }
            }
        }

        // 2. Apply the batch
        applyBatch(batch);
    }

    public void cacheModel(String recipientId, RecipientOutgoingMessageModel messageModel) throws JustThrowable {
        if (StringUtils.isEmpty(recipientId))
            throw new IllegalArgumentException("Recipient can't be empty or null.");

        if (messageModel == null)
            throw new IllegalArgumentException("Outgoing message can't be null.");

        if (!messageModel.isEndWorkflow() && !TextUtils.isEmpty(messageModel.getMessage())) {
            RecipientMessageHelper message = new RecipientMessageHelper(messageModel);
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();

            addTimestamp(batch, recipientId, message.getTimestamp(), -1);

            batch.add(message.getInsertOperation());
            applyBatch(batch);
        }
    }

    /**
     * Null or empty input returns a new empty helper without touching the database. Stored counts
     * are copied only into rooms already in the input, and stored rooms for other recipients are
     * ignored.
     */
    public ChatRoomsHelper restoreChatRooms(ChatRoomsHelper rooms) {

        if (rooms == null || rooms.size() == 0) {
            rooms = new ChatRoomsHelper();
            return rooms;
        }

        Cursor cursor = null;
        try {
            cursor = mResolver.query(TransFloContract.RecipientRooms.CONTENT_URI, TransFloContract.RecipientRooms.COLUMNS_ALL, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                while (!cursor.isAfterLast()) {
                    String recipientId = cursor.getString(0);
                    ChatRoomsHelper.ChatRoomHelper chatRoom = rooms.getRoomForRecipientId(recipientId);

                    if (chatRoom != null) {
                        chatRoom.setNumberOfNewMessages(cursor.getInt(1));
                    }

                    cursor.moveToNext();
                }
            }

            return rooms;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Update an already stored chat room. This should be post-process to a
     * wrapper incoming message. This + message will help you to update the the
     * <strong>new message count</strong> for a give {@link RecipientHelper}.
     *
     * @param recipientId Recipient id of the room.
     * @param newMessages Number of new messages.
     */
    public void updateChatRoom(String recipientId, int newMessages) {
        // Only null is rejected. An empty id passes and simply matches no room.
        if (recipientId == null)
            throw new IllegalArgumentException("Recipient id can't be empty or null.");

        ContentValues roomToUpdate = new ContentValues(1);
        roomToUpdate.put("new_messages", newMessages);

        // Updates every room row linked to the recipient, whatever its count was.
        mResolver.update(TransFloContract.RecipientRooms.CONTENT_URI, roomToUpdate, "recipient_id_fk=?", new String[]{recipientId});
    }

    /**
     * Add a time stamp element to the messages after checking the last
     * item received...
     *
     * @param batch         Batch where the operation is added.
     * @param recipienId    Recipient id of the messages.
     * @param timestamp     Timestamp of the current message.
     * @param prevTimestamp Timestamp of the previous message, or a negative value to read it from the database.
     */
    private void addTimestamp(ArrayList<ContentProviderOperation> batch, String recipienId, long timestamp, long prevTimestamp) {
        Cursor cursor = null;
        ContentProviderOperation.Builder builder;

        long prevDateFromDB = -1;
        int prevMessageDirectionFromDB = -1;

        try {

            // To avoid added a lot of timestamp into the database we need to keep track of the previous one.
            if (prevTimestamp < 0) {
                cursor = mResolver.query(TransFloContract.RecipientMessages.getUriForMessages(recipienId), new String[]{"timestamp", "direction"}, null, null, "timestamp DESC LIMIT 1");
                if (cursor != null && cursor.moveToFirst()) {
                    prevDateFromDB = cursor.getLong(0);
                    prevMessageDirectionFromDB = cursor.getInt(1);
                }
            } else {
                prevDateFromDB = prevTimestamp;
            }

            // Direction 0 marks a date separator row. A separator is added only when the latest
            // known row is not itself a separator, and either there is no earlier row
            // (prevDateFromDB is -1) or the gap is over ten minutes. For example, a previous
            // message at 1,000,000 ms and this one at 1,720,000 ms give a delta of 720,000, which
            // is over 600,000, so a separator is added.
            long delta = Math.abs(timestamp - prevDateFromDB);
            // Direction 0 marks a time stamp row.
            if (prevMessageDirectionFromDB != 0 &&
                    (prevDateFromDB < 0 || delta > TEN_MINUTES)) {
                // Add timestamp to the chat messages...
                builder = ContentProviderOperation.newInsert(TransFloContract.RecipientMessages.CONTENT_URI);
                // Time stamp is the PK for the row.
                builder.withValue("_id", timestamp - 1);

                builder.withValue("direction", 0);
                builder.withValue("recipient_id_fk", recipienId);
                builder.withValue("timestamp", timestamp - 1);
                builder.withValue("load_id", 0);
                batch.add(builder.build());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Use the {@link RecipientMessagesWrapper} object to determinate if there are
     * messages in the server that are not present in the incoming wrapper.
     *
     * @param recipientId                Recipient id.
     * @param messagesWrapperFromService {@link RecipientMessagesWrapper} from the
     *                                   incoming response.
     * @param uri                        Uri based on the recipientId for the message list.
     */
    private boolean checkForMissingMessages(String recipientId, RecipientMessagesWrapper messagesWrapperFromService, Uri uri) throws JustThrowable {
        Cursor cursor = mResolver.query(uri, new String[]{"_id"}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            ArrayList<String> messageIds = new ArrayList<>();
            // This is the _id of the first row the unsorted query returns. It is passed unchanged
            // to the server request.
            String oldest = cursor.getString(0);
            boolean missed = false;
            // Load all the message ids.
            while (!cursor.isAfterLast()) {
                String id = cursor.getString(0);
                if (!StringUtils.isEmpty(id)) {
                    messageIds.add(id);
                    // Check the next row.
                    cursor.moveToNext();
                }
            }

            cursor.close();

            int i;
            // Check read message...
            for (i = 0; i < messagesWrapperFromService.getReadMessageIds().size(); i++) {
                if (!messageIds.contains(messagesWrapperFromService.getReadMessageIds().get(i))) {
                    // One missing message is enough to update the table.
                    missed = true;
                    break;
                }
            }

            // Check unread messages
            for (i = 0; i < messagesWrapperFromService.getUnreadMessageIds().size(); i++) {
                if (!messageIds.contains(messagesWrapperFromService.getUnreadMessageIds().get(i))) {
                    // One missing message is enough to update the table.
                    missed = true;
                    break;
                }
            }

            if (missed) {
                String messagesFromResponse = TransFloApi.getMessagesForRecipient(mContext, recipientId, oldest, "-1");
                JsonHandler<RecipientMessagesWrapper> gson = new JsonHandler<>();
                RecipientMessagesWrapper messagesWrapper = gson.fromJsonString(messagesFromResponse, RecipientMessagesWrapper.class);
                try {
                    // The old rows are cleared before the download is cached, so separators are
                    // rebuilt from scratch. A failure in either step is rethrown as JustThrowable
                    // carrying the original message.
                    clearChatMessages(uri);
                    cacheModelWithoutClean(recipientId, messagesWrapper);
                    return true;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    throw new JustThrowable(throwable.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Deletes all the chat messages for a given recipient id
     *
     * @param uri Uri based on the recipientId for the message list.
     * @throws JustThrowable
     */
    private void clearChatMessages(Uri uri) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation.Builder builder;
        builder = ContentProviderOperation.newDelete(uri);
        batch.add(builder.build());
        applyBatch(batch);
    }


    /**
     * Use the {@link RecipientMessagesWrapper} object to determinate if there are
     * messages in the database that doesn't exists in the server, and delete them.
     *
     * @param messagesWrapperFromService {@link RecipientMessagesWrapper} incoming from
     *                                   the backend.
     * @param uri                        Uri based on the recipientId for the message list.
     */
    private void removeDeletedMessages(RecipientMessagesWrapper messagesWrapperFromService, Uri uri) throws JustThrowable {
        // Separator rows (direction 0) are left out because their ids never appear in the server
        // lists. Every other row whose id is in neither the read nor the unread list is deleted.
        Cursor cursor = mResolver.query(uri, new String[]{"_id"}, "direction<> 0", null, null);
        if (cursor != null && cursor.moveToFirst()) {
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();
            ContentProviderOperation.Builder builder;
            while (!cursor.isAfterLast()) {
                String dbMessageId = cursor.getString(0);
                if (!StringUtils.isEmpty(dbMessageId)) {

                    if (!messagesWrapperFromService.getReadMessageIds().contains(dbMessageId) && !messagesWrapperFromService.getUnreadMessageIds().contains(dbMessageId))
                    {
                        // Delete operation
                        builder = ContentProviderOperation.newDelete(uri);
                        builder.withSelection("_id=? ", new String[]{dbMessageId});
                        batch.add(builder.build());
                    }

                    // Check the next row.
                    cursor.moveToNext();
                }
            }

            applyBatch(batch);

            cursor.close();
        }

    }

    /**
     * Use the {@link RecipientMessagesWrapper} object to determinate if there are
     * messages in the database and clean the table if there are no one in the wrapper.
     *
     * @param messagesWrapperFromService {@link RecipientMessagesWrapper} incoming from
     *                                   the backend.
     * @param uri                        Uri based on the recipientId for the message list.
     */
    private void cleanMessageTable(RecipientMessagesWrapper messagesWrapperFromService, Uri uri) throws JustThrowable {
        // The server reports no read and no unread ids, so every row for the recipient is deleted,
        // separators included.
        if (messagesWrapperFromService.getUnreadMessageIds().size() == 0 && messagesWrapperFromService.getReadMessageIds().size() == 0) {
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();
            ContentProviderOperation.Builder builder;
            // Delete all the messages for the recipient.
            builder = ContentProviderOperation.newDelete(uri);
            batch.add(builder.build());
            applyBatch(batch);
        }
    }

    private void cleanOldDateRows(RecipientMessagesWrapper messagesWrapperFromService, Uri uri) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation.Builder builder;
        // First get the oldest displayable row in the database (not counting date rows).
        Cursor cursor = mResolver.query(uri, new String[]{"timestamp"}, "direction<> 0", null, "timestamp LIMIT 1");
        long newestTimestamp = 0;
        if (cursor != null && cursor.moveToFirst()) {
            newestTimestamp = cursor.getLong(0);
            cursor.close();
        }

        // Now, delete all rows older than the oldest remaining displayable row.
        builder = ContentProviderOperation.newDelete(uri);
        // The number is formatted as a String first, so the default locale cannot change its
        // digits.
        builder.withSelection("timestamp" + String.format(Locale.getDefault(), " < %s", String.valueOf(newestTimestamp - 1)), null);
        batch.add(builder.build());

        applyBatch(batch);
    }
    // MESSAGES RELATED METHODS END

    /*
    *******************************************************************************
    *                         Ondemand database queries
    *******************************************************************************
     */

    /**
     * Retrieve a list of non full deliveries
     *
     * @return {@link List<LoadShortModel>}
     * @throws JustThrowable in the case of a error parsing the Json data
     */
    public List<LoadShortModel> getDeliveriesByRecipient(String recipientId) throws JustThrowable {
        List<LoadShortModel> shortDeliveries = new ArrayList<>();
        Cursor c = mResolver.query(TransFloContract.ShortDeliveries.buildDeliveriesByRecipientUri(recipientId), null, null, null, null);
        if (c != null) {
            try {
                LogUtils.LOGD(TAG, "count = " + c.getCount());
                JsonHandler<LoadShortModel> gson = new JsonHandler<>();
                while (c.moveToNext()) {
                    String jDelivery = c.getString(c.getColumnIndex("data"));
                    LoadShortModel shortDelivery = gson.fromJsonString(jDelivery, LoadShortModel.class);
                    shortDeliveries.add(shortDelivery);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while reading or parsing a row, including a missing "data" column,
                // is rethrown as JustThrowable(1800), and the partial list is discarded.
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                c.close();
            }
        }
        return shortDeliveries;
    }

    /**
     * Checks if there is any deliveries in transit
     *
     * @return true if a stored delivery is in transit.
     */
    public boolean hasIntransitDeliveries() {

        Cursor c = mResolver.query(TransFloContract.ShortDeliveries.CONTENT_URI, null, null, null, null);
        if (c != null) {
            try {

                if (c.moveToFirst()) {
                    JsonHandler<LoadShortModel> gson = new JsonHandler<>();
                    while (!c.isAfterLast()) {
                        String jDelivery = c.getString(c.getColumnIndex("data"));
                        LoadShortModel shortDelivery = gson.fromJsonString(jDelivery, LoadShortModel.class);
                        if (shortDelivery != null) {
                            // This compares the parsed JSON state, which keeps its original case,
                            // to "InTransit". A parse failure is logged and the method answers
                            // false.
                            String state = shortDelivery.getState();
                            if (state.equals("InTransit")) {
                                return true;
                            }
                        }
                        c.moveToNext();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                c.close();
            }
        }

        return false;
    }


    /**
     * Retrieve a list of non full deliveries
     * by the specified filter type
     *
     * @return {@link List<LoadShortModel>}
     * @throws JustThrowable in the case of a error parsing the Json data
     */
    public List<LoadShortModel> getFilteredDeliveries(String recipientId, String filterType, String filterValue) throws JustThrowable {
        List<LoadShortModel> shortDeliveries = new ArrayList<>();
        Cursor c = mResolver.query(TransFloContract.ShortDeliveries.buildFilteredDeliveriesUri(recipientId, filterType, filterValue), null, null, null, null);
        if (c != null) {
            try {
                LogUtils.LOGD(TAG, "count = " + c.getCount());
                JsonHandler<LoadShortModel> gson = new JsonHandler<>();
                while (c.moveToNext()) {
                    String jDelivery = c.getString(c.getColumnIndex("data"));
                    // The persisted state is only logged. The returned models come from the JSON
                    // column alone.
                    String persistedState = c.getString(c.getColumnIndex("delivery_state"));
                    LogUtils.LOGD(TAG, "persistedState = " + persistedState);

                    LoadShortModel shortDelivery = gson.fromJsonString(jDelivery, LoadShortModel.class);
                    shortDeliveries.add(shortDelivery);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                c.close();
            }
        }
        return shortDeliveries;
    }

    /**
     * Returns the models for a single LoadFull model by the delivery id
     *
     * @param deliveryId the delivery id for the deliveries
     * @return {@link LoadFullModel}
     * @throws JustThrowable
     */
    public LoadFullModel getDeliveryById(long deliveryId) throws JustThrowable {
        LoadFullModel deliveryModel = null;
        Cursor c = mResolver.query(TransFloContract.Deliveries.buildDeliveryByIdUri(deliveryId), null, null, null, null);
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    JsonHandler<LoadFullModel> gson = new JsonHandler<>();
                    String jDelivery = c.getString(c.getColumnIndex("delivery_full_model"));
                    deliveryModel = gson.fromJsonString(jDelivery, LoadFullModel.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                c.close();
            }
        }
        return deliveryModel;
    }

    /**
     * Returns the models for a single LoadShort model by the delivery id
     *
     * @param deliveryId the delivery id for the deliveries
     * @return {@link LoadShortModel}
     * @throws JustThrowable
     */
    public LoadShortModel getShortDeliveryById(long deliveryId) throws JustThrowable {
        LoadShortModel deliveryModel = null;
        Cursor c = mResolver.query(TransFloContract.ShortDeliveries.buildDeliveryByIdUri(deliveryId), null, null, null, null);
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    JsonHandler<LoadShortModel> gson = new JsonHandler<>();
                    String jDelivery = c.getString(c.getColumnIndex("data"));
                    c.getString(c.getColumnIndex("delivery_state"));

                    deliveryModel = gson.fromJsonString(jDelivery, LoadShortModel.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                c.close();
            }
        }
        return deliveryModel;
    }

    public CountersModel getCountersModel(String recipientId) throws JustThrowable {
        CountersModel countersModel = new CountersModel();
        Cursor c = mResolver.query(TransFloContract.ShortDeliveries.buildDeliveriesCounterUri(recipientId), null, null, null, null);
        if (c != null && c.moveToFirst()) {
            try {
                while (!c.isAfterLast()) {
                    String filterTypeCounter = c.getString(0);
                    int quantityCounter = c.getInt(1);

                    // Unknown filter types are ignored, and counters with no row keep
                    // CountersModel's default.
                    switch (filterTypeCounter) {
                        case "available":
                            countersModel.setAvailable(quantityCounter);
                            break;
                        case "accepted":
                            countersModel.setAccepted(quantityCounter);
                            break;
                        case "declined":
                            countersModel.setDeclined(quantityCounter);
                            break;
                        case "delivered":
                            countersModel.setDelivered(quantityCounter);
                            break;
                        case "intransit":
                            countersModel.setInTransit(quantityCounter);
                            break;
                    }
                    c.moveToNext();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                c.close();
            }
        }

        return countersModel;
    }

    /*
    *******************************************************************************
    *                         Ondemand database inserts
    *******************************************************************************
     */


    /**
     * Store the deliveries to the database
     *
     * @throws JustThrowable
     */
    public void persistDeliveriesByRecipient(String recipientId, List<LoadShortModel> deliveriesList) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation.Builder builder;

        //cleans the deliveries from the recipient id
        builder = ContentProviderOperation.newDelete(TransFloContract.ShortDeliveries.buildDeliveriesByRecipientUri(recipientId));
        batch.add(builder.build());

        JsonHandler<LoadShortModel> gson = new JsonHandler<>();
        for (LoadShortModel delivery : deliveriesList) {
            builder = ContentProviderOperation.newInsert(TransFloContract.ShortDeliveries.CONTENT_URI);
            builder.withValue("delivery_id", delivery.getId());
            builder.withValue("data", gson.toJsonString(delivery));
            // The state is stored lowercased, while the JSON in "data" keeps the server's original
            // case.
            builder.withValue("delivery_state", delivery.getState().toLowerCase());
            builder.withValue("recipient_id", delivery.getRecipientId());
            // The status is lowercased and stripped of every Unicode separator, so "In Transit" is
            // stored as "intransit".
            builder.withValue("delivery_status", delivery.getLoadStatus().toLowerCase().replaceAll("\\p{Z}", ""));
            builder.withValue("delivery_date", DateFormatter.getTimeStampFromShortDateString(delivery.getShippingDate()));

            batch.add(builder.build());
        }

        applyBatch(batch);
    }


    /**
     * Deletes and persists a short delivery object
     *
     * @param delivery {@link LoadShortModel}
     * @throws JustThrowable
     */
    public void persistShortDeliveryById(LoadShortModel delivery) throws JustThrowable {

        if (delivery != null) {
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();
            ContentProviderOperation.Builder builder;

            //cleans an existing short delivery
            builder = ContentProviderOperation.newDelete(TransFloContract.ShortDeliveries.buildDeliveryByIdUri(delivery.getId()));
            batch.add(builder.build());

            JsonHandler<LoadShortModel> gson = new JsonHandler<>();
            builder = ContentProviderOperation.newInsert(TransFloContract.ShortDeliveries.CONTENT_URI);
            builder.withValue("delivery_id", delivery.getId());
            builder.withValue("data", gson.toJsonString(delivery));
            builder.withValue("delivery_state", delivery.getState().toLowerCase());
            builder.withValue("recipient_id", delivery.getRecipientId());
            builder.withValue("delivery_status", delivery.getLoadStatus().toLowerCase().replaceAll("\\p{Z}", ""));
            builder.withValue("delivery_date", DateFormatter.getTimeStampFromShortDateString(delivery.getShippingDate()));

            batch.add(builder.build());

            applyBatch(batch);
        }
    }


    /**
     * Deletes and persists a full model delivery to the db
     *
     * @param delivery {@link LoadFullModel}
     * @throws JustThrowable
     */
    public void persistDelivery(LoadFullModel delivery) throws JustThrowable {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>(2);
        ContentProviderOperation.Builder builder;

        //cleans a existing full delivery
        builder = ContentProviderOperation.newDelete(TransFloContract.Deliveries.buildDeliveryByIdUri(delivery.getId()));
        batch.add(builder.build());

        JsonHandler<LoadFullModel> gson = new JsonHandler<>();
        builder = ContentProviderOperation.newInsert(TransFloContract.Deliveries.CONTENT_URI);
        builder.withValue("_id", delivery.getId());
        builder.withValue("delivery_full_model", gson.toJsonString(delivery));

        batch.add(builder.build());

        applyBatch(batch);
    }


    /**
     * Return the TODBatchModel list by Division Id
     *
     * @param divisionId Division id.
     * @return {@link TODBatchModel} list
     * @throws JustThrowable
     */
    public List<TODBatchModel> getTODBatchListByDivisionId(String divisionId) throws JustThrowable {
        Cursor c = mResolver.query(TransFloContract.TOD_Batch.buildTODBatchByDivisionUri(divisionId), null, null, null, null);
        List<TODBatchModel> todBatchModelList = new ArrayList<>();

        JsonHandler<TODBatchListWrapperObject> gson = new JsonHandler<>();

        if (c != null) {
            try {
                // Only the first row for the division is read. When there is none, an empty list
                // is returned.
                if (c.moveToFirst()) {
                    String jtod_batch = c.getString(c.getColumnIndex("batch_model"));
                    todBatchModelList = gson.fromJsonString(jtod_batch, TODBatchListWrapperObject.class).getBatchList();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                c.close();
            }
        }

        return todBatchModelList;
    }

    /**
     * Persist a TODBatch object to the db
     *
     * @param todBatchList {@link TODBatchListWrapperObject}
     * @param divisionId   {@link String}
     * @throws JustThrowable
     */
    public void persistTODBatchList(TODBatchListWrapperObject todBatchList, String divisionId) throws JustThrowable {

        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation.Builder builder;

        // Only the delete depends on todBatchList being non-null. The insert for the division is
        // added in both cases.
        if (todBatchList != null) {
            //cleans the existing batch list for the division
            builder = ContentProviderOperation.newDelete(TransFloContract.TOD_Batch.buildTODBatchByDivisionUri(divisionId));
            batch.add(builder.build());
        }

        JsonHandler<TODBatchListWrapperObject> BatchGson = new JsonHandler<>();

        builder = ContentProviderOperation.newInsert(TransFloContract.TOD_Batch.CONTENT_URI);
        builder.withValue("batch_model", BatchGson.toJsonString(todBatchList));
        builder.withValue("division_id", divisionId);
        batch.add(builder.build());

        applyBatch(batch);
    }

    /*
*******************************************************************************
 *                         Util methods
 *******************************************************************************
  */

    /**
     * @param uri Uri of the entity to delete.
     */
    public void deleteEntityByUri(Uri uri) {
        mResolver.delete(uri, null, null);
    }

    /**
     * Helper for running a batch.
     *
     * @param batch Batch of insert operation to execute. Must have size.
     */
    private ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> batch) throws JustThrowable {
        ContentProviderResult[] results;
        try {
            results = mResolver.applyBatch("com.vellaria.transflomobileplus.calark.provider", batch);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            Log.e(TAG, e);
            throw new JustThrowable(-1);
        }

        return results;
    }
}
