/*
 * Requests a recipient's info from the server and parses it into a RecipientModel. It sorts the
 * model's fields by ascending order value and wraps the model in a RecipientHelper. The sort works
 * in place on the list returned by getFields, and the helper is built only after sorting.
 */
package com.vellaria.transflonowplus.processor.operations.impl.recipients;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetRecipientInfoOperation extends Operation<RecipientHelper> {

    private static final String TAG = Log.getNormalizedTag(GetRecipientInfoOperation.class);
    /**
     * Protected so the syncing subclass can look up the cached copy under the same id.
     */
    protected String mRecipientId;

    public GetRecipientInfoOperation(Context applicationContext, String recipientId) {
        super(applicationContext);
        mRecipientId = recipientId;
    }

    @Override
    protected RecipientHelper doWork() throws JustThrowable {
        String result = TransFloApi.getRecipientInfo(mContext, mRecipientId);
        Log.d(TAG, "result = " + result);
        final JsonHandler<RecipientModel> recipientHandler = new JsonHandler<RecipientModel>();
        final RecipientModel recipientModel = recipientHandler.fromJsonString(result, RecipientModel.class);
        Log.d(TAG, "parsed result = " + recipientModel.toString());
        List<FieldModel> fieldList = recipientModel.getFields();
        // Collections.sort is stable, so fields with equal order values keep the order the server
        // sent.
        Collections.sort(fieldList, new Comparator<FieldModel>() {
            @Override
            public int compare(FieldModel lhs, FieldModel rhs) {
                // Example: orders 3 and 1 compare to 1, so the field with order 1 sorts first.
                // Equal orders give 0.
                return lhs.getOrder() > rhs.getOrder() ? 1 : (lhs.getOrder() < rhs.getOrder() ) ? -1: 0 ;
            }
        });
        return new RecipientHelper(recipientModel);
    }
}
