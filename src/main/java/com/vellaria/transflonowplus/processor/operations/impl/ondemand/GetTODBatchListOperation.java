/*
 * Provides the on-demand batch list for the active recipient through the CachedOperation hooks
 * getPersisted, updatePersisted and doWork. doWork downloads the batches and parses the JSON
 * wrapper. updatePersisted wraps a list back into that wrapper and stores it under the division
 * id, and getPersisted reads the stored list for the same id. The id used for storage is captured
 * at construction, while doWork reads the active recipient again, so stored and fetched data match
 * only while the active recipient stays the same.
 */
package com.vellaria.transflonowplus.processor.operations.impl.ondemand;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchListWrapperObject;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

public class GetTODBatchListOperation extends CachedOperation<List<TODBatchModel>> {

    private static final String TAG = Log.getNormalizedTag(GetTODBatchListOperation.class);

    /**
     * Recipient id of the active recipient when this operation was built. It is the key for both
     * cache reads and cache writes.
     */
    private String currentDivisionId;

    public GetTODBatchListOperation(final Context applicationContext) {
        super(applicationContext);
        currentDivisionId = Chest.getRecipientActived(applicationContext).getRecipientId();
    }

    @Override
    protected void updatePersisted(final List<TODBatchModel> updated) throws JustThrowable {
        // The store method takes the wrapper type, so the plain list is wrapped before persisting.
        final TODBatchListWrapperObject batchListWrapperObject = new TODBatchListWrapperObject();
        batchListWrapperObject.setBatchList(updated);
        mProviderHelper.persistTODBatchList(batchListWrapperObject, currentDivisionId);
    }

    @Override
    protected List<TODBatchModel> getPersisted() throws JustThrowable {
        return mProviderHelper.getTODBatchListByDivisionId(currentDivisionId);
    }

    @Override
    protected List<TODBatchModel> doWork() throws JustThrowable {
        String resultString = TransFloApi.getOnDemandBatches(mContext, Chest.getRecipientActived(mContext).getRecipientId());
        JsonHandler<TODBatchListWrapperObject> TODBatchListModelHandler = new JsonHandler<TODBatchListWrapperObject>();
        // The reply is parsed into the same wrapper type that is persisted, and its batch list
        // becomes the result handed to the base class.
        TODBatchListWrapperObject batchListWrapperObject = TODBatchListModelHandler.fromJsonString(resultString, TODBatchListWrapperObject.class);

        return batchListWrapperObject.getBatchList();
    }

}
