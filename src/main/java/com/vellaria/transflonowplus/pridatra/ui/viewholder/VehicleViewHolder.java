/*
 * Holds the label and border views of one vehicle row in a RecyclerView and lets the adapter set
 * its text, in-use marker and border.
 */
package com.vellaria.transflonowplus.pridatra.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

public class VehicleViewHolder extends RecyclerView.ViewHolder {

    private TextView vehicleLabel;
    private View border;

    public VehicleViewHolder(View itemView) {
        super(itemView);
        vehicleLabel = (TextView) itemView.findViewById(R.id.vehicle_label);
        border = itemView.findViewById(R.id.dw_vehicle_item_border);
    }

    public void setVehicleLabel(String label) {
        vehicleLabel.setText(label);
    }

    /**
     * Builds on the text already shown, so call it after setVehicleLabel; true appends " - In Use"
     * to that text once per call, and false leaves it as it is.
     */
    public void setVehicleUsed(boolean isUsed) {
        if (isUsed) {
            vehicleLabel.setText(vehicleLabel.getText().toString() + " - In Use");
        } else {
            vehicleLabel.setText(vehicleLabel.getText().toString());
        }
    }

    public void setBorderVisible(boolean isVisible) {
        if (isVisible) {
            border.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the border from layout, so the row's measured size changes, unlike
            // with INVISIBLE.
            border.setVisibility(View.GONE);
        }
    }
}
