/*
 * Shows the stops of one load in a vertical RecyclerView. onCreate reads the load id from the host
 * activity's intent and asks ProcessorHelper for that load with "cache_only". Each load delivered
 * to the observer builds a fresh DetailedStopAdapter and fills it stop by stop. Filling the list
 * uses listView, which only exists once onCreateView has run.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

import rx.Observer;

public class DetailedStopListFragment extends BaseFragment {
    public static final String EXTRA_LOAD_ID = "LOAD_ID";
    public static final String EXTRA_RECIPIENT_ID = "RECIP_ID";

    private RecyclerView listView;

    private long loadId;
    private DetailedStopAdapter stopAdapter;

    /**
     * onCompleted does nothing, and onError only logs, so a failed lookup leaves the list empty.
     */
    private Observer<LoadFullModel> loadObserver = new Observer<LoadFullModel>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            Log.e(DetailedStopListFragment.class.getSimpleName(), "getLoadById failed: " + e.getMessage());
        }

        @Override
        public void onNext(LoadFullModel load) {
            // Each delivered load replaces the adapter, so a repeated emission rebuilds the list
            // instead of appending to it.
            populateStopsList(load);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // -1 marks a missing id, and no request is made for it.
            loadId = extras.getLong(DetailedStopListFragment.EXTRA_LOAD_ID, -1);

            if (loadId != -1) {
                ProcessorHelper.getInstance().getDeliveryById(loadId, "cache_only", loadObserver);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_detailed_stops_list, null, false);
        listView = (RecyclerView) rootView.findViewById(R.id.detailed_stops_recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }


    private void populateStopsList(LoadFullModel load) {
        this.stopAdapter = new DetailedStopAdapter(getActivity(), load);
        // The adapter is attached before stops are added, so each addDetailedStop notifies the
        // live list of its insertion.
        listView.setAdapter(stopAdapter);

        for (StopModel stop : load.getStops()) {
            stopAdapter.addDetailedStop(stop);
        }
    }
}
