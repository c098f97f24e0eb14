/*
 * Builds a fixed list for the stop given as "extra_stop": a header row, then one row for each
 * non-empty address line, always in the same order. Nothing is fetched; the rows are built once
 * and given to a new LoadInfoAdapter.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.stop;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.WithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One stop of a load (given as "extra_stop"): a header, then the stop's company, street, city with
 * state and zip, contact name and phone, as the stops list shows them.
 */
public class StopsHeaderedListFragment extends BaseListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StopModel stop = getArguments().getParcelable("extra_stop");
        List<DelegateAdapterDataModel> rows = new ArrayList<>();
        rows.add(new HeaderDelegateAdapter.HeaderDataModel(getString(R.string.label_stop)));
        // A missing stop or address leaves only the header row.
        DirectionModel address = stop == null ? null : stop.getAddress();
        if (address != null) {
            for (String line : new String[]{address.getCompany(), AddressUtil.buildFullStreetAddressByRaws(address),
                    address.buildCityStateZip(), address.getName(), address.getPhoneNumber()}) {
                // Null or empty lines are skipped. An address without a company, for example,
                // starts with the street.
                if (line != null && !line.isEmpty()) {
                    // Each line is a title with an empty subtitle.
                    rows.add(new WithSubtitleDelegateAdapter.WithSubtitleDataModel(line, ""));
                }
            }
        }
        setListAdapter(new LoadInfoAdapter(getActivity(), rows));
    }
}
