/*
 * A TextView with white text over the multistop drawable; one setMultystop overload shows or hides
 * it, and the other writes the stop count.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.vellaria.transflonowplus.R;

/**
 * The multistop icon of a load: shown only for a load of several stops, with the number of its
 * stops on it in white.
 */
public class MultystopView extends AppCompatTextView {

    public MultystopView(Context context) {
        this(context, null);
    }

    public MultystopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.ic_multistop);
        setTextColor(Color.WHITE); // readable on the dark blue placeholder
    }

    public void setMultystop(boolean isMultistop) {
        setVisibility(isMultistop ? View.VISIBLE : View.GONE);
    }

    /**
     * Only writes the count, e.g. 3 shows "3"; visibility stays as the boolean overload last set
     * it.
     */
    public void setMultystop(int stopCount) {
        setText(String.valueOf(stopCount));
    }
}
