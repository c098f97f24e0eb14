/*
 * A full overlay inflated from its layout; MsgSetText puts the given message in its one text view.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

/**
 * Laid over the app while the carrier's system holds it locked, with the carrier's message.
 */
public class IntegrationAppLockedLayout extends FrameLayout {

    private final TextView mMessage;

    public IntegrationAppLockedLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_integration_app_locked, this, true);
        // Being clickable, the overlay consumes taps, so views beneath it get none.
        setClickable(true);
        mMessage = (TextView) findViewById(R.id.tv_app_locked_message);
    }

    public void MsgSetText(String message) {
        mMessage.setText(message);
    }
}
