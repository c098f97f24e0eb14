/*
 * An overlay whose button starts the system location settings screen from the context given to the
 * constructor.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vellaria.transflonowplus.R;

/**
 * Laid over the app while location services are off for a fleet that requires them; its button
 * opens the system's location settings.
 */
public class LocationServiceRestrictionLayout extends FrameLayout {

    public LocationServiceRestrictionLayout(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_location_service_restriction, this, true);
        // Clickable, so taps on the overlay do not reach the views behind it.
        setClickable(true);
        // The lambda keeps the constructor's context and starts the settings activity from it.
        findViewById(R.id.btn_location_settings).setOnClickListener(v ->
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }
}
