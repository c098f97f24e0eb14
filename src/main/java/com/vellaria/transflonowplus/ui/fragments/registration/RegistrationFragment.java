/*
 * Collects the email, first name, last name and phone for registration, plus a hidden recipient
 * id, then requests recipient info and opens FillRecipientInfoActivity. onCreateView inflates the
 * layout through the overridable getRootView and looks up the fields. onViewCreated configures
 * them through bindModelToFields, then either restores the texts from saved state or applies
 * bindDefaultValues. onSaveInstanceState writes the five texts under the OUT_STATE keys.
 * validateAndContinue runs areFieldsValid, stores the email in Chest and calls
 * ProcessorHelper.getRecipientInfo with mGetRecipientInfoObserver, whose onNext builds a
 * UserHelper from the current field texts and starts the activity.
 */
package com.vellaria.transflonowplus.ui.fragments.registration;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.flavors.FlavorsDef;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.AddNewRecipientFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

/**
 * Fragment for providing Registration information in
 * Registration process.
 */
public class RegistrationFragment extends AddNewRecipientFragment {

  private static final String OUT_STATE_EMAIL_FIELD = "out_state_email_field";
  private static final String OUT_STATE_FIRST_NAME_FIELD = "out_state_first_name_field";
  private static final String OUT_STATE_LAST_NAME_FIELD = "out_state_last_name_field";
  private static final String OUT_STATE_PHONE_FIELD = "out_state_phone_field";
  /** Bundle key for the text of the hidden recipient id field. */
  private static final String OUT_STATE_RECIPIENT_ID_FIELD = "out_state_recipient_id_field";
  private static final String TAG = Log.getNormalizedTag(RegistrationFragment.class);

  protected TransField mEmailTransField;
  protected TransField mFirstNameTransField;

  protected TransField mLastNameTransField;
  protected TransField mPhoneTransField;

  protected View mRoot;
  /**
   * Protected, so a subclass can supply its own observer, which validateAndContinue then hands to
   * getRecipientInfo.
   */
  protected Observer<RecipientHelper> mGetRecipientInfoObserver = new GetFirstRecipientInfoObserver();
  private TextView mInstructionText;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRoot = getRootView(inflater, container);
    assert mRoot != null;

    mInstructionText = (TextView) mRoot.findViewById(R.id.tv_user_instructions);

    // Initialize registration info fields
    mRecipientIdTransField = (TransField) mRoot.findViewById(R.id.et_recipient_id);
    // mRecipientIdTransField is inherited from AddNewRecipientFragment and is looked up here,
    // before super.onViewCreated runs.
    mRecipientIdTransField.setUpperCaseCharacters();

    mEmailTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_email);
    mFirstNameTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_first_name);
    mLastNameTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_last_name);
    mPhoneTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_phone);

    // Set visibility to RECIPIENT_ID field to gone
    // We won't show it to User
    mRecipientIdTransField.setVisibility(View.GONE);

    mEmailTransField.requestFocus();
    // The editor action on the phone field, the last visible input, triggers the inherited
    // mValidateAndContinueActionListener, so the form can be submitted from the keyboard.
    mPhoneTransField.setOnEditorActionListener(mValidateAndContinueActionListener);
    // The "Phone" data type is set here on the widget and again later in the field config built by
    // bindModelToFields.
    mPhoneTransField.setFieldDataType("Phone");
    mPhoneTransField.setVisibility(View.VISIBLE);
    return mRoot;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // bindModelToFields always sets the field configs. After recreation the typed texts and the
    // recipient id then come from the bundle, and bindDefaultValues runs only on first creation,
    // so linked or debug values never overwrite restored input.
    bindModelToFields();
    if (savedInstanceState != null) {
      mRecipientIdTransField.setText(savedInstanceState.getString(OUT_STATE_RECIPIENT_ID_FIELD));
      mEmailTransField.setText(savedInstanceState.getString(OUT_STATE_EMAIL_FIELD));
      mFirstNameTransField.setText(savedInstanceState.getString(OUT_STATE_FIRST_NAME_FIELD));
      mLastNameTransField.setText(savedInstanceState.getString(OUT_STATE_LAST_NAME_FIELD));
      mPhoneTransField.setText(savedInstanceState.getString(OUT_STATE_PHONE_FIELD));
    } else {
      bindDefaultValues();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // All five texts are saved, including the hidden recipient id, so a linked or debug id
    // survives recreation.
    outState.putString(OUT_STATE_EMAIL_FIELD, mEmailTransField.getText().toString());
    outState.putString(OUT_STATE_FIRST_NAME_FIELD, mFirstNameTransField.getText().toString());
    outState.putString(OUT_STATE_LAST_NAME_FIELD, mLastNameTransField.getText().toString());
    outState.putString(OUT_STATE_PHONE_FIELD, mPhoneTransField.getText().toString());
    outState.putString(OUT_STATE_RECIPIENT_ID_FIELD, mRecipientIdTransField.getText().toString());
  }

  /**
   * Subclasses can override this to inflate another layout. That layout must still contain the
   * field ids looked up in onCreateView.
   */
  protected View getRootView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_registration_info, container, false);
  }

  protected void bindDefaultValues() {
    // Only debug builds get sample values. The email is not filled here, so it keeps whatever
    // bindModelToFields put in it.
    if (isDebugBuild()) {
      mRecipientIdTransField.setText(Chest.RegistrationInfo.getRecipientId());
      // For the CORE flavor, "SAMPLE1" replaces the id that was just read from Chest.
      if (FlavorConstants.REG_TYPE == FlavorsDef.FlavorTypes.CORE) {
        mRecipientIdTransField.setText("SAMPLE1");
      }
      mFirstNameTransField.setText("TransFlo");
      mLastNameTransField.setText("Test");
      mPhoneTransField.setText("322223323");
    }
  }

  /**
   * Sets each field's FieldModel before its text, then lets non-empty values from
   * ExternalIntegrationHelper fill the text. This runs on every creation, and restored input is
   * applied afterwards.
   */
  private void bindModelToFields() {
    FieldModel recipientModel = new FieldModel();
    recipientModel.setRequired(true);
    recipientModel.setName(getString(R.string.hint_registration_info_recipient_id));
    recipientModel.setDataType("Alpha");
    recipientModel.setDefaultValue(Chest.RegistrationInfo.getRecipientId());
    // Non-debug CORE builds get an empty default instead of the id stored in Chest.
    if (!isDebugBuild() && FlavorConstants.REG_TYPE == FlavorsDef.FlavorTypes.CORE) {
      recipientModel.setDefaultValue("");
    }
    FieldHelper recipientId = new FieldHelper(recipientModel);
    mRecipientIdTransField.setFieldConfig(recipientId);
    // A linked recipient id goes into the text, separately from the default value in the config.
    if (ExternalIntegrationHelper.hasData()) {
      mRecipientIdTransField.setText(ExternalIntegrationHelper.getRecipientId());
    }
    FieldModel emailModel = new FieldModel();
    emailModel.setRequired(true);
    emailModel.setName(getString(R.string.hint_registration_info_email));
    emailModel.setDataType("Alpha");
    emailModel.setDataType("Alpha");
    FieldHelper email = new FieldHelper(emailModel);
    mEmailTransField.setFieldConfig(email);
    String emailLinked = ExternalIntegrationHelper.getParameter("email");
    // A non-empty linked email takes precedence over the device account. If the linked value fails
    // isValidEmail, for example "abc", the field stays empty and getPredefinedEmail is not tried.
    if (!StringUtils.isEmpty(emailLinked)) {
      if (StringUtils.isValidEmail(emailLinked)) {
        mEmailTransField.setText(emailLinked);
      }
    } else {
      String predefinedEmail = getPredefinedEmail();
      if (!(StringUtils.isEmpty(predefinedEmail))) {
        mEmailTransField.setText(predefinedEmail);
        // Equal start and end positions place the cursor after the last character of the prefilled
        // email.
        mEmailTransField.setSelection(predefinedEmail.length(), predefinedEmail.length());
      }
    }
    FieldModel firstNameModel = new FieldModel();
    firstNameModel.setRequired(true);
    firstNameModel.setName(getString(R.string.hint_registration_info_first_name));
    firstNameModel.setDataType("Alpha");
    FieldHelper firstName = new FieldHelper(firstNameModel);
    mFirstNameTransField.setFieldConfig(firstName);
    String firstNameLinked = ExternalIntegrationHelper.getParameter("firstname");
    if (!(StringUtils.isEmpty(firstNameLinked))) {
      mFirstNameTransField.setText(firstNameLinked);
    }
    FieldModel lastNameModel = new FieldModel();
    lastNameModel.setRequired(true);
    lastNameModel.setName(getString(R.string.hint_registration_info_last_name));
    lastNameModel.setDataType("Alpha");
    FieldHelper lastName = new FieldHelper(lastNameModel);
    mLastNameTransField.setFieldConfig(lastName);
    String lastNameLinked = ExternalIntegrationHelper.getParameter("lastname");
    if (!(StringUtils.isEmpty(lastNameLinked))) {
      mLastNameTransField.setText(lastNameLinked);
    }
    FieldModel phoneModel = new FieldModel();
    phoneModel.setRequired(true);
    phoneModel.setName(getString(R.string.hint_registration_info_phone));
    phoneModel.setDataType("Phone");
    FieldHelper phoneName = new FieldHelper(phoneModel);
    mPhoneTransField.setFieldConfig(phoneName);

    // findViewById returns null when the inflated layout has no tv_user_instructions view, so the
    // hide step is guarded.
    if (mInstructionText != null) {
      mInstructionText.setVisibility(View.GONE);
    }

    String phoneLinked = ExternalIntegrationHelper.getParameter("phonenumber");
    if (!StringUtils.isEmpty(phoneLinked)) {
      mPhoneTransField.setText(phoneLinked);
    }
  }

  private String getPredefinedEmail() {
    String email = null;
    AccountManager manager = AccountManager.get(getBaseActivity());
    if (manager != null) {
      // Takes the name of the first "com.google" account. With no such account, the method returns
      // null and the email field is left unset.
      Account[] accountsByType = manager.getAccountsByType("com.google");
      if (accountsByType.length > 0) {
        email = accountsByType[0].name;
      }
    }
    return email;
  }

  @Override
  protected void validateAndContinue() {
    if (areFieldsValid()) {
      // The same trimmed email is stored under both EMAIL and GT_EMAIL, and GT_PASSWORD is reset
      // to an empty string.
      Chest.putString(Chest.RegistrationInfo.EMAIL, mEmailTransField.getText().toString().trim());
      Chest.putString(Chest.RegistrationInfo.GT_EMAIL, mEmailTransField.getText().toString().trim());
      Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, "");

      showProgressDialog();
      String recipientId = mRecipientIdTransField.getText().toString().trim();
      // mOperationId keeps the id of the pending request until the observer's onNext sets it back
      // to -1.
      mOperationId = ProcessorHelper.getInstance().getRecipientInfo(recipientId,
              mGetRecipientInfoObserver);
    }
  }

  @Override
  protected boolean areFieldsValid() {
    // The parent's result only starts the flag, so the email checks still run after a parent
    // failure. The checks are nested: only the first failing field among email, first name, last
    // name and phone gets an error, and the keyboard is hidden only when all four pass.
    boolean fieldsAreValid = super.areFieldsValid();

    String email = mEmailTransField.getText().toString().trim();
    if (StringUtils.isEmpty(email)) {
      showIsEmptyError(mEmailTransField);
      fieldsAreValid = false;
    } else if (!StringUtils.isValidEmail(email)) {
      showCustomError(mEmailTransField, R.string.error_field_email_is_incorrect);
      fieldsAreValid = false;
    } else {
      String firstName = mFirstNameTransField.getText().toString().trim();
      if (StringUtils.isEmpty(firstName)) {
        showIsEmptyError(mFirstNameTransField);
        fieldsAreValid = false;
      } else {
        String lastName = mLastNameTransField.getText().toString().trim();
        if (StringUtils.isEmpty(lastName)) {
          showIsEmptyError(mLastNameTransField);
          fieldsAreValid = false;
        } else {
          String phone = mPhoneTransField.getText().toString().trim();
          if (StringUtils.isEmpty(phone)) {
            showIsEmptyError(mPhoneTransField);
            fieldsAreValid = false;
          } else if (!StringUtils.isValidPhone(phone)) {
            showCustomError(mPhoneTransField, R.string.error_field_phone_is_incorrect);
            fieldsAreValid = false;
          } else {
            KeyboardUtil.hideKeyboard(getActivity(), mRoot);
          }
        }
      }
    }
    return fieldsAreValid;
  }

  protected void showIsEmptyError(TransField field) {
    KeyboardUtil.showKeyboard(getActivity(), field);
    field.requestFocus();
    // The message joins the configured field name, " field " and the string resource, for example
    // "Email field " followed by that resource's text.
    showToast(field.getFieldConfig().getFieldName() + " field " +
            getString(R.string.error_field_cant_be_empty));
  }

  protected void showCustomError(TransField field, int errorResId) {
    KeyboardUtil.showKeyboard(getActivity(), field);
    field.requestFocus();
    showToast(getString(errorResId));
  }

  /**
   * Once the recipient info is received, opens FillRecipientInfoActivity
   * with the entered user data and the received recipient.
   */
  private class GetFirstRecipientInfoObserver extends GetRecipientInfoObserver {
    @Override
    public void onNext(RecipientHelper recipientHelper) {
      // Resetting the id to -1 marks that no recipient request is pending.
      mOperationId = -1L;
      Log.d(TAG, "recipient received: " + recipientHelper.getRecipientId());

      hideProgressDialog();

      UserHelper user = new UserHelper();

      // The texts are read when the response arrives, so edits made while the request was pending
      // are included.
      user.setFirstName(mFirstNameTransField.getText().toString().trim())
              .setLastName(mLastNameTransField.getText().toString().trim())
              .setEmail(mEmailTransField.getText().toString().trim())
              .setPhone(mPhoneTransField.getText().toString().trim());

      Bundle args = new Bundle();
      // Clones of the user and the recipient go into the bundle, not the instances themselves.
      args.putParcelable("user_model_extra", user.clone());
      args.putParcelable("recipient_model_extra", recipientHelper.clone());
      Intent intent = new Intent(getActivity(), FillRecipientInfoActivity.class);
      intent.putExtras(args);
      startActivity(intent);
    }
  }
}
