/*
 * Weather dial. It shows a drawable looked up by name, a temperature and a location. Each
 * controller update is applied on the UI thread. The location is visible only when viewState is 0
 * and is hidden, not removed, otherwise.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.v2.widget.controller.WeatherController;

import org.chromium.base.ThreadUtils;

/**
 * A Dial Widget that shows the weather icon, temperature and location.
 */
public class DialWidgetWeather extends DialWidgetBase implements WeatherController.WeatherListener {

    private ImageView mIcon;
    private TextView mLocation;
    /**
     * Text is set exactly as received, with no formatting or null handling.
     */
    private TextView mTemperature;

    public DialWidgetWeather(Context context, MenuItemConfigModel item) {
        super(context, item);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        dialView = layoutInflater.inflate(R.layout.widget_dial_weather, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_weather_small, this, false);

        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View rootView) {
        mTemperature = (TextView) rootView.findViewById(R.id.temperature);
        mLocation = (TextView) rootView.findViewById(R.id.location);
        mIcon = (ImageView) rootView.findViewById(R.id.imageWeatherIcon);

    }

    @Override
    public void onDataReceived(String image, String temperature, String location) {

        // All view writes run inside this UI-thread block, because the controller may call back
        // from another thread.
        ThreadUtils.runOnUiThread( new Thread( new Runnable() {
            @Override
            public void run() {

                System.out.println("**** view update: image: " + image + "; temp: " + temperature + "; loc: " + location + ";");

                Context c = DialWidgetWeather.this.getContext();
                mTemperature.setText(temperature);
                mLocation.setText(location);

                // The image string is matched as a drawable name in this app's package.
                // getIdentifier returns 0 when no drawable has that name.
                int id = DialWidgetWeather.this.getResources().getIdentifier(image, "drawable", c.getPackageName());
                mIcon.setImageResource(id);

                // INVISIBLE keeps the location's space in the layout while hiding it for any
                // viewState other than 0.
                mLocation.setVisibility(viewState == 0 ? VISIBLE : INVISIBLE);
            }
        }));
    }
}
