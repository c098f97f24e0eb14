/*
 * Picks one of three font assets from the styledSize attribute of the StyledText styleable and
 * loads it as a Typeface, creating a new one from assets on every call.
 */
package com.jaltelix.plugin.a_android.ui.component.common.styledtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.jaltelix.plugin.R;

public class StyledTypefaceProvider {
    private final static int INDEX_SMALL = 0;
    private final static int INDEX_MEDIUM = 1;
    private final static int INDEX_LARGE = 2;

    private final static String FONT_NAME_LARGE = "fonts/MuseoSans-700.otf";
    private final static String FONT_NAME_MEDIUM = "fonts/MuseoSans-500.otf";
    private final static String FONT_NAME_SMALL = "fonts/MuseoSans-300.otf";


    public Typeface getStyledTypeFace(Context context, AttributeSet attrs) {
        //determine size of the text using the "styledSize" attribute of the "StyledText" styleable
        Integer sizeIndex = INDEX_MEDIUM;
        // With null attrs, or when styledSize is not set, the size stays medium.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StyledText, 0, 0);
            if (a.hasValue(R.styleable.StyledText_styledSize)) {
                sizeIndex = a.getInt(R.styleable.StyledText_styledSize, INDEX_MEDIUM);
            }
            // The TypedArray must be recycled once it has been read.
            a.recycle();
        }

        // return custom font based on defined index
        Typeface typeface;
        switch (sizeIndex) {
            case INDEX_SMALL:
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_SMALL);
                break;
            case INDEX_LARGE:
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_LARGE);
                break;
            // Any value other than 0 or 2 also ends up here, so styledSize 5 gives the medium font
            // just as 1 does.
            default:
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_MEDIUM);
                break;
        }

        return typeface;
    }
}
