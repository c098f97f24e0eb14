/*
 * Loads one delivery by id through CachedOperation, either from the server or from local storage.
 * doWork parses the server JSON into a LoadFullModel and prepares its stops with
 * DeliveryWorkflowHelper. updatePersisted stores both the full model and its short form. Both
 * doWork and getPersisted set the loaded delivery as Chest's current load, so whichever path
 * supplies the result also updates that shared state.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.loads.DeliveryWorkflowHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

public class GetDeliveryByIdOperation extends CachedOperation<LoadFullModel> {

    private static final String TAG = LogUtils.makeLogTag(GetDeliveryByIdOperation.class);
    private final long mDeliveryId;

    public GetDeliveryByIdOperation(Context context, long deliveryId, String dataSourceKey) {
        super(context, dataSourceKey);

        mDeliveryId = deliveryId;
    }

    @Override
    protected void updatePersisted(LoadFullModel updated) throws JustThrowable {
        mProviderHelper.persistDelivery(updated);
        // The short model is stored alongside the full one, so both stored forms of this delivery
        // come from the same fetch.
        mProviderHelper.persistShortDeliveryById(updated.getShortModel());
    }

    @Override
    protected LoadFullModel getPersisted() throws JustThrowable {
        LoadFullModel loadFullModel = mProviderHelper.getDeliveryById(mDeliveryId);
        Chest.setCurrentLoad(loadFullModel);
        return loadFullModel;
    }

    @Override
    protected LoadFullModel doWork() throws JustThrowable {
        String deliveryResult = LoadsApi.getDeliveryById(mContext, mDeliveryId);

        // Tabs are stripped only from the logged text; the string that gets parsed is unchanged.
        Log.d(TAG, "delivery = " + deliveryResult.replaceAll("\t", ""));

        JsonHandler<LoadFullModel> handler = new JsonHandler<LoadFullModel>();
        LoadFullModel loadFullModel = handler.fromJsonString(deliveryResult, LoadFullModel.class);
        DeliveryWorkflowHelper helper = new DeliveryWorkflowHelper(mContext);
        // Stops are prepared before the model is stored in Chest and returned, so both see the
        // prepared stops.
        loadFullModel = helper.prepFullLoadStops(loadFullModel);
        Chest.setCurrentLoad(loadFullModel);
        return loadFullModel;
    }
}
