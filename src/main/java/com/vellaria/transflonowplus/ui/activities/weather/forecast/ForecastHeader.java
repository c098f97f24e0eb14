/*
 * Builds the list header that names the forecast place. The constructor inflates the row layout
 * into the header itself, sizes it as a ListView row and gives it padding and a tinted background;
 * setName and setAddress then fill the two texts.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

class ForecastHeader extends LinearLayout {

    private final TextView mName, mAddress;

    public ForecastHeader(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.list_item_forecast_place, this, true);

        mName = (TextView) findViewById(R.id.lifp_name);
        mAddress = (TextView) findViewById(R.id.lifp_address);

        // ListView rows use AbsListView.LayoutParams, so the header is set to fill the width and
        // wrap its height.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.margin_default);
        setPadding(padding, padding, padding, padding);

        setBackgroundColor(context.getResources().getColor(R.color.bg_forecast_header));
        setOrientation(HORIZONTAL);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setAddress(String address) {
        // An empty or null address leaves the address view as inflated, so its visibility then
        // comes from the layout alone.
        if (!TextUtils.isEmpty(address)){
            mAddress.setVisibility(VISIBLE);
            mAddress.setText(address);
        }
    }
}
