/*
 * Loads the short delivery list for one recipient through CachedOperation. doWork fetches JSON
 * from LoadsApi and parses it into a list. updatePersisted stores that list under the recipient,
 * and getPersisted reads it back. Both paths wrap the deliveries in a LoadShortListModel so they
 * share one result type.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

import java.util.List;

public class GetDeliveriesByRecipientOperation extends CachedOperation<LoadShortListModel> {

    private static final String TAG = LogUtils.makeLogTag(GetDeliveriesByRecipientOperation.class);


    /**
     * Protected so that GetFilteredDeliveriesOperation can reuse it in its own local query.
     */
    protected final String mRecipientId;

    public GetDeliveriesByRecipientOperation(Context context, String recipientId, String dataSourceKey) {
        super(context, dataSourceKey);

        mRecipientId = recipientId;
    }

    @Override
    protected void updatePersisted(LoadShortListModel updated) throws JustThrowable {
        // Stores only the deliveries list, keyed by the recipient id given at construction.
        mProviderHelper.persistDeliveriesByRecipient(mRecipientId, updated.getDeliveries());
    }

    @Override
    protected LoadShortListModel getPersisted() throws JustThrowable {
        LoadShortListModel wrapper = new LoadShortListModel();
        wrapper.setDeliveries(mProviderHelper.getDeliveriesByRecipient(mRecipientId));
        return wrapper;
    }

    @Override
    protected LoadShortListModel doWork() throws JustThrowable {
        String deliveriesResult = LoadsApi.getDeliveryByRecipient(mContext, mRecipientId);
        Log.d(TAG, "deliveriesResult" + deliveriesResult);
        JsonHandler<LoadShortModel> handler = new JsonHandler<LoadShortModel>();
        LoadShortListModel wrapper = new LoadShortListModel();

        // have to create this anonymous inner class so we can parameterize the type, in a fancy way
        TypeToken<List<LoadShortModel>> typeToken = new TypeToken<List<LoadShortModel>>() {
        };

        // The handler is typed to LoadShortModel, but the TypeToken yields List<LoadShortModel>.
        // The result is therefore cast through the raw List type to fit setDeliveries.
        wrapper.setDeliveries((List) handler.fromJsonString(deliveriesResult, typeToken.getType()));
        return wrapper;
    }

}
