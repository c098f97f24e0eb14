/*
 * Shows a daily weather forecast for one coordinate in a list. Callers start it through launch,
 * which packs the forecast and nearest-city URIs, the coordinates and an optional date into the
 * intent. onCreate binds the views and keeps the date, and each onStart shows the spinner and runs
 * GetForecastOperation through Processor with those extras. The observer then adds a header with
 * the city name and country plus a ForecastAdapter over the daily entries, or shows an empty list
 * when the response code is not 200, and finally hides the spinner.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.weather.model.updated.DailyForecast;
import com.vellaria.transflonowplus.processor.weather.model.updated.ForecastResponse;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubCity;
import com.vellaria.transflonowplus.processor.weather.operations.GetForecastOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.BehaviorHelper;

import java.util.Collections;
import java.util.List;

public class ForecastActivity extends BaseActivity {

    /**
     * Query parameter name under which the weather key is appended to both service URLs.
     */
    private static final String WEATHER_APPID_KEY = "APPID";
    @NonNull
    private static final String EXTRA_FORECAST_URI = "uri_forecast_extra";
    @NonNull
    private static final String EXTRA_FIND_CITY_URI = "uri_find_city_extra";
    @NonNull
    private static final String EXTRA_COORDS = "coords_extra";
    @NonNull
    private static final String EXTRA_HIGHLIGHTED_DATE = "hightlighted_date_extra";

    private ProgressBar mProgress;
    private ListView mList;
    private TextView mEmpty;
    private ForecastHeader header;
    @Nullable
    private String highlightedDate;

    /**
     * The extras written here are the only input that onCreate and performOperation read, so keys
     * and value types must stay matched with those readers; findCity and the date may be null.
     */
    public static void launch(@NonNull Context context, @NonNull Uri forecast,@Nullable Uri findCity, @NonNull LatLng coords, @Nullable String toHighlightDate) {
        Intent intent = new Intent(context, ForecastActivity.class);
        intent.putExtra(EXTRA_FORECAST_URI, forecast);
        intent.putExtra(EXTRA_FIND_CITY_URI, findCity);
        intent.putExtra(EXTRA_COORDS, coords);
        intent.putExtra(EXTRA_HIGHLIGHTED_DATE, toHighlightDate);
        context.startActivity(intent);
    }

    /**
     * Opens the forecast for a point with the fleet's weather key, as the map screens do: both
     * service URLs (forecast, and the nearest cities for the fallback) carry the key as APPID.
     */
    public static void launch(@NonNull Context context, @NonNull String weatherKey, @NonNull LatLng coords, @Nullable String toHighlightDate) {
        // Appends APPID with the key to whatever base URL BehaviorHelper returns, keeping any
        // query parameters that URL already has.
        Uri forecast = Uri.parse(BehaviorHelper.getForecastUrl()).buildUpon()
                .appendQueryParameter(WEATHER_APPID_KEY, weatherKey).build();
        Uri findCity = Uri.parse(BehaviorHelper.getForecastNearCityUrl()).buildUpon()
                .appendQueryParameter(WEATHER_APPID_KEY, weatherKey).build();
        launch(context, forecast, findCity, coords, toHighlightDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forecast);
        addAlertsMessagesHomeIcons();

        /* Views */
        mProgress = (ProgressBar) findViewById(android.R.id.progress);
        mList = (ListView) findViewById(android.R.id.list);
        mEmpty = (TextView) findViewById(android.R.id.empty);

        // Read once here and passed to every adapter that showData builds, so the highlighted row
        // stays the same across reloads.
        highlightedDate = getIntent().getStringExtra(EXTRA_HIGHLIGHTED_DATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the forecast is fetched
        // again each time the activity becomes visible.
        setInProgress(true);
        performOperation();
    }

    /**
     * Initialize a {@link Processor} operation.
     */
    private void performOperation() {
        Intent intent = getIntent();
        Uri forecast = intent.getParcelableExtra(EXTRA_FORECAST_URI);
        Uri findCities = intent.getParcelableExtra(EXTRA_FIND_CITY_URI);
        LatLng coords  = intent.getParcelableExtra(EXTRA_COORDS);

        // Both observer callbacks end by hiding the spinner, so success and error alike leave the
        // list visible again.
        new Processor<ForecastResponse>().performOperation(Processor.getId(), new GetForecastOperation(this, forecast, findCities, coords), new SimpleObserver<ForecastResponse>() {
            @Override
            public void onNext(@NonNull ForecastResponse forecast) {
                // Any cod other than 200 is handled like no data: showData(null) shows the empty
                // view and sets an empty adapter.
                if (forecast.getCod() == 200)
                    showData(forecast);
                else
                    showData(null);

                setInProgress(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                showError(e);
                setInProgress(false);
            }
        });
    }

    private void setInProgress(boolean isInProgress) {
        // While loading, the list is made INVISIBLE rather than GONE, so it keeps its place in the
        // layout behind the spinner.
        mProgress.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
        mList.setVisibility(isInProgress ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Display the results on the list view.
     *
     * @param forecast the forecast response, or null to show the empty view.
     */
    private void showData(@Nullable ForecastResponse forecast) {
        // Removes the header from an earlier load before adding a new one, because onStart can
        // call this again on the same ListView and headers would otherwise pile up above the rows.
        if (mList.getHeaderViewsCount() > 0 && header != null) mList.removeHeaderView(header);

        List<DailyForecast> list;
        if (forecast != null) {
            SubCity city = forecast.getCity();
            header = new ForecastHeader(this);
            header.setName(city.getName());
            header.setAddress(city.getCountry());
            mList.addHeaderView(header);
            list = forecast.getList();
        } else {
            list = Collections.emptyList();
            mEmpty.setVisibility(View.VISIBLE);
        }

        // The adapter is rebuilt on each call; with a null response it gets an empty list, so no
        // rows remain from a previous load.
        ForecastAdapter adapter = new ForecastAdapter(this, list, highlightedDate);
        mList.setAdapter(adapter);

    }
}
