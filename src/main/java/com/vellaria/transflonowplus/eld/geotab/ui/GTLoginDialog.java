/*
 * Shows a login form for Geotab credentials with a save-login checkbox whose state comes from the
 * stored flag. Ticking or unticking the box writes the flag and password to Chest at once, whether
 * or not the user goes on to log in. onStart replaces the button click handlers so that failed
 * validation keeps the dialog open. Results reach the caller through LoginDialogListener.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;

public class GTLoginDialog extends AlertDialog {

    /**
     * May be null; every call to it is guarded.
     */
    private LoginDialogListener mListener;

    private EditText mEmail;
    private EditText mPassword;
    private CheckBox mCheckbox;
    private TextView mTitle;
    private TextView mFooter;

    protected GTLoginDialog(final Context context, String title, String footer, String username, String password, LoginDialogListener listener) {
        super(context);

        mListener = listener;

        // The username is always pre-filled, but the password only when the save flag is already
        // set.
        boolean isChecked = Chest.getBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, false);

        View v = getLayoutInflater().inflate(R.layout.gt_login_layout, null);
        mEmail = (EditText) v.findViewById(R.id.username);
        mEmail.setText(username);
        mPassword = (EditText) v.findViewById(R.id.password);
        mCheckbox = (CheckBox) v.findViewById(R.id.chkbox_save_pw);
        mCheckbox.setChecked(isChecked);

        if (isChecked) {
            mPassword.setText(password);
        }

        // The title and footer views are touched only for non-empty text; otherwise they stay as
        // the layout defines them.
        if(!TextUtils.isEmpty(title)){
            mTitle  = (TextView)v.findViewById(R.id.tv_login_form_title);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }

        if(!TextUtils.isEmpty(footer)){
            mFooter  = (TextView)v.findViewById(R.id.tv_login_form_footer);
            mFooter.setVisibility(View.VISIBLE);
            mFooter.setText(footer);
        }


        // AlertDialog creates a button only after setButton is called, so these placeholder
        // handlers make the buttons exist for overrideOnClickListener.
        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.gt_login_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.label_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The password is read from the field at the moment of the toggle, so a password typed
        // after ticking the box is not saved here. It is saved by the presenter after a successful
        // login.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Chest.putBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, isChecked);

                if (!isChecked) {
                    Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, "");
                } else {
                    Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, mPassword.getText().toString().trim());
                }
            }
        });

        this.setView(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getButton returns the buttons only once the dialog has been created, so this must run
        // after super.onStart.
        overrideOnClickListener();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public EditText getEmail() {
        return mEmail;
    }

    public EditText getPassword() {
        return mPassword;
    }

    /**
     * A View.OnClickListener set directly on a button skips AlertDialog's automatic dismiss, so
     * the dialog closes only where dismiss is called here.
     */
    private void overrideOnClickListener() {
        final Button loginButton = getButton(AlertDialog.BUTTON_POSITIVE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmail.getText().toString();
                String password = mPassword.getText().toString();
                // Values are not trimmed; TextUtils.isEmpty rejects only zero-length text, so a
                // value made of spaces passes.
                boolean saveLogin = mCheckbox.isChecked() ? true : false;

                // The email is checked first, so when both fields are empty only the email error
                // appears.
                if (TextUtils.isEmpty(email)) {
                    mEmail.setError(GTLoginDialog.this.getContext().getString(R.string.gt_login_email_empty_error));
                } else if (TextUtils.isEmpty(password)) {
                    mPassword.setError(GTLoginDialog.this.getContext().getString(R.string.gt_login_password_empty_error));
                } else {
                    if (mListener != null) {
                        mListener.onLogin(email, password, saveLogin);
                    }
                    GTLoginDialog.this.dismiss();
                }
            }
        });

        final Button cancelButton = getButton(AlertDialog.BUTTON_NEGATIVE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close does not dismiss the dialog itself. The listener's onDismiss decides what
                // happens, and with no listener the button does nothing.
                if (mListener != null) {
                    mListener.onDismiss();
                }

            }
        });



    }

    interface LoginDialogListener{
        void onLogin(String username, String password, boolean saveLogin);
        void onDismiss();
    }

}
