/*
 * Narrows a recipient's delivery list by a filter name and value, applying the filter only when
 * reading from local storage.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.LogUtils;

/**
 * Reuses the parent's network fetch and persistence unchanged. Only the local read applies the
 * filter, so the fresh result is read back through it once persisted.
 */
public class GetFilteredDeliveriesOperation extends GetDeliveriesByRecipientOperation{

    private static final String TAG = LogUtils.makeLogTag(GetFilteredDeliveriesOperation.class);
    /**
     * Passed unchanged as the filter argument to the local query.
     */
    private final String mFilter;
    private final String mFilterValue;

    public GetFilteredDeliveriesOperation(Context context, String recipientId, String dataSourceKey, String filter, String filterValue) {
        super(context, recipientId, dataSourceKey);

        mFilter = filter;
        mFilterValue = filterValue;
    }

    @Override
    protected void updatePersisted(LoadShortListModel updated) throws JustThrowable {
        super.updatePersisted(updated);
        // Replaces the full fetched list with the filtered stored result, so the returned model
        // matches what getPersisted would give.
        updated.setDeliveries(getPersisted().getDeliveries());
    }

    @Override
    protected LoadShortListModel getPersisted() throws JustThrowable {
        LoadShortListModel wrapper = new LoadShortListModel();
        // Only the filter value is lowercased before querying; the filter name is passed as is.
        wrapper.setDeliveries(mProviderHelper.getFilteredDeliveries(mRecipientId, mFilter, mFilterValue.toLowerCase()));
        return wrapper;
    }
}
