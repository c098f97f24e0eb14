/*
 * A layout shifted horizontally by a fraction of its own width, turned into a pixel translation
 * when the fraction is set.
 */
package com.jaltelix.util.ui.view.xyfraction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout moved along x by fractions of its own width: 1 moves it one width to the right.
 */
public class XYFractionLinearLayout extends LinearLayout {
    private float xFraction;

    public XYFractionLinearLayout(Context context) {
        super(context);
    }

    public XYFractionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getXFraction() {
        return xFraction;
    }

    public void setXFraction(float fraction) {
        xFraction = fraction;
        // A width of 400 px at 0.5 shifts it 200 px; before layout the width is 0, so nothing
        // moves, and a later resize does not reapply the stored fraction.
        setTranslationX(getWidth() * fraction);
    }
}
