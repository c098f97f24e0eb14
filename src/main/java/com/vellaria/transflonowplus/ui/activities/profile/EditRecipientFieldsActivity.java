/*
 * Lets a fragment edit recipient details and then submits the updated registration, going to the
 * home screen on success. A caller starts it for a result with a RecipientHelper. The hosted
 * fragment calls back with the user and the recipient, which are kept in fields, saved across
 * recreation, and used to build an UpdateRegistrationOperation that a Processor runs. The observer
 * clears the operation id and hides the progress dialog, then either navigates home or shows the
 * error.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.BaseFillRecipientInfoFragment;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class EditRecipientFieldsActivity extends BaseActivity implements BaseFillRecipientInfoFragment.RegistrationActionListener {

	private static final String FRAGMENT_TAG_EDIT_RECIPIENT = BaseFillRecipientInfoFragment.class
			.getName();

	/**
	 * Both helpers stay null until the fragment calls back, and they go through the saved state so
	 * a recreated screen keeps them.
	 */
	private UserHelper mUserHelper;
	private RecipientHelper mRecipientHelper;

	/**
	 * -1 means no operation is in flight, and any value below 1 makes performRegisterOperation
	 * draw a fresh id from Processor.
	 */
	private long mRegisterOperationId = -1;

	public static void launchActivityForResult(Fragment fragment,
			RecipientHelper recipientHelper, int requestCode) {
		final Intent intent = new Intent(fragment.getActivity(),
				EditRecipientFieldsActivity.class);
		intent.putExtra("recipient_model_extra",
				recipientHelper);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_fragment_container);
		if (savedInstanceState == null) {
			placeProperFragment(FRAGMENT_TAG_EDIT_RECIPIENT, getIntent()
					.getExtras());
		} else {
			mUserHelper = savedInstanceState
					.getParcelable("user_model_extra");
			mRecipientHelper = savedInstanceState
					.getParcelable("recipient_model_extra");
		}
		// Set on every creation so that backing out reports RESULT_CANCELED; only a successful
		// update replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable("user_model_extra", mUserHelper);
		outState.putParcelable("recipient_model_extra",
				mRecipientHelper);
	}

	private void performRegisterOperation() {
		// A repeated submit while an operation is still running keeps its id; after onNext or
		// onError the id is back at -1.
		if (mRegisterOperationId < 1) {
			mRegisterOperationId = Processor.getId();
		}
		final Processor<RegistrationModel> processor = new Processor<RegistrationModel>();
		processor.performOperation(mRegisterOperationId,
				new UpdateRegistrationOperation(this, mUserHelper),
				mRegisterObserver);
	}

	private Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {

		@Override
		public void onNext(RegistrationModel result) {
			mRegisterOperationId = -1;

			hideProgressDialog();

			UIModeRoute uiModeRoute = new UIModeRoute();
			final Intent intent = uiModeRoute.createHomeIntent(EditRecipientFieldsActivity.this);
			setResult(RESULT_OK, intent);
			intent.putExtra("recipient_model_extra",
					mRecipientHelper);
			// SINGLE_TOP with CLEAR_TOP brings an existing home screen to the top and removes the
			// activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

		@Override
		public void onError(Throwable e) {
			mRegisterOperationId = -1;

			hideProgressDialog();
			showError(e);
		}
	};

	public void showRegistrationProgressDialog() {
		showProgressDialog(R.string.dialog_progress_registering);
	}

	/**
	 * The numbered variant belongs to the listener, but this screen does not act on it.
	 */
	@Override
	public void onRegistrationAction(int action, UserHelper userHelper,
			boolean fromProfile) {
		// do nothing
	}

	@Override
	public void onRegistrationAction(UserHelper userHelper,
			RecipientHelper recipientHelper) {
		mUserHelper = userHelper;
		mRecipientHelper = recipientHelper;
		showRegistrationProgressDialog();
		performRegisterOperation();
	}
}
