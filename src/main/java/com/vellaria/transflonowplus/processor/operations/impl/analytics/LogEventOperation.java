package com.vellaria.transflonowplus.processor.operations.impl.analytics;

import android.content.Context;

import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.analytics.events.BaseEvent;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Records one analytics event off the main thread; the event is the result.
 */
public class LogEventOperation extends Operation<BaseEvent> {

    private final BaseEvent mEvent;

    public LogEventOperation(Context context, BaseEvent event) {
        super(context);
        mEvent = event;
    }

    @Override
    protected BaseEvent doWork() throws JustThrowable {
        Analytics.getInstance().log(mEvent);
        return mEvent;
    }
}
