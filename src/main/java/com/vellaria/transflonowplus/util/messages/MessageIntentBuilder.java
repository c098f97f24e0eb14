/*
 * Holds a recipient, a load and a status set through chained setters, and turns them into intents
 * for this app's messaging screens. newIntent ties each intent to this app's package. The fields
 * stay set between builds, so one builder can produce several intents for the same recipient. The
 * rooms intent carries no extras.
 */
package com.vellaria.transflonowplus.util.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;

/**
 * Builds the intents that open the messaging screens of this app: the list of conversations, a
 * recipient's conversation (about a load when one is set) and the status message form. The screens
 * answer the actions below; the recipient goes in "recipient_id_extra", the load in "load_extra"
 * and a preset status in "status_extra".
 */
public class MessageIntentBuilder {
    public static final String ACTION_MESSAGE_ROOMS = "com.vellaria.transflonowplus.action.MESSAGE_ROOMS";
    public static final String ACTION_MESSAGES = "com.vellaria.transflonowplus.action.MESSAGES";
    public static final String ACTION_FORM_MESSAGE = "com.vellaria.transflonowplus.action.FORM_MESSAGE";
    public static final String EXTRA_RECIPIENT_ID = "recipient_id_extra";
    public static final String EXTRA_LOAD = "load_extra";
    public static final String EXTRA_STATUS = "status_extra";

    private final Context mContext;
    private String mRecipientId;
    private LoadShortModel mLoad;
    private String mStatus;

    public MessageIntentBuilder(Context context) {
        mContext = context;
    }

    public MessageIntentBuilder(Context context, String recipientId) {
        mContext = context;
        mRecipientId = recipientId;
    }

    public MessageIntentBuilder setRecipientId(String recipientId) {
        mRecipientId = recipientId;
        return this;
    }

    public MessageIntentBuilder setLoad(LoadShortModel load) {
        mLoad = load;
        return this;
    }

    public MessageIntentBuilder setStatus(String status) {
        mStatus = status;
        return this;
    }

    public Intent buildMessageRoomsIntent() {
        return newIntent(ACTION_MESSAGE_ROOMS);
    }

    public Intent buildMessageIntent() {
        // The recipient is put even when null, but the load is added only when set, so with no
        // load the extra is absent rather than null.
        Intent intent = newIntent(ACTION_MESSAGES).putExtra(EXTRA_RECIPIENT_ID, mRecipientId);
        if (mLoad != null) {
            intent.putExtra(EXTRA_LOAD, mLoad);
        }
        return intent;
    }

    public Intent buildFormMessageIntent() {
        Intent intent = newIntent(ACTION_FORM_MESSAGE).putExtra(EXTRA_RECIPIENT_ID, mRecipientId);
        if (mStatus != null) {
            intent.putExtra(EXTRA_STATUS, mStatus);
        }
        if (mLoad != null) {
            intent.putExtra(EXTRA_LOAD, mLoad);
        }
        return intent;
    }

    /**
     * The form intent carrying the given extras too (e.g. a messages screen's own arguments).
     */
    public Intent buildFormMessageIntent(Bundle extras) {
        Intent intent = buildFormMessageIntent();
        if (extras != null) {
            // These extras are added after the builder's own, so a key in the bundle such as
            // "recipient_id_extra" replaces the value the builder set.
            intent.putExtras(extras);
        }
        return intent;
    }

    private Intent newIntent(String action) {
        // Setting the package keeps the implicit action from resolving to another app's activity.
        return new Intent(action).setPackage(mContext.getPackageName());
    }
}
