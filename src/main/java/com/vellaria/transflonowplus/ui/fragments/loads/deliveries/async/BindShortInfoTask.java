/*
 * Binds the short form of a load, where both the legs hook and the carrier-instructions hook add
 * nothing, so the page shows only the base rows. After the base binding and adapter refresh, it
 * tells the callback that binding has finished.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries.async;

import android.content.Context;
import android.widget.BaseAdapter;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

public class BindShortInfoTask extends BaseBindLoadInfoTask<LoadShortModel> {
    private static final String TAG
            = Log.getNormalizedTag(BindFullInfoTask.class);
    /**
     * Called on every completion, including a failed bind, so it must be non-null.
     */
    private FinishBindCallback mCallback;

    public BindShortInfoTask(Context context,
                             LoadInfoAdapter.OnLoadViewEvents mViewListener,
                             LoadShortModel load,
                             BaseAdapter adapter,
                             List<DelegateAdapterDataModel> adapterList,
                             RecipientHelper recipient,
                             FinishBindCallback callback,
                             boolean isFromCache) {
        super(context, mViewListener, load, adapter, adapterList, recipient, isFromCache);
        mCallback = callback;
    }

    @Override
    protected void addLegs() {
        // do nothing
    }

    @Override
    protected void addCarrierSpecialInstructions() {
        // do nothing
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The base binding runs first, so the callback sees the refilled list with the adapter
        // already notified.
        super.onPostExecute(result);
        mCallback.onBindFinish();
    }

    public interface FinishBindCallback {
        void onBindFinish();
    }
}
