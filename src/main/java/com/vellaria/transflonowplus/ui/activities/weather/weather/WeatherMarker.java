/*
 * A horizontal map marker view that inflates its own icon and text, centres them, and pads them by
 * the half margin on a weather background. Callers set a condition code, which is mapped to one of
 * a fixed set of marker drawables. They also set a temperature, which is rounded up to a whole
 * number and formatted into a string resource.
 */
package com.vellaria.transflonowplus.ui.activities.weather.weather;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

/**
 * The marker for showing current temperature on map.
 */
public class WeatherMarker extends LinearLayout {

    // WIDGETS
    final private ImageView mIcon;
    final private TextView mText;

    public WeatherMarker(final Context context) {
        super(context);

        // inflate layout
        final View view = LayoutInflater.from(context).inflate(R.layout.marker_weather, this, true);

        mIcon = ((ImageView) view.findViewById(R.id.wm_icon));
        mText = ((TextView) view.findViewById(R.id.wm_text));

        // set layout parameters
        final int margin = context.getResources().getDimensionPixelOffset(R.dimen.margin_half);
        // Wrap-content in both directions keeps the marker only as large as its icon, text and
        // padding.
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.bg_weather);
        setPadding(margin, margin, margin, margin);
    }

    public void setIcon(final int code) {
        mIcon.setImageResource(getIconFromCode(code));
    }

    public void setTemperature(final double value) {
        // Math.ceil rounds up before the int cast, so 21.2 shows as 22 and -3.7 shows as -3.
        mText.setText(getContext().getString(R.string.temperature_marker, (int) Math.ceil(value)));
    }

    private
    @DrawableRes
    int getIconFromCode(final int code) {
        // Codes not listed below, such as 5 or 12, fall through the switch and return 0, which is
        // not a drawable id.
        int result = 0;
        switch (code) {
            case 1:
                result = R.drawable.ic_weather_01_marker;
                break;
            case 2:
                result = R.drawable.ic_weather_02_marker;
                break;
            case 3:
                result = R.drawable.ic_weather_03_marker;
                break;
            case 4:
                result = R.drawable.ic_weather_04_marker;
                break;
            case 9:
                result = R.drawable.ic_weather_09_marker;
                break;
            case 10:
                result = R.drawable.ic_weather_10_marker;
                break;
            case 11:
                result = R.drawable.ic_weather_11_marker;
                break;
            case 13:
                result = R.drawable.ic_weather_13_marker;
                break;
            case 50:
                result = R.drawable.ic_weather_50_marker;
                break;
        }
        return result;
    }

}
