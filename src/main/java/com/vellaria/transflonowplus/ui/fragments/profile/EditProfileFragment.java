/*
 * Edits the user's name and phone. onCreateView finds the three fields. onActivityCreated takes
 * the user from saved state or the arguments and fills the fields only on first creation. Save
 * checks that no field is blank, writes the trimmed values into mUserHelper, and sends it with
 * UpdateRegistrationOperation. Success closes the activity, and an error leaves the screen open.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.StringUtils;

/**
 * The driver's own details (first and last name, phone) from the user being edited
 * ("user_model_extra"); Save sends the changed registration to the server and closes.
 */
public class EditProfileFragment extends BaseFragment {

    private UserHelper mUserHelper;
    private TransField mFirstName;
    private TransField mLastName;
    private TransField mPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        mFirstName = (TransField) root.findViewById(R.id.et_profile_first_name);
        mLastName = (TransField) root.findViewById(R.id.et_profile_last_name);
        mPhone = (TransField) root.findViewById(R.id.et_profile_phone);
        // The "Phone" type is passed to TransField as it stands.
        mPhone.setFieldDataType("Phone");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the arguments must carry "user_model_extra", since its values are read
        // right below without a null check.
        mUserHelper = savedInstanceState != null ? savedInstanceState.getParcelable("user_model_extra")
                : getArguments().getParcelable("user_model_extra");
        // After recreation the fields are left as they are rather than overwritten with the saved
        // helper's values.
        if (savedInstanceState == null) {
            mFirstName.setText(mUserHelper.getFirstName());
            mLastName.setText(mUserHelper.getLastName());
            mPhone.setText(mUserHelper.getPhone());
        }
        initActionListener();
        addLabeledButton(R.string.action_save);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper changes only once a Save passes the blank check, so until then the saved copy
        // holds the original values.
        outState.putParcelable("user_model_extra", mUserHelper);
    }

    @Override
    public void onLabeledButtonClicked() {
        // Checks the first name, then the last name, then the phone. The first blank field gets
        // focus; for example, a name of "   " trims to empty and stops the save there.
        for (TransField field : new TransField[]{mFirstName, mLastName, mPhone}) {
            if (StringUtils.isEmpty(field.getValue().trim())) {
                field.requestFocus();
                showError(R.string.error_field_cant_be_empty);
                return;
            }
        }
        // The helper is changed before the request, so after an error it already holds the new
        // values and a retry sends them again.
        mUserHelper.setFirstName(mFirstName.getValue().trim());
        mUserHelper.setLastName(mLastName.getValue().trim());
        mUserHelper.setPhone(mPhone.getValue().trim());
        showProgressDialog(R.string.dialog_progress_saving);
        new Processor<RegistrationModel>().performOperation(Processor.getId(),
                new UpdateRegistrationOperation(getActivity().getApplicationContext(), mUserHelper),
                new SimpleObserver<RegistrationModel>() {
                    @Override
                    public void onNext(RegistrationModel registration) {
                        hideProgressDialog();
                        // The reply can come after detach, when there is no activity to finish.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        showError(throwable);
                    }
                });
    }
}
