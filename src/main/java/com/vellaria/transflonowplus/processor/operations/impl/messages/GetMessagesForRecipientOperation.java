/*
 * Downloads a recipient's messages in an id range derived from what is already stored locally,
 * caches them, and tells the server which ones were read. doWork first fills mFromMessageId and
 * mToMessageId from the local rows and passes them to the API. It then caches the parsed messages,
 * calls updateChatRoom with 0 for the recipient, and marks the newest unread message as read. A
 * static lock serialises these steps across all instances, so one run never computes its range
 * while another run is still caching.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.data.model.messages.RecipientMessagesWrapper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class GetMessagesForRecipientOperation extends Operation<String> {

    private static final String TAG = Log.getNormalizedTag(GetMessagesForRecipientOperation.class);
    private static final Object lock = new Object();



    private String mRecipientId;
    private String mFromMessageId;
    private String mToMessageId;

    public GetMessagesForRecipientOperation(Context context, String recipientId) {
        super(context);
        mRecipientId = recipientId;
        // -1 is sent for a bound when no local message exists; setMessagesFilterIds overwrites it
        // otherwise.
        mFromMessageId = "-1";
        mToMessageId = "-1";
    }


    @Override
    protected String doWork() throws JustThrowable {

        synchronized (lock) {
            setMessagesFilterIds();
            String result = TransFloApi.getMessagesForRecipient(mContext, mRecipientId, mFromMessageId, mToMessageId);
            Log.d(TAG, "result =" + result);


            JsonHandler<RecipientMessagesWrapper> messagesConfigModelHandler = new JsonHandler<>();
            RecipientMessagesWrapper wrapperModel = messagesConfigModelHandler.fromJsonString(result, RecipientMessagesWrapper.class);

            try {
                ProviderHelper.getInstance(mContext).cacheModel(mRecipientId, wrapperModel);
                ProviderHelper.getInstance(mContext).updateChatRoom(mRecipientId, 0);

                int unreadCount = wrapperModel.getUnreadMessageIds().size();

                //mark as read api call
                if (unreadCount > 0) {
                    // Only the last unread id is sent; for example, ["7", "9", "12"] sends "12".
                    // With no unread ids the read call is skipped.
                    String lastId = wrapperModel.getUnreadMessageIds().get(unreadCount - 1);
                    TransFloApi.markMessagesAsRead(mContext, mRecipientId, lastId);
                }


            } catch (Throwable t) {
                t.printStackTrace();
                // Failures while caching or marking messages as read reach the caller as a
                // JustThrowable that carries only the original message.
                throw new JustThrowable(t.getMessage());
            }
        }
        // Return model
        return mRecipientId;
    }




    /*
     * sets filter ids for messages
     *
     */
    private void setMessagesFilterIds() {
        Uri uri = TransFloContract.RecipientMessages.getUriForMessages(mRecipientId);

        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"_id", "direction"}, null, null, null);
        assert cursor != null;
        if (cursor.moveToFirst()) {
            //first record is latest
            mFromMessageId = cursor.getString(0);
            int direction = cursor.getInt(1);
            //if direction is 0, get next record
            if (direction == 0) {
                // Example: rows with ids 120 (direction 0), 118 and 100 give a from id of 118 and
                // a to id of 100. A single row with direction 0 keeps its own id for both bounds.
                if (cursor.moveToNext()) {
                    mFromMessageId = cursor.getString(0);
                }
            }
            if (cursor.moveToLast()) {
                mToMessageId = cursor.getString(0);
            }
            cursor.close();
        }
    }

}
