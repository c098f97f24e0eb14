/*
 * Binds each truck stop in an ArrayAdapter's list to one row that shows only its name.
 */
package com.vellaria.transflonowplus.ui.adapters.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;

import java.util.List;

/**
 * The details row of a truck stop chosen on the map: its name.
 */
public class AddressAdapter extends ArrayAdapter<TruckstopModel> {

    public AddressAdapter(Context context, List<TruckstopModel> truckstops) {
        // The superclass receives the same layout that getView inflates itself, so only this
        // override decides how the row looks.
        super(context, R.layout.list_item_truckstop_details, truckstops);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since every row has this one layout; only the name is
        // rebound.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_truckstop_details, parent, false);
        ((TextView) view.findViewById(R.id.tv_truckstop_name)).setText(getItem(position).getName());
        return view;
    }
}
