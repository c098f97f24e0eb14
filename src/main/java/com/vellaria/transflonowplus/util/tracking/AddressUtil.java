package com.vellaria.transflonowplus.util.tracking;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;

import java.text.DecimalFormat;

/**
 * Contains util methods for building a display address.
 */
public class AddressUtil {

    /**
     * Miles per meter, so 1609 m * 0.00062137 gives about 1.0 mile.
     */
    public static final double MILE_CONSTANT = 0.00062137;

    private static final String DELIMITER_COMMA_SPACE = ", ";
    private static final String DELIMITER_SPACE = " ";

    /**
     * Sets address as 'City, State'.
     * Example: 'Portland, OR', or only the city or the state when the other one is empty.
     * @param tv to set address
     * @param address to set
     */
    public static void setShortAddress(TextView tv, DirectionModel address) {
        tv.setText(buildShortAddress(address));
    }

    /**
     * City and state are trimmed before the emptiness test, so whitespace-only fields count as
     * empty. Returns an em dash for a null model or when both are blank, so the view never shows
     * an empty string.
     */
    public static String buildShortAddress(DirectionModel address) {
        if (address == null) {
            return "\u2014";
        } else if (TextUtils.isEmpty(address.getCity().trim())
                && TextUtils.isEmpty(address.getState().trim())) {
            return "\u2014";
        } else if (TextUtils.isEmpty(address.getCity().trim())) {
            return address.getState().trim();
        } else if (TextUtils.isEmpty(address.getState().trim())) {
            return address.getCity().trim();
        } else {
            return address.getCity().trim() + DELIMITER_COMMA_SPACE + address.getState().trim();
        }
    }

    /**
     * Sets address with zip code and country as 'City, State Zip, Country'.
     * Without a zip code only 'City, State' is set.
     * @param tv to set address
     * @param address to set
     */
    public static void setShortAddressWithZip(TextView tv, DirectionModel address) {
        tv.setText(buildShortAddressWithZip(address));
    }

    /**
     * With a blank zip the result equals buildShortAddress. Otherwise it appends " Zip, Country",
     * e.g. "Portland, OR" becomes "Portland, OR 97201, US". A blank city and state with a zip give
     * "— 97201, US".
     */
    public static String buildShortAddressWithZip(DirectionModel address) {
        if (address == null) {
            return "\u2014";
        } else if (TextUtils.isEmpty(address.getZip().trim())) {
            return buildShortAddress(address).trim();
        } else {
            return buildShortAddress(address).trim() + DELIMITER_SPACE + address.getZip().trim() + DELIMITER_COMMA_SPACE + address.getCountry().trim();
        }
    }

    /**
     * Gets full address.
     * For example: 'Avenue street 1[,] Avenue street 2 [,] Avenue street 3'
     * where [,] are added delimiters if field is not empty
     *
     * @param address from which part of address built
     * @return full street address
     */
    public static String buildFullStreetAddressByRaws(DirectionModel address) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(address.getRawLine1())) {
            builder
                    .append(address.getRawLine1());
        }
        if (!TextUtils.isEmpty(address.getRawLine2())) {
            if (builder.length() != 0) {
                builder.append(DELIMITER_COMMA_SPACE);
            }
            builder.append(address.getRawLine2());
        }
        if (!TextUtils.isEmpty(address.getRawLine3())) {
            if (builder.length() != 0) {
                builder.append(DELIMITER_COMMA_SPACE);
            }
            builder.append(address.getRawLine3());
        }

        return builder.toString();
    }

    /**
     * Gets full street address.
     * For example: 'Avenue street 1[,] Avenue street 2 [,] Avenue street 3'
     * where [,] are added delimiters if field is not empty
     *
     * @param address from which part of address built
     * @return full street address
     */
    public static String buildFullStreetAddress(DirectionModel address) {
        // Joins the three raw lines the same way as buildFullStreetAddressByRaws.
        // makeAddressForGeocoder builds its street part from this method.
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(address.getRawLine1())) {
            builder
                    .append(address.getRawLine1());
        }
        if (!TextUtils.isEmpty(address.getRawLine2())) {
            if (builder.length() != 0) {
                builder.append(DELIMITER_COMMA_SPACE);
            }
            builder.append(address.getRawLine2());
        }
        if (!TextUtils.isEmpty(address.getRawLine3())) {
            if (builder.length() != 0) {
                builder.append(DELIMITER_COMMA_SPACE);
            }
            builder.append(address.getRawLine3());
        }

        return builder.toString();
    }

    /**
     * "#.0" drops the leading zero and rounds to one decimal, so 805 m gives ".5". Below 0.09
     * miles three decimals are kept: 100 m is 0.062137 mi and shows as ".062".
     */
    public static String getFormattedDistance(float distanceInMeters, Context context) {
        double distanceInMiles = distanceInMeters * MILE_CONSTANT;
        DecimalFormat df;
        if (distanceInMiles >= 10) {
            df = new DecimalFormat("#.0");
        } else if (distanceInMiles >= 0.09f) {
            df = new DecimalFormat("#.0");
        } else {
            df = new DecimalFormat("#.000");
        }
        return df.format(distanceInMiles) + DELIMITER_SPACE + context.getResources().getString(R.string.miles_distance_postfix);
    }

    /**
     * Builds a single line from the first address lines of a Geocoder result.
     */
    public static String createAddressLine(Address address) {
        StringBuilder suggestColumnTextBuilder = new StringBuilder();
        if (address.getAddressLine(0) != null) {
            suggestColumnTextBuilder.append(address.getAddressLine(0));
            suggestColumnTextBuilder.append(DELIMITER_COMMA_SPACE);
        }
        if (address.getAddressLine(1) != null) {
            suggestColumnTextBuilder.append(address.getAddressLine(1));
            suggestColumnTextBuilder.append(DELIMITER_COMMA_SPACE);
        }
        if (address.getAddressLine(2) != null) {
            suggestColumnTextBuilder.append(address.getAddressLine(2));
            suggestColumnTextBuilder.append(DELIMITER_COMMA_SPACE);
        }
        // Removes the ", " left after the last appended line, e.g. "1 Main St, Portland, " becomes
        // "1 Main St, Portland". On an empty builder lastIndexOf returns -1, which never equals
        // -2, so nothing is deleted.
        if (suggestColumnTextBuilder.lastIndexOf(DELIMITER_COMMA_SPACE) == suggestColumnTextBuilder.length() - 2
                && suggestColumnTextBuilder.length() >= 2) {
            suggestColumnTextBuilder.delete(suggestColumnTextBuilder.length() - 2, suggestColumnTextBuilder.length());
        }
        return suggestColumnTextBuilder.toString();
    }

    /**
     * Makes address format before requesting to geocoder
     */
    public static String makeAddressForGeocoder(DirectionModel address) {
        // The order is street, then a space, then "City, State Zip, Country", e.g. "1 Main St
        // Portland, OR 97201, US". The space is added only when the street part is non-empty, so
        // there is no leading space.
        StringBuilder builder = new StringBuilder();
        builder.append(AddressUtil.buildFullStreetAddress(address));
        if(builder.length() != 0) {
            builder.append(DELIMITER_SPACE);
        }
        builder.append(AddressUtil.buildShortAddressWithZip(address));
        return builder.toString();
    }
}
