/*
 * A SeekBar in an inflated layout, with this view as its change listener. The unlock listener
 * fires only when the finger is lifted at the maximum; any earlier release sets the progress back
 * to 0.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.stu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.vellaria.transflonowplus.R;

/**
 * A slider that must be dragged all the way to the end to act; let go earlier, it springs back.
 */
public class SlideToUnlock extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public interface OnUnlockListener {
        void onUnlock();
    }

    private final SeekBar mSeekBar;
    private OnUnlockListener mListener;

    public SlideToUnlock(Context context) {
        this(context, null);
    }

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_slide_to_unlock, this, true);
        mSeekBar = (SeekBar) findViewById(R.id.sb_slide_to_unlock);
        // With the maximum at 100, onStopTrackingTouch needs the thumb at 100 when released.
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        mListener = listener;
    }

    public void reset() {
        mSeekBar.setProgress(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the release is checked: reaching 100 mid-drag does nothing, and a release at 99
        // resets. After an unlock the progress stays at the maximum until reset is called.
        if (seekBar.getProgress() >= seekBar.getMax()) {
            if (mListener != null) {
                mListener.onUnlock();
            }
        } else {
            reset();
        }
    }
}
