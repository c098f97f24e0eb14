/*
 * Lists the tracked load's stops by city. The delivery id comes from the host activity's intent
 * under "delivery_id". The load is fetched with CACHE_ONLY, and each result rebuilds mRows, which
 * the adapter shares, before notifying it.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.tracking;

import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveryByIdOperation;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.WithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of the tracked load, in order, under the tracking map.
 */
public class TrackingStopsListFragment extends BaseListFragment {

    private final List<DelegateAdapterDataModel> mRows = new ArrayList<>();
    private LoadInfoAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new LoadInfoAdapter(getActivity(), mRows);
        setListAdapter(mAdapter);
        // The id is -1 when the extra is missing, and it is passed on unchanged.
        long deliveryId = getActivity().getIntent().getLongExtra("delivery_id", -1);
        // This screen asks for CACHE_ONLY, where the load screens use CACHE_CLOUD_SOURCES.
        new Processor<LoadFullModel>().performOperation(Processor.getId(),
                new GetDeliveryByIdOperation(getActivity().getApplicationContext(), deliveryId, CachedOperation.CACHE_ONLY),
                new SimpleObserver<LoadFullModel>() {
                    @Override
                    public void onNext(LoadFullModel load) {
                        // Cleared first, so repeated results replace the rows rather than append
                        // to them.
                        mRows.clear();
                        for (StopModel stop : load.getStops()) {
                            // Stops without an address are skipped, so row positions need not
                            // match stop indexes. For example, stops [A, no address, C] give two
                            // rows.
                            if (stop.getAddress() != null) {
                                // Only the city is shown, as the title, with an empty subtitle.
                                mRows.add(new WithSubtitleDelegateAdapter.WithSubtitleDataModel(stop.getAddress().getCity(), ""));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }
}
