/*
 * Shows a list headed by the load's number for the "load_id" argument. It fetches the full load
 * through GetDeliveryByIdOperation with CACHE_CLOUD_SOURCES. Each result replaces the adapter's
 * backing list with a single header row and notifies the adapter. Errors go to showError.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveryByIdOperation;
import com.vellaria.transflonowplus.ui.adapters.loads.ContentsInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of one load, fetched by its id, under the load's number.
 */
public class ContentsInfoFragment extends BaseListFragment {

    /**
     * Shared with mAdapter and changed in place, so notifyDataSetChanged is enough to refresh the
     * list.
     */
    private final List<DelegateAdapterDataModel> mAdapterList = new ArrayList<>();
    private ContentsInfoAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new ContentsInfoAdapter(getActivity(), mAdapterList);
        setListAdapter(mAdapter);
        // Bundle.getLong gives 0 when "load_id" is missing, and that 0 is passed on as the id.
        long loadId = getArguments().getLong("load_id");
        new Processor<LoadFullModel>().performOperation(Processor.getId(),
                new GetDeliveryByIdOperation(getActivity().getApplicationContext(), loadId, CachedOperation.CACHE_CLOUD_SOURCES),
                new SimpleObserver<LoadFullModel>() {
                    @Override
                    public void onNext(LoadFullModel load) {
                        // getString needs an attached fragment, so results that arrive after
                        // detaching are dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Cleared first, so a second result replaces the header instead of adding
                        // another.
                        mAdapterList.clear();
                        // The header reads as the contents label, then " #", then the display
                        // number, for example "Contents #1234".
                        mAdapterList.add(new HeaderDelegateAdapter.HeaderDataModel(getString(R.string.label_contents)
                                + " #" + load.getShortModel().getDisplayLoadNumber()));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }
}
