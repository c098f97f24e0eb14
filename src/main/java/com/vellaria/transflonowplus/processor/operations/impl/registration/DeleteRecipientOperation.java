package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

/**
 * DeleteRecipientOperation deletes a recipient from the registered recipients listing.
 *
 */
public class DeleteRecipientOperation extends Operation<RegistrationModel> {

    private static final String TAG = Log.getNormalizedTag(UpdateRegistrationOperation.class);

    private final RecipientHelper fleetToDelete;
    private RecipientHelper newCurrentFleet;

    public DeleteRecipientOperation(Context context, RecipientHelper recipient,
                                    RecipientHelper newDefaultRecipient) {
        super(context);
        this.fleetToDelete = recipient;
        this.newCurrentFleet = newDefaultRecipient;
    }

    @Override
    protected RegistrationModel doWork() throws JustThrowable {
        // Apply copy as snapshot of current state, manually update the recipient list
        // and apply to Update Registration operation to remove the recipient that is being deleted
        final UserHelper mUserHelper = ProviderHelper.getInstance(mContext).restoreUser();
        final List<RecipientHelper> recipientHelpers = mUserHelper.getRecipients();

        // Removal relies on RecipientHelper equality with the list entries restored from the
        // provider.
        recipientHelpers.remove(fleetToDelete);
        // Prevent last delete if no entries in the list
        if (recipientHelpers.size() == 0) {
            throw new JustThrowable(mContext.getString(R.string.error_cannot_delete_last_recipient));
        }
        // Set the new default recipient selection
        newCurrentFleet = recipientHelpers.get(0);

        // Any failure from here on is rethrown with its original message, but the provider delete
        // is not undone.
        try {
            // Delete the recipient from the provider
            ProviderHelper.getInstance(mContext).deleteRecipient(fleetToDelete);

            // Unsubscribe from the recipient's FCM topic
            try {
                // An unsubscribe failure is only logged and does not stop the deletion.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(fleetToDelete.getRecipientId());
            } catch (Exception e) {
                Log.e(TAG, "Unregister topic failed");
            }

            // Update the registration settings
            RegistrationModel tempRegistration = new UpdateRegistrationOperation(mContext, mUserHelper).doWork();
            RecipientHelper temp = Chest.getRecipientActived(mContext);

            // The active recipient changes only when none is set or the deleted one was active.
            if (temp == null || fleetToDelete.getRecipientId().equals(temp.getRecipientId())) {
                Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, newCurrentFleet.getRecipientId());
                Chest.setRecipientActived(newCurrentFleet);
            }

            return tempRegistration;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new JustThrowable(t.getMessage());
        }
    }
}
