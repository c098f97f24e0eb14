/*
 * Loads a recipient's info from the server through the parent operation. It then copies field
 * values from the locally stored user's copy of the same recipient into the matching registration
 * fields, so values already entered survive a refresh. Fields are matched by field id, and if
 * either the server result or the cached recipient is null, the server result is returned
 * unchanged.
 */
package com.vellaria.transflonowplus.processor.operations.impl.recipients;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.Log;

public class GetAndSyncRecipientInfoOperation extends GetRecipientInfoOperation{

    private static final String TAG = Log.getNormalizedTag(GetAndSyncRecipientInfoOperation.class);

    public GetAndSyncRecipientInfoOperation(Context applicationContext, String recipientId) {
        super(applicationContext, recipientId);
    }

    @Override
    protected RecipientHelper doWork() throws JustThrowable {
        Log.d(TAG, "doWork() called");
        RecipientHelper recipientHelper = super.doWork();
        RecipientHelper recipientCache = Chest.getUserHelper(mContext).getRecipient(mRecipientId);
        if (recipientCache != null && recipientHelper != null) {
            // Example: the server returns fields A and B, and the cache holds only A with value x.
            // A takes x, and B keeps its server value.
            for (FieldHelper field : recipientHelper.getRegistrationFields()) {
                if(recipientCache.getRegistrationField(field.getFieldId()) != null) {
                    field.setFieldValue(recipientCache.getRegistrationField(field.getFieldId()).getFieldValue());
                }
            }
        }
        return recipientHelper;
    }
}
