/*
 * Sends the batch search described by the supplied TODSearchModel to the server. It parses the
 * JSON reply into a NotificationWrapperModel, so search results come back in the same shape as a
 * notification list. Unlike the cached operations, it has no persistence hooks, and doWork calls
 * the server on every run.
 */
package com.vellaria.transflonowplus.processor.operations.impl.ondemand;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODSearchModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class SubmitTODBatchSearchOperation extends Operation<NotificationWrapperModel> {

    private static final String TAG = Log.getNormalizedTag(SubmitTODBatchSearchOperation.class);

    private final TODSearchModel mSearchModel;

    public SubmitTODBatchSearchOperation(Context applicationContext, TODSearchModel model) {
        super(applicationContext);
        mSearchModel = model;
    }

    @Override
    protected NotificationWrapperModel doWork() throws JustThrowable {
        String result = TransFloApi.submitTODBatchSearch(mContext, mSearchModel);
        // The raw reply is logged before parsing, so a malformed reply still shows up in the debug
        // log.
        Log.d(TAG, "result = " +result);
        final JsonHandler<NotificationWrapperModel> handler = new JsonHandler<NotificationWrapperModel>();
        return handler.fromJsonString(result, NotificationWrapperModel.class);
    }
}
