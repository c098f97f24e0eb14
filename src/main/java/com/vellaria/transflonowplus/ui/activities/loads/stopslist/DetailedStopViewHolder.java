/*
 * Holds the views of one stop row, looked up once in the constructor. DetailedStopAdapter calls
 * one position method (top, middle or bottom) and one marker method (pickup or dropoff) on each
 * bind. Together these set the row label, the marker shown and which connector lines are drawn.
 * INVISIBLE, not GONE, is used for markers and connectors so every row keeps the same layout.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

public class DetailedStopViewHolder extends RecyclerView.ViewHolder {
    public TextView mCompanyName;
    public TextView mRawLine1;
    public TextView mAddress;
    public TextView mContactName;
    public TextView mPhoneNumber;
    /**
     * Holds the From/Stop/To label set by the position methods.
     */
    public TextView mToFrom;

    private ImageView toMarker;
    private ImageView fromMarker;
    private View topDirectional;
    private View bottomDirectional;

    public DetailedStopViewHolder(View v) {
        super(v);
        mCompanyName = (TextView) v.findViewById(R.id.tv_stop_company_name);
        mRawLine1 = (TextView) v.findViewById(R.id.tv_stop_address_line_1);
        mAddress = (TextView) v.findViewById(R.id.tv_stop_address_city_state_zip);
        mContactName = (TextView) v.findViewById(R.id.tv_stop_contact_name);
        mPhoneNumber = (TextView) v.findViewById(R.id.tv_stop_phone_number);
        mToFrom = (TextView) v.findViewById(R.id.tv_stop_num_label);
        toMarker = (ImageView) v.findViewById(R.id.stop_details_to_marker);
        fromMarker = (ImageView) v.findViewById(R.id.stop_details_from_marker);
        topDirectional = v.findViewById(R.id.stop_details_top_directional);
        bottomDirectional = v.findViewById(R.id.stop_details_bottom_directional);
    }

    /**
     * Pickup rows show the from-marker, and dropoff rows show the to-marker.
     */
    public void setAsPickupView() {
        toMarker.setVisibility(View.INVISIBLE);
        fromMarker.setVisibility(View.VISIBLE);
    }

    public void setAsDropoffView() {
        toMarker.setVisibility(View.VISIBLE);
        fromMarker.setVisibility(View.INVISIBLE);
    }

    /**
     * The first row hides its upper connector, so the line starts at this stop.
     */
    public void setupTopItem() {
        mToFrom.setText("From:");
        topDirectional.setVisibility(View.INVISIBLE);
        bottomDirectional.setVisibility(View.VISIBLE);
    }

    /**
     * The label uses the adapter position, so position 2 reads "Stop 2:".
     */
    public void setupMiddleItem(int position) {
        mToFrom.setText("Stop " + position + ":");
        topDirectional.setVisibility(View.VISIBLE);
        bottomDirectional.setVisibility(View.VISIBLE);
    }

    /**
     * The last row hides its lower connector, so the line ends at this stop.
     */
    public void setupBottomItem() {
        mToFrom.setText("To:");
        topDirectional.setVisibility(View.VISIBLE);
        bottomDirectional.setVisibility(View.INVISIBLE);
    }
}
