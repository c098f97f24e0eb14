/*
 * Shows vehicle models in a RecyclerView, one row per vehicle, and reports a tapped row's vehicle
 * to the listener given at construction. addVehiclesToList replaces the whole backing list and
 * redraws it. Binding stores each row's vehicle as the row view's tag, so the click listener made
 * in onCreateViewHolder can read the vehicle back without tracking positions. destroy drops the
 * listener, and clicks after that do nothing.
 */
package com.vellaria.transflonowplus.pridatra.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.pridatra.ui.listener.OnVehicleSelectedListener;
import com.vellaria.transflonowplus.pridatra.ui.viewholder.VehicleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<DWVehicleModel> mListOfVehicles;
    private final LayoutInflater mInflater;
    private OnVehicleSelectedListener mSelectCallback;

    public VehicleListAdapter(Context context, OnVehicleSelectedListener selectCallback) {
        mListOfVehicles = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mSelectCallback = selectCallback;
    }

    /**
     * A null list is ignored and keeps the current rows, while an empty list clears every row.
     */
    public void addVehiclesToList(List<DWVehicleModel> vehicles) {
        if (vehicles != null) {
            mListOfVehicles.clear();
            mListOfVehicles.addAll(vehicles);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_dw_vehicle, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set when the row is bound, so a click on a row with no tag yet finds
                // null and is ignored.
                DWVehicleModel vehicleModel = (DWVehicleModel) view.getTag();
                if (vehicleModel != null && view.getContext() != null && mSelectCallback != null) {
                    mSelectCallback.onVehicleSelected(vehicleModel);
                }
            }
        });

        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VehicleViewHolder) {
            processVehicleViewHolder((VehicleViewHolder) holder, position);
        }
    }

    private void processVehicleViewHolder(VehicleViewHolder holder, int position) {
        DWVehicleModel vehicleModel = mListOfVehicles.get(position);
        holder.itemView.setTag(vehicleModel);
        holder.setVehicleLabel(vehicleModel.getNumber());
        holder.setVehicleUsed(vehicleModel.isSelected());

        // Only the last row hides its border, so the list ends without a separator: with 3
        // vehicles, positions 0 and 1 show it and position 2 does not.
        if (position == mListOfVehicles.size() - 1) {
            holder.setBorderVisible(false);
        } else {
            holder.setBorderVisible(true);
        }
    }

    @Override
    public int getItemCount() {
        return mListOfVehicles.size();
    }

    public void destroy() {
        mSelectCallback = null;
    }
}
