/*
 * Binds each point of interest in an ArrayAdapter's list to a details row. A tap on the row's
 * forecast button goes to the callback given at construction, with that point's coordinates. Every
 * field is set on every bind, so a recycled row carries nothing over from the point it showed
 * before.
 */
package com.vellaria.transflonowplus.ui.adapters.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;

import java.util.List;

/**
 * The details row of a point of interest chosen on a map: name, two description lines, price,
 * and a forecast button where the fleet allows weather.
 */
public class POIDetailsAdapter extends ArrayAdapter<PointOfInterest> {

    /** Asks for the forecast at a point. */
    public interface ForecastButtonAction {
        void OnForecastButtonClicked(LatLng point);
    }

    private final ForecastButtonAction mForecastButtonAction;

    public POIDetailsAdapter(Context context, List<PointOfInterest> points, ForecastButtonAction forecastButtonAction) {
        super(context, R.layout.list_item_poi_details, points);
        mForecastButtonAction = forecastButtonAction;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_poi_details, parent, false);
        final PointOfInterest point = getItem(position);
        ((TextView) view.findViewById(R.id.tv_poi_name)).setText(point.getName());
        ((TextView) view.findViewById(R.id.tv_poi_line2)).setText(point.getDescriptionLine2());
        ((TextView) view.findViewById(R.id.tv_poi_line3)).setText(point.getDescriptionLine3());
        ((TextView) view.findViewById(R.id.tv_poi_price)).setText(point.getPrice());
        View forecast = view.findViewById(R.id.btn_poi_forecast);
        // Visibility is set both ways on every bind; setting only GONE would leave a recycled
        // row's button hidden for a point that does allow the forecast.
        forecast.setVisibility(point.isForecastAllowed() ? View.VISIBLE : View.GONE);
        // The listener captures this bind's point and builds the LatLng from its latitude and
        // longitude at tap time. It is set even while the button is hidden.
        forecast.setOnClickListener(v -> mForecastButtonAction.OnForecastButtonClicked(
                new LatLng(point.getLatitude(), point.getLongitude())));
        return view;
    }
}
