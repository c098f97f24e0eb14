/*
 * Deletes notifications locally through the delete-all URI and on the server through
 * deleteAllNotifications, then returns the recomputed unread total from getUnread.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.Log;

public class DeleteAllNotificationsOperation extends BaseNotificationOperation {

	private static final String TAG = DeleteAllNotificationsOperation.class.getSimpleName();

	public DeleteAllNotificationsOperation(Context context) {
		super(context);
	}

	@Override
	protected Integer doWork() throws JustThrowable {
		Integer i = 0;
		try {
			//delete locally
			Uri uri = TransFloContract.Notifications.buildDeleteAllUri();
			mContext.getContentResolver().delete(uri, null, null);

			String result = TransFloApi.deleteAllNotifications(mContext);
			Log.d(TAG, result);
			i = getUnread();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}
}
