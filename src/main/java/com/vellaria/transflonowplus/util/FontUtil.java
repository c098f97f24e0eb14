/*
 * Sets a text view's typeface to a sans-serif family name (regular, medium, light or condensed),
 * always in normal style, and creates the typeface anew on each call.
 */
package com.vellaria.transflonowplus.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's type faces, set on text views (buttons included).
 */
public class FontUtil {

    public static void setRegularTypeface(TextView view) {
        view.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public static void setMediumTypeface(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    public static void setLightTypeface(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public static void setCondensedTypeface(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }
}
