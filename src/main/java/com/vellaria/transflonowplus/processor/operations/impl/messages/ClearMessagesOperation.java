/*
 * Deletes the locally stored messages of the recipient that Chest reports as active, and reports
 * whether any were removed. The recipient is looked up inside doWork, so it is the one active when
 * the operation runs, not when it is built.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;
import android.net.Uri;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class ClearMessagesOperation extends Operation<Boolean> {

	private static final String TAG = ClearMessagesOperation.class.getSimpleName();

	public ClearMessagesOperation(Context context) {
		super(context);
	}

	@Override
	protected Boolean doWork() throws JustThrowable {
		String recipientId = Chest.getRecipientActived(mContext).getRecipientId();
		Uri uri = TransFloContract.RecipientMessages.getUriForMessages(recipientId);
		int deleted = mContext.getContentResolver().delete(uri, null, null);
		Log.d(TAG, deleted + " messages deleted");
		// An already empty conversation yields false.
		return deleted > 0;
	}

}
