/*
 * Computes the measure specs DialLayout uses for each child from the layout width and the current
 * state. The caller sets the width and state, calls calculate(position), then reads getWidthMS and
 * getHeightMS, which hold the last result. Every spec is in AT_MOST mode, with its size taken as a
 * fraction of the width.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.view.View;

public class DialSizeCalculator {

    /**
     * DialLayout.setDialElements sizes the dials with these.
     */
    public static final float DIAL_PROPORTION_SMALL = 0.3148f;
    public static final float DIAL_PROPORTION_LARGE = 0.3981f;
    /**
     * Column height as a fraction of the width: a width of 1080 gives 150px.
     */
    private static final float DIAL_PROPORTION_COLUMN = 0.1389f;

    private int width = 0;
    private int widthMS = 0;
    private int heightMS = 0;

    private int viewState = DialLayout.DIAL;

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidthMS() {
        return widthMS;
    }

    public int getHeightMS() {
        return heightMS;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    private int getSizeMS(float dimens) {
        // getMode applied to AT_MOST returns AT_MOST itself, so the spec allows up to width *
        // dimens; for example, 0.3148 * 1080 gives 339.
        return View.MeasureSpec.makeMeasureSpec((int) (width * dimens), View.MeasureSpec.getMode(View.MeasureSpec.AT_MOST));
    }

    private int getWidthMSColumn() {
        // A third of the width: a width of 1080 gives 360.
        return View.MeasureSpec.makeMeasureSpec(width / 3, View.MeasureSpec.getMode(View.MeasureSpec.AT_MOST));
    }

    private int getHeightMSColumn() {
        float heightMS = DIAL_PROPORTION_COLUMN * width;
        return View.MeasureSpec.makeMeasureSpec((int) heightMS, View.MeasureSpec.getMode(View.MeasureSpec.AT_MOST));
    }

    /**
     * Positions 0 and 1 get the small square size and position 2 the large one; in dial state any
     * other position changes nothing and leaves the previous specs. Column state gives every
     * position the same size.
     */
    public void calculate(int position) {
        if (isDialView()) {
            if (isSmallDial(position)) {
                calculateWidthHeightDial(DIAL_PROPORTION_SMALL);
            }

            if (isLargeDial(position)) {
                calculateWidthHeightDial(DIAL_PROPORTION_LARGE);
            }
        } else {
            calculateWidthHeightColumn();
        }
    }

    private boolean isDialView() {
        return viewState == DialLayout.DIAL;
    }

    private boolean isLargeDial(int position) {
        return position == 2;
    }

    private boolean isSmallDial(int position) {
        return position == 0 || position == 1;
    }

    private void calculateWidthHeightColumn() {
        widthMS = getWidthMSColumn();
        heightMS = getHeightMSColumn();
    }

    private void calculateWidthHeightDial(float proportion) {
        widthMS = getSizeMS(proportion);
        heightMS = getSizeMS(proportion);
    }
}
