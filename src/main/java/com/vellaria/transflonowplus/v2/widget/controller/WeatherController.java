/*
 * Polls a weather service for the last known location and feeds an icon name, a temperature text
 * and a place name to WeatherListener objects. The constructor starts a Timer that calls
 * getWeatherForecast, and onRefresh calls it directly. Each result or failure goes through
 * sendEvent, which stores the three values and notifies every listener. addListener and
 * onViewChange replay the stored values, which start as "wi_refresh", an empty temperature and
 * "---".
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.weather.model.WeatherLocModel;
import com.vellaria.transflonowplus.processor.weather.operations.GetWeatherOperation;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherController implements DialLayout.ViewChangeListener {
    private ArrayList<WeatherListener> listeners = new ArrayList<>(10);

    private static final String WEATHER_APPID_KEY = "APPID";

    private Context context;
    private final Timer timer = new Timer();
    private String temperature;
    private String location;
    private String image;

    public WeatherController(Context context) {
        this.context = context;
        this.image = "wi_refresh";
        this.temperature = "";
        this.location = "---";

        TimerTask timerTask = new TimerTask() {
            @Override public void run() {
                getWeatherForecast();
            }
        };

        // Runs at once and then every 3,600,000 ms (one hour) until stop(), on the Timer's own
        // thread, so listeners can be called off the main thread.
        timer.schedule(timerTask, 0, 60 * 60 * 1000);
    }

    /** Ends the hourly polling and its thread. */
    public void stop() {
        timer.cancel();
    }

    private void getWeatherForecast() {
        String apiKey = Chest.getRecipientActived(context).getWeatherKey();
        float latitude = Chest.getLastKnownLatitude();
        float longitude = Chest.getLastKnownLongitude();

        // If either coordinate equals 360, no request is made and the failure icon is sent with
        // empty texts.
        if ((latitude != 360) && (longitude != 360)) {
            LatLng coords = new LatLng(latitude, longitude);
            String baseLocationUrl = BehaviorHelper.getWeatherLocUrl();
            // Only the APPID parameter is added to the base URL. The coordinates go to
            // GetWeatherOperation separately.
            Uri locationWeatherUri = Uri.parse(baseLocationUrl)
                    .buildUpon()
                    .appendQueryParameter(WEATHER_APPID_KEY, apiKey).build();

            Processor<WeatherLocModel> locationTypeProcessor = new Processor<>();
            locationTypeProcessor.performOperation(Processor.getId(),
                    new GetWeatherOperation(context, locationWeatherUri, coords),
                    new SimpleObserver<WeatherLocModel>() {
                        @Override public void onNext(WeatherLocModel model) {
                            // Only code 200 counts as success. Any other code, like an error
                            // reaching onError, sends "ic_wi_cloud_refresh" with an empty
                            // temperature and location, and these overwrite the stored values.
                            if (model.getCode() == 200) {
                                WeatherController.this.location = model.getName();
                                // The temperature is cast to int, which drops the fraction, and
                                // gets a degree sign. For example, 21.7 becomes "21°" and -3.6
                                // becomes "-3°".
                                WeatherController.this.temperature = Integer.toString((int) model.getMain().getTemp()) + "\u00b0";
                                // The service's icon code gets the "wi_" prefix, the same form as
                                // the "wi_refresh" name set in the constructor.
                                WeatherController.this.image = "wi_" + model.getIcon();

                                sendEvent(image, temperature, location);
                            } else {
                                sendEvent("ic_wi_cloud_refresh", "", "");
                            }
                        }

                        @Override public void onError(Throwable e) {
                            sendEvent("ic_wi_cloud_refresh", "", "");
                        }
                    });
        } else {
            sendEvent("ic_wi_cloud_refresh", "", "");
        }
    }

    public void addListener(WeatherListener listener) {
        listeners.add(listener);

        listener.onDataReceived(image, temperature, location);
    }

    @Override public void onViewChange(int mode) {
        sendEvent(image, temperature, location);
    }

    public void removeListener(WeatherListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the values before notifying, so a listener added later, or a view change, replays the
     * latest result, including a failure.
     */
    private void sendEvent(String image, String temperature, String location) {
        this.image = image;
        this.temperature = temperature;
        this.location = location;

        for (WeatherListener listener : listeners) {
            listener.onDataReceived(image, temperature, location);
        }
    }

    @Override public void onRefresh() {
        getWeatherForecast();
    }

    public interface WeatherListener {
        void onDataReceived(String image, String temperature, String location);
    }
}
