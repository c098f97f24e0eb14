/*
 * Turns a received or sent chat message model into an immutable row, then into a single
 * content-provider insert for the messages table. Each constructor computes the timestamp before
 * the id, because parseId uses it as the fallback. The direction constant records which side wrote
 * the message.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.content.ContentProviderOperation;

import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.StringUtils;

/**
 * A chat message ready for the messages table: received from the recipient or sent by the driver.
 * The row id is the message's id from the server; without one it is the message's time.
 */
public class RecipientMessageHelper {
    private final long mId;
    private final long mTimestamp;
    private final int mDirection;
    private final String mMessage;
    private final String mSender;
    private final long mLoadId;
    private final String mLoadNumber;
    private final String mRecipientId;

    public RecipientMessageHelper(RecipientMessageModel model) {
        // Incoming messages take the server time as given, with no fallback to the device clock.
        mTimestamp = DateFormatter.getTimeInMillisFromServer(model.getTimeStamp());
        mId = parseId(model.getId(), mTimestamp);
        mDirection = TransFloContract.RecipientMessages.ROW_TYPE_FROM_RECIPIENT;
        mMessage = model.getMessage();
        mSender = model.getSender();
        mLoadId = model.getLoadId();
        mLoadNumber = model.getLoadNumber();
        mRecipientId = model.getRecipientId();
    }

    /**
     * The time is the server's when the message carries it, else now.
     */
    public RecipientMessageHelper(RecipientOutgoingMessageModel model) {
        long serverTime = DateFormatter.getTimeInMillisFromServer(model.getTimeStamp());
        // A result of 0 counts as no server time, so the device clock is used, and the id fallback
        // becomes this device time too.
        mTimestamp = serverTime != 0 ? serverTime : System.currentTimeMillis();
        mId = parseId(model.getId(), mTimestamp);
        mDirection = TransFloContract.RecipientMessages.ROW_TYPE_FROM_USER;
        mMessage = model.getMessage();
        // Sent messages have no sender, so the column is written as null.
        mSender = null;
        mLoadId = model.getLoadId();
        mLoadNumber = model.getLoadNumber();
        mRecipientId = model.getRecipientId();
    }

    /**
     * Trims and parses the server id; an id that is empty, non-numeric or too large for a long
     * falls back. Example: " 42 " gives 42, while "abc" gives the timestamp.
     */
    private static long parseId(String id, long fallback) {
        if (StringUtils.isEmpty(id)) {
            return fallback;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public ContentProviderOperation getInsertOperation() {
        // This builds one insert. The ID column gets either the server id or the timestamp, so two
        // id-less messages from the same millisecond get the same id value.
        return ContentProviderOperation.newInsert(TransFloContract.RecipientMessages.CONTENT_URI)
                .withValue(TransFloContract.RecipientMessages.ID, mId)
                .withValue(TransFloContract.RecipientMessages.TIMESTAMP, mTimestamp)
                .withValue(TransFloContract.RecipientMessages.ROW_DIRECTION, mDirection)
                .withValue(TransFloContract.RecipientMessages.MESSAGE, mMessage)
                .withValue(TransFloContract.RecipientMessages.SENDER, mSender)
                .withValue(TransFloContract.RecipientMessages.LOAD_ID, mLoadId)
                .withValue(TransFloContract.RecipientMessages.LOAD_NUMBER, mLoadNumber)
                .withValue(TransFloContract.RecipientMessages.RECIPIENT_ID, mRecipientId)
                .build();
    }
}
