/*
 * Lists the settlement notifications of the active recipient by reusing the notifications list
 * screen with its own loader query and empty-list text.
 */
package com.vellaria.transflonowplus.ui.fragments.settlements;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.ui.fragments.notifications.NotificationsFragment;

/**
 * Notification fragment to deal with settlement notifications.
 */
public class SettlementsFragment extends NotificationsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseActivity().addAlertsMessagesHomeIcons();
    }

    @Override
    public @NonNull
    Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the settlements URI with the shared notification projection and keeps only rows
        // whose recipientId equals the active recipient's id. Rows are sorted by notificationId
        // descending, so id 42 is listed above id 41.
        Uri roomUri = TransFloContract.Notifications.getSettlementsUri();

        return new CursorLoader(getActivity(),
                roomUri,
                TransFloContract.Notifications.PROJECTION,
                "recipientId=?",
                new String[]{Chest.getRecipientActived(getActivity()).getRecipientId()},
                "notificationId DESC");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once the view exists, so an empty cursor shows a settlement-specific message.
        setEmptyText(getString(R.string.label_empty_settlements));
    }
}
