/*
 * Unlocks the app for a locked user and reports the outcome to a listener. loginEvent checks the
 * typed driver ID and password against the stored field values. A match deletes the
 * APP_LOCKED_BY_USER flag from Chest and opens the home screen, and any mismatch clears the input
 * and shows an error. A remote recipient-validation response is also handled: it unlocks only when
 * it carries no error and a non-empty recipient ID, and it then writes the remembered password
 * onto the stored active recipient.
 */
package com.vellaria.transflonowplus.flavors.features.applock;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

public class AppLockIntegrationManager
{
	private static final String TAG = AppLockIntegrationManager.class.getSimpleName();
	private AppLockIntegrationListener listener;
	private Context context;
	/**
	 * A value of -1 means no validation request is pending. The observer callbacks reset it to -1
	 * on both success and error.
	 */
	private long validationOperationId = -1;
	private ValidationRecipientObserver validationRecipientObserver = new ValidationRecipientObserver();
	private String enteredPassword;

	public AppLockIntegrationManager(AppLockIntegrationListener listener, Context context)
	{
		this.listener = listener;
		// Holding the application context rather than the caller's keeps a short-lived component,
		// such as an Activity, from being kept reachable by this manager.
		this.context = context.getApplicationContext();
	}

	public void loginEvent(String enteredDriverID, String enteredPassword, FieldHelper driverIdField, FieldHelper passwordField)
	{
		// The password is remembered before the check so that a later setRecipientPassword call
		// writes this same value.
		this.enteredPassword = enteredPassword;
		// The driver ID is compared case-insensitively and the password exactly. A null field of
		// either kind sends the attempt to the failure branch.
		if (driverIdField != null &&
				driverIdField.getFieldValue().toLowerCase().equals(enteredDriverID.toLowerCase()) &&
				passwordField != null && passwordField.getFieldValue().equals(enteredPassword))
		{
			Chest.delete(Chest.Constants.APP_LOCKED_BY_USER);
			listener.launchHomeScreen();
		}
		else
		{
			listener.clearInput();
			listener.showKeyboard();
			listener.showError(R.string.menu_item_dialog_login_invalid);
		}
	}

	private void validateRecipient()
	{
		if (validationOperationId < 1)
		{
			validationOperationId = Processor.getId();
		}
		listener.showProgress(R.string.dialog_progress_validating);
		UserHelper userHelper = Chest.getUserHelper(context);
		RecipientHelper recipient = Chest.getRecipientActived(context);
		RecipientHelper clonedRecipientHelper = recipient.clone();
		setRecipientPassword(clonedRecipientHelper);
		ProcessorHelper.getInstance().validateRecipientInfo(clonedRecipientHelper, userHelper, validationOperationId, validationRecipientObserver);
	}

	public void setEnteredPassword(String enteredPassword)
	{
		this.enteredPassword = enteredPassword;
	}

	public void setValidationOpId(long validationOperationId)
	{
		this.validationOperationId = validationOperationId;
	}

	public long setValidationOpId()
	{
		return validationOperationId;
	}

	private class ValidationRecipientObserver extends SimpleObserver<RecipientValidationResponseModel>
	{

		@Override public void onError(Throwable throwable)
		{
			Log.d(TAG, "ValidationRecipientObserver onError " + throwable.getMessage());
			validationOperationId = -1;
			listener.hideProgress();
			onValidationRecipientFailed();
		}

		@Override public void onNext(RecipientValidationResponseModel responseModel)
		{
			validationOperationId = -1;
			listener.hideProgress();
			onValidationRecipientSucceed(responseModel);
		}
	}

	/**
	 * Unlocking requires three conditions: a non-null response, an empty error string and a
	 * non-empty recipient ID. Any other combination shows the invalid-login error.
	 */
	private void onValidationRecipientSucceed(RecipientValidationResponseModel responseModel)
	{
		RecipientHelper recipient = Chest.getRecipientActived(context);
		if (responseModel != null)
		{
			if (!StringUtils.isEmpty(responseModel.getError()))
			{
				onValidationRecipientFailed();
			}
			else
			{
				if (TextUtils.isEmpty(responseModel.getRecipientId()))
				{
					onValidationRecipientFailed();
				}
				else
				{
					// The password goes onto the recipient fetched from Chest, not onto a clone.
					setRecipientPassword(recipient);
					Chest.delete(Chest.Constants.APP_LOCKED_BY_USER);
					listener.launchHomeScreen();
				}
			}
		}
		else
		{
			onValidationRecipientFailed();
		}
	}

	/**
	 * This changes the given recipient in place. It reuses its "password" registration field, or
	 * creates and adds one when none exists, and sets it to the last entered password.
	 */
	private void setRecipientPassword(RecipientHelper recipient)
	{
		String filedValue = "password";
		FieldHelper passwordField = recipient.getRegistrationField(filedValue);
		if (passwordField == null)
		{
			passwordField = new FieldHelper();
			passwordField.setFieldName(filedValue);
			recipient.addRegistrationField(passwordField);
		}
		passwordField.setFieldValue(enteredPassword);
	}

	private void onValidationRecipientFailed()
	{
		listener.clearInput();
		listener.showError(R.string.menu_item_dialog_login_invalid);
	}

	public interface AppLockIntegrationListener {
		void showError(int errorCode);
		void launchHomeScreen();
		void showKeyboard();
		void hideKeyboard();
		void showProgress(int messageRes);
		void hideProgress();
		void clearInput();
		void showRegistrationWarning();
	}
}
