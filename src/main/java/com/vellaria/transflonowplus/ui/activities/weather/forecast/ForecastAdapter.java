/*
 * Binds each day of a forecast to a row showing temperature, weather icon, wind speed and compass
 * direction, snow, rain and date. getView reuses rows through a ViewHolder kept in the view tag
 * and feeds it values from the DailyForecast. Any missing part is replaced with the -410 marker,
 * and each setter checks for that marker to show a dash, hide a block or print Unknown. setDate
 * also compares the entry's day with the caller's date string and tints the matching row.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.processor.weather.model.updated.DailyForecast;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubMain;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubRain;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubSnow;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubWeather;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubWind;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ForecastAdapter extends BaseAdapter {

    @NonNull
    private final LayoutInflater mInflater;
    @NonNull
    private final List<DailyForecast> mItems;
    @Nullable
    private final String mHighlightedDate;

    ForecastAdapter(@NonNull Context context, @NonNull List<DailyForecast> items, @Nullable String highlightedDate) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        mHighlightedDate = highlightedDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a ViewHolder; a recycled convertView already carries one
        // in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_forecast, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder tag = (ViewHolder) convertView.getTag();

        // Store temporary values...
        DailyForecast df = getItem(position);
        SubMain main = df.getMain();
        List<SubWeather> weather = df.getWeather();
        SubWind wind = df.getWind();
        SubRain rain = df.getRain();
        SubSnow snow = df.getSnow();

        // -410 stands for a missing value, and the setters compare against exactly this number.
        // For example, a null wind gives -410 as the speed, which shows as a dash, and -410 as the
        // bearing, which formatBearing reports as Unknown.
        tag.setMainTemp(main != null ? main.getTemp() : -410);
        // Only the first weather entry picks the icon; a null or empty list falls back to the code
        // "default", which getIconFromCode maps to 0.
        tag.setIcon(weather != null && !weather.isEmpty() ? weather.get(0).getIcon() : "default");
        tag.setWindSpeed(wind != null ? wind.getSpeed() : -410);
        tag.setBearing(wind != null ? wind.getDeg() : -410);
        tag.setSnowAmount(snow != null ? snow.getVolume() : -410);
        tag.setRainAmount(rain != null ? rain.getVolume() : -410);
        // Called on every bind, because a recycled row's highlight background has to be set or
        // cleared each time.
        tag.setDate(df.getTimestamp(), mHighlightedDate);

        return convertView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DailyForecast getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        private final LinearLayout container;
        private final TextView mainTempTv;
        private final ImageView mIcon;
        private final TextView mWindSpeed;
        private final View mSnowLayout;
        private final TextView mSnowAmount;
        private final TextView mDay;
        private final TextView mMonth;
        private final TextView mWeekDay;
        private final TextView mWindCardinal;
        private final TextView mRainAmount;
        private final View mRainLayout;
        private final TextView mTime;
        /**
         * Used only to parse both dates in setDate; the pattern must match the text
         * DateFormatter.formatMillisToShortDate produces, or parsing fails and no row is
         * highlighted.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        public ViewHolder(@NonNull View root) {
            container = (LinearLayout) root.findViewById(R.id.ly_forecast_entry);

            mainTempTv = (TextView) root.findViewById(R.id.lif_main_temp);
            mIcon = (ImageView) root.findViewById(R.id.lif_icon);
            mWindSpeed  = (TextView) root.findViewById(R.id.lif_wind_speed);
            mSnowLayout = root.findViewById(R.id.lif_snow_layout);
            mSnowAmount = (TextView) root.findViewById(R.id.lif_snow);
            mDay = (TextView)root.findViewById(R.id.lif_day);
            mMonth = (TextView)root.findViewById(R.id.lif_month);
            mWeekDay = (TextView)root.findViewById(R.id.tv_forecast_week_day);
            mWindCardinal = (TextView) root.findViewById(R.id.lif_wind_cardinal);
            mRainAmount = (TextView) root.findViewById(R.id.lif_rain);
            mRainLayout = root.findViewById(R.id.lif_rain_layout);
            mTime = (TextView) root.findViewById(R.id.lif_time);
        }

        void highlight(){
            container.setBackgroundResource(R.color.light_blue_bg);
        }
        void removeHighlight(){
            container.setBackgroundResource(R.color.white);
        }

        /**
         * Rounds to the nearest whole degree before formatting, e.g. 21.6 becomes 22 and -0.4
         * becomes 0.
         */
        void setMainTemp(double temp) {
            if (temp != -410)
                mainTempTv.setText(mainTempTv.getContext().getResources().getString(R.string.temperature_forecast, (int) Math.round(temp)));
            else
                mainTempTv.setText("-");
        }

        public void setIcon(String iconCode) {
            mIcon.setImageResource(getIconFromCode(iconCode));
        }

        void setWindSpeed(double windSpeed) {
            // Rounded the same way as the temperature, e.g. 4.5 shows as 5.
            if (windSpeed != -410)
                mWindSpeed.setText(String.valueOf((int) Math.round(windSpeed)));
            else
                mWindSpeed.setText("-");
        }

        void setSnowAmount(double snow) {
            // Hidden with INVISIBLE rather than GONE, so the block keeps its space; rain below
            // follows the same rule.
            if (snow == -410) {
                mSnowLayout.setVisibility(View.INVISIBLE);
            } else {
                // Puts two single quotes after the text that StringUtils.processDecimal makes of
                // the amount.
                mSnowAmount.setText(String.format("%s''", StringUtils.processDecimal(snow)));
                mSnowLayout.setVisibility(View.VISIBLE);
            }
        }

        void setRainAmount(double rain) {
            if (rain == -410) {
                mRainLayout.setVisibility(View.INVISIBLE);
            } else {
                mRainAmount.setText(String.format("%s''", StringUtils.processDecimal(rain)));
                mRainLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * seconds is a Unix time in seconds; it is scaled to milliseconds both for the day
         * comparison and for the day, month and time shown.
         */
        void setDate(long seconds, String toHighLight) {
            boolean hl = false;
            // With no date to highlight, the row is simply cleared; any failure while formatting
            // or parsing is logged and also leaves the row unhighlighted.
            if (!TextUtils.isEmpty(toHighLight)){
                try {
                    // Both sides go through the same MM/dd/yyyy parse, so only the calendar day is
                    // compared and the time of day is dropped.
                    Date d1 = sdf.parse(DateFormatter.formatMillisToShortDate(seconds * 1000));
                    Date d2 = sdf.parse(toHighLight);

                    hl = d1.equals(d2);
                } catch (Exception e){
                    Log.e("ForecastAdapter", e.getMessage());
                }
            }

            if (hl) highlight();
            else removeHighlight();

            Date date = new Date(seconds * 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            mDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Month and weekday names are always in US English whatever the device locale; the
            // calendar itself uses the default time zone.
            mMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US));
            mWeekDay.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US));
            mTime.setText(DateFormatter.getHoursMinsFromDate(date, mTime.getContext()));
        }

        @DrawableRes
        private int getIconFromCode(String code){
            int resource = 0;
            switch (code){
                case "01d": case "01n": resource = R.drawable.ic_weather_01_details; break;
                case "02d": case "02n": resource = R.drawable.ic_weather_02_details; break;
                case "03d": case "03n": resource = R.drawable.ic_weather_03_details; break;
                case "04d": case "04n": resource = R.drawable.ic_weather_04_details; break;
                case "09d": case "09n": resource = R.drawable.ic_weather_09_details; break;
                case "10d": case "10n": resource = R.drawable.ic_weather_10_details; break;
                case "11d": case "11n": resource = R.drawable.ic_weather_11_details; break;
                case "13d": case "13n": resource = R.drawable.ic_weather_13_details; break;
                case "50d": case "50n": resource = R.drawable.ic_weather_50_details; break;
                default: resource = 0; break;
            }
            return resource;
        }

        void setBearing(double bearing) {
            String cardinal = formatBearing(bearing);
            // The compass point is placed before the wind label string, e.g. NE for a bearing of
            // 45.
            mWindCardinal.setText(String.format("%s %s", cardinal, mWindCardinal.getResources().getString(R.string.label_wind)));
        }


        private String formatBearing(double bearing) {
            String returnValue = "";
            // Bring negative bearings (-180 to 0) into the 0 to 360 range
            if (bearing < 0 && bearing >= -180) {
                bearing += 360;
            }

            // Anything still outside -180 to 360 after the shift, including the -410 missing
            // marker, reports Unknown.
            if (bearing > 360 || bearing < -180) {
                returnValue = "Unknown";
            } else {
                // With the converted offset, the value may be like 359 or 360.
                // But it's still from North.
                double sections = 22.5;
                double offset = 11.25;// offset is sections / 2;
                // Shifting by half a sector centres each name on its heading, and the modulo folds
                // 348.75 to 360 back to N. For example, 45 gives 56.25, and 56.25 / 22.5 = 2.5,
                // floor 2, NE; -90 becomes 270, giving 281.25 / 22.5 = 12.5, floor 12, W.
                double res = (bearing + offset) % 360;

                String[] cards = new String[] {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N"};
                // Here bearing lies in 0 to 360, so res is at least 0 and below 360 and the index
                // stays between 0 and 15.
                int position = (int) Math.floor(res / sections);
                returnValue = cards[position];
            }
            return returnValue;
        }



    }

}
