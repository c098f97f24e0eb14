/*
 * Wipes the signed-in user's local data: the Chest store and saved behaviors are cleared first,
 * then rows are deleted from five provider tables in two batches sent to the same provider
 * authority. Each batch goes through applyBatch, which turns remote or apply failures into a
 * JustThrowable carrying the storage error code. If the first batch fails, the second is never
 * sent, and the Chest and behaviors stay cleared.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;

/**
 * This process clears the user's data from the local device: the Chest, the behaviors
 * and the recipient, notification and delivery tables of the provider.
 *
 */
public class ClearUserDataOperation extends Operation<Void> {

    private static final String TAG = Log.getNormalizedTag(ClearUserDataOperation.class);

    public ClearUserDataOperation(Context context) {
        super(context);
    }

    @Override
    protected Void doWork() throws JustThrowable {
        // Clear Chest data and Behaviors
        Chest.clear();
        BehaviorHelper.clearBehaviors();

        // Delete recipients and notifications
        ArrayList<ContentProviderOperation> cpoList = new ArrayList<>();
        cpoList.add(ContentProviderOperation.newDelete(TransFloContract.Recipients.CONTENT_URI).build());
        cpoList.add(ContentProviderOperation.newDelete(TransFloContract.Notifications.CONTENT_URI).build());
        // The second group of deletes runs only if this call returns, because any failure here
        // throws out of doWork.
        applyBatch("com.vellaria.transflomobileplus.calark.provider", cpoList);

        // Delete deliveries and TOD batches
        cpoList.clear();
        // The list was cleared just above, so this batch holds only the three delivery-related
        // deletes and does not resend the first two.
        cpoList.add(ContentProviderOperation.newDelete(TransFloContract.ShortDeliveries.CONTENT_URI).build());
        cpoList.add(ContentProviderOperation.newDelete(TransFloContract.Deliveries.CONTENT_URI).build());
        cpoList.add(ContentProviderOperation.newDelete(TransFloContract.TOD_Batch.CONTENT_URI).build());
        applyBatch("com.vellaria.transflomobileplus.calark.provider", cpoList);

        // The result type is Void, so null is the only value this operation can return.
        return null;
    }

    /**
     * Sends the whole list to the given provider authority in one applyBatch call. Only
     * RemoteException and OperationApplicationException are caught; any other runtime exception
     * passes up unwrapped.
     */
    private void applyBatch(String provider, ArrayList<ContentProviderOperation> cpoList) throws JustThrowable {
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            contentResolver.applyBatch(provider, cpoList);

        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            Log.e(TAG, e);
            // Both caught failures map to one storage error code, so callers cannot tell them
            // apart; the cause is kept only in the log.
            throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
        }

    }
}
