/*
 * Loads notification rows from the content provider through a CursorLoader, and any change ends
 * with reload() restarting that loader. Two observers feed it. mNotificationsObserver handles the
 * fetch that every resume starts. mChangeObserver handles the delete, delete-all and mark-all-read
 * operations, which all go through perform() and report the new unread count. That count is
 * broadcast through the injected MessageDispatcher before the list reloads. The adapter is made in
 * onViewCreated before initLoader, so loader results always have an adapter to go to.
 */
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
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.BaseNotificationOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.DeleteAllNotificationsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.DeleteNotificationOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.MarkAllNotificationsReadOperation;
import com.vellaria.transflonowplus.services.notification.NotificationServiceContract;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import java.util.List;

import javax.inject.Inject;

/**
 * The active fleet's notifications (or those of the fleet and types that the screen's extras
 * name), newest first, from the content provider, refreshed from the
 * server on every resume; a tap opens one, a long press deletes one; all are marked read from the
 * action bar and deleted with the button below the list. Each change sends the new unread count
 * to the screens that show it.
 */
public class NotificationsFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Shared by initLoader and restartLoader, so a reload replaces the one loader.
     */
    private static final int LOADER_ID = 0;

    /**
     * Read only by mChangeObserver. It is injected in onCreate, before any operation can report
     * back.
     */
    @Inject
    MessageDispatcher messageDispatcher;

    private SimpleCursorAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);
    }

    private final SimpleObserver<List<NotificationModel>> mNotificationsObserver = new SimpleObserver<List<NotificationModel>>() {
        @Override
        public void onNext(List<NotificationModel> notifications) {
            // The fetched list itself is ignored; the rows shown always come from the provider
            // query.
            reload();
        }

        @Override
        public void onError(Throwable throwable) {
            if (getContext() != null) {
                showError(throwable.getMessage());
            }
        }
    };

    /**
     * Receives the unread count that each change operation reports.
     */
    private final SimpleObserver<Integer> mChangeObserver = new SimpleObserver<Integer>() {
        @Override
        public void onNext(Integer unread) {
            // Broadcasts first, so the screens that show the count update even if this fragment is
            // detached and skips the reload.
            messageDispatcher.dispatchMessage(NotificationServiceContract.Responses.ACTION_UPDATED_NOTIFICATIONS_REPORT,
                    NotificationServiceContract.Extras.EXTRA_NEW_NOTIFICATIONS_REPORT, unread);
            reload();
        }

        @Override
        public void onError(Throwable throwable) {
            if (getContext() != null) {
                showError(throwable.getMessage());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view made by BaseListFragment is put inside this layout's container, with the
        // delete-all button beside it.
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        ((ViewGroup) v.findViewById(R.id.notifications_list_container)).addView(super.onCreateView(inflater, container, savedInstanceState));
        // Deletes all notifications at once through perform(), with no dialog in between.
        v.findViewById(R.id.btn_delete_all_notifications).setOnClickListener(view -> perform(new DeleteAllNotificationsOperation(getContext().getApplicationContext())));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionListener();
        // A click on this button arrives at onLabeledButtonClicked.
        addLabeledButton(R.string.notifications_mark_all_read);
    }

    @Override
    public void onResume() {
        super.onResume();
        new Processor<List<NotificationModel>>().performOperation(Processor.getId(),
                new GetNotificationsOperation(getContext().getApplicationContext()), mNotificationsObserver);
    }

    @Override
    public void onLabeledButtonClicked() {
        perform(new MarkAllNotificationsReadOperation(getContext().getApplicationContext()));
    }

    private void perform(BaseNotificationOperation operation) {
        // Each call makes a new Processor and id but reports to the same change observer.
        new Processor<Integer>().performOperation(Processor.getId(), operation, mChangeObserver);
    }

    private void reload() {
        // Results can arrive after detach, when getLoaderManager would fail.
        if (isAdded()) {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemLongClickListener((AdapterView<?> parent, View row, int position, long id) -> {
            Cursor cursor = (Cursor) getListAdapter().getItem(position);
            String notificationId = cursor.getString(cursor.getColumnIndexOrThrow(TransFloContract.Notifications.NOTIFICATION_ID));
            // The "objectType" column is read by this literal name. It is passed to the delete
            // operation together with the notification id.
            String objectType = cursor.getString(cursor.getColumnIndexOrThrow("objectType"));
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.notifications_delete_one)
                    .setPositiveButton(R.string.label_btn_delete, (dialog, which) ->
                            perform(new DeleteNotificationOperation(getContext().getApplicationContext(), notificationId, objectType)))
                    .setNegativeButton(R.string.label_cancel, null)
                    .show();
            // Returning true consumes the long press, so onListItemClick does not fire for it as
            // well.
            return true;
        });
        setEmptyText(getString(R.string.label_empty_notifications));
        mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.list_item_notification, null,
                new String[]{TransFloContract.Notifications.TITLE, TransFloContract.Notifications.TIMESTAMP},
                new int[]{R.id.tv_notification_title, R.id.tv_notification_date}, 0);
        // The time stamp is stored in milliseconds; it shows as the details screen shows it.
        mAdapter.setViewBinder((row, cursor, column) -> {
            // Returning false lets the adapter bind every other column, here the title, in its
            // default way.
            if (row.getId() != R.id.tv_notification_date) {
                return false;
            }
            ((TextView) row).setText(DateFormatter.formatMillisToNotificationFullDate(cursor.getLong(column)));
            return true;
        });
        setListAdapter(mAdapter);
        // The adapter already exists here, so loader callbacks can swap cursors into it.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Chooses the query. With no arguments it uses the active recipient and selects by
        // RECIPIENT_ID on CONTENT_URI. With only "notification_recipient_extra", it uses the same
        // query for that recipient. With "notification_filter_extra" as well, the filtered URI
        // carries the recipient and types, and no selection is passed.
        Bundle extras = getArguments();
        // A null recipient extra counts as absent and falls back to the active recipient from
        // Chest.
        String recipientId = extras != null && extras.getString("notification_recipient_extra") != null
                ? extras.getString("notification_recipient_extra") : Chest.getRecipientActived(getActivity()).getRecipientId();
        String types = extras != null ? extras.getString("notification_filter_extra") : null;
        if (types != null) {
            return new CursorLoader(getActivity(), TransFloContract.Notifications.getNotificationFilteredByRecipientAndType(recipientId, types, false),
                    null, null, null, TransFloContract.Notifications.TIMESTAMP + " DESC");
        }
        Uri uri = TransFloContract.Notifications.CONTENT_URI;
        // The recipient id is passed as a selection argument instead of being joined into the SQL
        // text.
        return new CursorLoader(getActivity(), uri, TransFloContract.Notifications.PROJECTION,
                TransFloContract.Notifications.RECIPIENT_ID + "=?",
                new String[]{recipientId},
                TransFloContract.Notifications.TIMESTAMP + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The loader keeps ownership of the cursor and closes the old one itself.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
        // Passes the notification's own id column, not the row's _id, under "id".
        intent.putExtra("id", cursor.getString(cursor.getColumnIndexOrThrow(TransFloContract.Notifications.NOTIFICATION_ID)));
        startActivity(intent);
    }
}
