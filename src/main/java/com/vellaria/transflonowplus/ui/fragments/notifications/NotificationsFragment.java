package com.vellaria.transflonowplus.ui.fragments.notifications;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

/**
 * The active fleet's notifications, newest first, from the content provider; a tap opens one.
 */
public class NotificationsFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 0;

    @Inject
    MessageDispatcher messageDispatcher;

    private SimpleCursorAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(getString(R.string.label_empty_notifications));
        mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.list_item_notification, null,
                new String[]{TransFloContract.Notifications.TITLE, TransFloContract.Notifications.TIMESTAMP},
                new int[]{R.id.tv_notification_title, R.id.tv_notification_date}, 0);
        setListAdapter(mAdapter);
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = TransFloContract.Notifications.CONTENT_URI;
        return new CursorLoader(getActivity(), uri, TransFloContract.Notifications.PROJECTION,
                TransFloContract.Notifications.RECIPIENT_ID + "=?",
                new String[]{Chest.getRecipientActived(getActivity()).getRecipientId()},
                TransFloContract.Notifications.NOTIFICATION_ID + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
        intent.putExtra("id", cursor.getString(cursor.getColumnIndexOrThrow(TransFloContract.Notifications.NOTIFICATION_ID)));
        startActivity(intent);
    }
}
