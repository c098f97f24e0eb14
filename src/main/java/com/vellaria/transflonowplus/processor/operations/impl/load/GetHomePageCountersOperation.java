/*
 * Fetches the home page counters for a recipient and parses the server JSON into a CountersModel.
 * updatePersisted keeps the fetched model only in a field. getPersisted prefers that field and
 * falls back to the counters stored through ProviderHelper when nothing has been fetched by this
 * operation.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.LogUtils;

public class GetHomePageCountersOperation extends CachedOperation<CountersModel>{

    private static final String TAG = LogUtils.makeLogTag(GetHomePageCountersOperation.class);
    private final String mRecipientId;
    /**
     * Null until updatePersisted runs, and it lives only as long as this operation object.
     */
    private CountersModel cloudModel;


    public GetHomePageCountersOperation(Context context, String recipientId, String dataSourceKey) {
        super(context, dataSourceKey);
        
        mRecipientId = recipientId;
    }

    @Override
    protected void updatePersisted(CountersModel updated) {
        cloudModel = updated;
    }

    @Override
    protected CountersModel getPersisted() throws JustThrowable {
        LogUtils.LOGD(TAG, "getPersisted counters");
        // Before any fetch, cloudModel is null, so the counters come from ProviderHelper. After a
        // fetch, the in-memory model is returned instead.
        return cloudModel != null ? cloudModel : mProviderHelper.getCountersModel(mRecipientId);
    }

    @Override
    protected CountersModel doWork() throws JustThrowable {
        LogUtils.LOGD(TAG, "doWork counters");
        String countersResult = LoadsApi.getHomePageCounters(mContext, mRecipientId);
        JsonHandler<CountersModel> handler = new JsonHandler<CountersModel>();
        return handler.fromJsonString(countersResult, CountersModel.class);
    }

}
