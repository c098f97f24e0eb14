/*
 * Logs the event locally through Analytics, then submits it with TransFloApi as an EventRequest.
 * The request's payload is the event params serialized as a JSON object, and the returned value is
 * the same event instance.
 */
package com.vellaria.transflonowplus.processor.operations.impl.analytics;

import android.content.Context;

import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.analytics.events.BaseEvent;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.EventRequest;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import org.json.JSONObject;

/**
 * Records one analytics event off the main thread and sends it to the server's event log; the
 * event is the result.
 */
public class LogEventOperation extends Operation<BaseEvent> {

    private final BaseEvent mEvent;

    public LogEventOperation(Context context, BaseEvent event) {
        super(context);
        mEvent = event;
    }

    @Override
    protected BaseEvent doWork() throws JustThrowable {
        // The local log comes first, so it is kept even if the submission afterwards throws.
        Analytics.getInstance().log(mEvent);
        // The fleet id comes from the params under the "fleetId" key, and the category is fixed.
        // The timestamp is the current epoch milliseconds as a decimal string.
        TransFloApi.submitEvent(mContext, new EventRequest(mEvent.getParams().get("fleetId"), "Analytics",
                mEvent.getName(), String.valueOf(System.currentTimeMillis()), new JSONObject(mEvent.getParams()).toString()));
        return mEvent;
    }
}
