/*
 * Runs the shared life of a message form. onCreate reads the arguments and onCreateView inflates
 * the subclass's layout into mRoot. onActivityCreated then sets up the action listener and calls
 * initForm, so the subclass builds the form only once the view and every field are in place. When
 * the subclass calls buildAndSendMessage, the message comes from createFormMessage and goes
 * through the Processor. Success closes the activity, while an error leaves the form open as it
 * was.
 */
package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.SendMessageToRecipientOperation;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

/**
 * A form the fleet sends the driver to fill in and send back as a message. The arguments give the
 * form ("form_helper_extra"), the fleet, and the load and its stop and leg when the form is about
 * one; the subclass shows the form and builds the message, which this class sends.
 */
public abstract class BaseFormFragment extends BaseFragment {

    protected View mRoot;
    protected FormMessageHelper mFormHelper;
    protected RecipientHelper mRecipient;
    protected LoadShortModel mLoad;
    protected String mIntegrationStopId;
    protected String mIntegrationLegId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments must not be null. A missing parcelable key leaves its field null; mLoad in
        // particular is null when the form concerns no load.
        mFormHelper = args.getParcelable("form_helper_extra");
        mRecipient = args.getParcelable("recipient_model_extra");
        mLoad = args.getParcelable("load_extra");
        // Defaults to "", so the stop and leg ids are never null even when no load is given.
        mIntegrationStopId = args.getString("integration_stop_id", "");
        mIntegrationLegId = args.getString("integration_leg_id", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutResource(), container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionListener();
        // Runs after the super call, so the subclass can use mRoot and all fields read in
        // onCreate.
        initForm();
    }

    /** Sends the message the subclass builds from the filled form, then closes the form. */
    protected void buildAndSendMessage() {
        // The message is built before the progress dialog appears, so a failure here leaves no
        // dialog showing.
        RecipientOutgoingMessageModel message = createFormMessage();
        showProgressDialog(R.string.dialog_progress_sending);
        new Processor<RecipientMessageModel>().performOperation(Processor.getId(),
                new SendMessageToRecipientOperation(getActivity().getApplicationContext(), message),
                new SimpleObserver<RecipientMessageModel>() {
                    @Override
                    public void onNext(RecipientMessageModel sent) {
                        hideProgressDialog();
                        // The reply can come after the fragment is detached, when there is no
                        // activity to finish.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the activity stays open, so the driver can send again.
                        hideProgressDialog();
                        showError(throwable);
                    }
                });
    }

    /**
     * The layout inflated as mRoot.
     */
    public abstract int getLayoutResource();

    /**
     * Fills mRoot with the form, after the arguments are read.
     */
    public abstract void initForm();

    /**
     * Builds the message from the filled form; it is called once for each send.
     */
    public abstract RecipientOutgoingMessageModel createFormMessage();
}
