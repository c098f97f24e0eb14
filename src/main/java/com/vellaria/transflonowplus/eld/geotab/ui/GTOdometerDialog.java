/*
 * Asks for one odometer reading in a dialog that cannot be cancelled. The Submit handler is
 * replaced in onStart so that an empty entry shows an inline error and keeps the dialog open. A
 * non-empty entry goes to the listener, then the field is reset and the dialog closes.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

public class GTOdometerDialog extends AlertDialog {

    private OdometerDialogListener mListener;

    private EditText mOdometerInput;
    private TextView mErrorText;

    protected GTOdometerDialog(final Context context, OdometerDialogListener listener) {
        super(context);

        this.setCancelable(false);
        this.mListener = listener;

        View v = getLayoutInflater().inflate(R.layout.gt_odometer_layout, null);

        mErrorText = (TextView)v.findViewById(R.id.gt_odometer_error);
        // INVISIBLE keeps the error line's space in the layout until it is first needed.
        mErrorText.setVisibility(View.INVISIBLE);

        mOdometerInput = (EditText)v.findViewById(R.id.gt_odometer_input);
        mOdometerInput.setText("");

        // Setting the button is what makes AlertDialog create it, so overrideOnClickListener has a
        // button to attach to.
        this.setButton(DialogInterface.BUTTON_POSITIVE, "Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Real click handling is installed in onStart
            }
        });

        this.setView(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overrideOnClickListener();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void overrideOnClickListener(){
        // getButton only works after the dialog is created, which is why this runs from onStart.
        final Button loginButton = getButton(AlertDialog.BUTTON_POSITIVE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reading = mOdometerInput.getText().toString();
                // Only empty text is rejected; any other text is passed on exactly as typed.
                if(reading.isEmpty()){
                    mErrorText.setVisibility(View.VISIBLE);
                    mErrorText.setText("You cannot submit an empty odometer reading");
                }else{
                    mListener.submitOdometerReading(reading);
                    mErrorText.setVisibility(View.GONE);
                    // The field is cleared so that reopening the same dialog starts blank. The
                    // error is set to GONE rather than INVISIBLE.
                    mOdometerInput.setText("");
                    dismiss();
                }
            }
        });
    }

    interface OdometerDialogListener{
        void submitOdometerReading(String reading);
    }
}
