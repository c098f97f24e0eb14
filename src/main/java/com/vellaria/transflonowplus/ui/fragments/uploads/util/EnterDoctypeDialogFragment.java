package com.vellaria.transflonowplus.ui.fragments.uploads.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;

/**
 * The <code>EnterDoctypeDialogFragment</code> is a convenient dialog to enter an arbitrary doctype
 * manually
 *
 * */
public class EnterDoctypeDialogFragment extends DialogFragment {

	/**
	 * Title from resources
	 * */
	private int mTitleResId;

	/**
	 * Defines extra string for title resource
	 * */
	private static final String EXTRA_TITLE = "title_extra";

	/**
	 * Defines the listener
	 *
	 * */
	private OnDoctypeEnteredListener mListener;

	/**
	 * Returns an instance of <code>EnterDoctypeDialogFragment</code>
	 *
	 * @param titleResId The title resource id
	 * @return Created fragment
	 * */
	public static DialogFragment getInstance(int titleResId) {

		Bundle bundle = new Bundle(1);
		bundle.putInt(EXTRA_TITLE, titleResId);

		EnterDoctypeDialogFragment fragment = new EnterDoctypeDialogFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);

		// -1 means no title was supplied. Unlike ChooseDoctypeDialogFragment, there is no default
		// title here.
		mTitleResId = getArguments().getInt(EXTRA_TITLE, -1);
		if (mTitleResId == -1) {
			throw new IllegalStateException("Title id can't be -1");
		}
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		try {
			// The host activity receives the entered doctype.
			mListener = (OnDoctypeEnteredListener) activity;
		} catch (ClassCastException e) {
			throw new IllegalArgumentException(
					"Activity must implement OnDoctypeChosenListener interface");
		}
	}

	/**
	 * Notifies parent activity
	 *
	 * @param doctypeText Entered text in dialog
	 * */
	private void onEntered(String doctypeText) {

		// With no listener, nothing is reported and the dialog stays open.
		if (mListener != null) {

			// Manually entered types always get the id "MAN", and the typed text becomes the name.
			DocTypeModel resultModel = new DocTypeModel("MAN", doctypeText);

			mListener.onDoctypeEntered(resultModel);
			getDialog().dismiss();
		}
	}

	/**
	 * Closes dialog when keyboard 'done' pressed
	 */
	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			// Only the Done action submits; returning false leaves other actions to default
			// handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {

				onEntered(v.getText().toString());
				return true;
			}

			return false;
		}
	};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final FragmentActivity activity = getActivity();

		// Creates input view
		View manualInputView = LayoutInflater.from(activity)
				.inflate(R.layout.fragment_dialog_manual_doctype_input, null);

		final EditText manualDoctypeEditText = (EditText) manualInputView
				.findViewById(R.id.et_manual_doctype);

		manualDoctypeEditText.setOnEditorActionListener(mEditorActionListener);

		// Builds dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(mTitleResId))
				.setView(manualInputView)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,final int which) {
                        // Reports the text as typed, with no trimming and no emptiness check.
                        onEntered(manualDoctypeEditText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Cancel reports nothing and only closes the dialog.
                        dialog.dismiss();
                    }
                });

		return builder.create();
	}

	/**
	 * The <code>OnDoctypeEnteredListener</code> interface implements
	 * necessary callback to inform about entered doctype
	 *
	 * */
	public interface OnDoctypeEnteredListener {

		/**
		 * Called on doctype inputted
		 *
		 * @param doctypeModel The model with id and name
		 * */
		void onDoctypeEntered(DocTypeModel doctypeModel);
	}

}
