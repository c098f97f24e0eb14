/*
 * Shows one notification, read from the content provider by the "id" argument: its title, its HTML
 * body in a WebView, the timestamp with the recipient, and an optional action button. onCreate
 * marks the notification as read and starts a cursor loader. If the cursor comes back empty,
 * GetNotificationsOperation is run once, and its observer restarts the loader so onLoadFinished
 * runs again over the stored rows. mNotificationRequested stops this from repeating and is reset
 * on each resume.
 */
package com.vellaria.transflonowplus.ui.fragments.notifications;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.MarkNotificationAsRead;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.util.notifications.NotificationModelHelper;

import java.util.List;

import rx.Observer;

public class NotificationDetailsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Type string passed to MarkNotificationAsRead.
     */
    private static final String NOTIFTICATION_TYPE = "Notifications";
    /**
     * The single loader id, used by both initLoader and restartLoader.
     */
    private static final int NOTIFICATION_LOADER_ID = 1;

    /**
     * Used to build the query URI in onCreateLoader. When it is null, the notification is not
     * marked as read, but the loader is still started.
     */
    private String mId;
    /**
     * Set once a fetch has been requested, so a row that is still missing after the fetch does not
     * trigger another fetch until the next resume.
     */
    private boolean mNotificationRequested;
    private TextView mTitleTextView;
    private TextView mDateTextView;
    private WebView mMessageWebView;
    private Button mActionButton;
    /**
     * Parsed from the row's action column. It stays null when there is none, and then the button
     * click does nothing.
     */
    private MobileFeatureModel mAction;

    /**
     * The unread count returned by marking as read is ignored; errors are only printed.
     */
    private SimpleObserver<Integer> notificationOperationsObserver = new SimpleObserver<Integer>() {
        @Override
        public void onNext(Integer numUnread) {
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    /**
     * Used for notification loading
     */
    private Observer<List<NotificationModel>> getNotificationsObserver = new SimpleObserver<List<NotificationModel>>() {

        @Override
        public void onNext(List<NotificationModel> notificationModels) {
            // Restarting the loader re-runs the query, so onLoadFinished sees rows stored by the
            // fetch.
            if (!isDetached()) {
                getLoaderManager().restartLoader(NOTIFICATION_LOADER_ID, null, NotificationDetailsFragment.this);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            showError(throwable.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments to be present, with the notification id under "id".
        mId = getArguments().getString("id");
        if (mId != null) {
            markNotificationAsRead();
        }

        // Loader results arrive while the fragment is started, after onCreateView has assigned the
        // view fields used in onLoadFinished.
        getLoaderManager().initLoader(NOTIFICATION_LOADER_ID, null, this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification_details, container, false);

        mTitleTextView = ((TextView) v.findViewById(R.id.tv_notification_title));
        mDateTextView = ((TextView) v.findViewById(R.id.tv_notification_date));
        mMessageWebView = ((WebView) v.findViewById(R.id.tv_notification_message));
        mActionButton = ((Button) v.findViewById(R.id.btn_notification_action));

        // Hidden until a loaded row carries an action.
        mActionButton.setVisibility(View.GONE);

        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionEvent();
            }
        });

        // JavaScript and DOM storage are enabled so that HTML bodies using scripts render.
        mMessageWebView.getSettings().setJavaScriptEnabled(true);
        mMessageWebView.getSettings().setDomStorageEnabled(true);

        FontUtil.setMediumTypeface(mTitleTextView);
        FontUtil.setLightTypeface(mDateTextView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so each resume allows one more fetch if the row is still missing.
        mNotificationRequested = false;
        // Keeps the WebView's processing paused and resumed in step with the fragment.
        mMessageWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMessageWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMessageWebView.destroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The URI is scoped to mId, so the cursor holds at most this notification.
        Uri roomUri = TransFloContract.Notifications.buildNotificationUri(mId);
        return new CursorLoader(getActivity(), roomUri, TransFloContract.Notifications.PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor is ignored and the views keep their current content.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mTitleTextView.setText(cursor.getString(cursor.getColumnIndex("title")));
                String notificationBody = cursor.getString(cursor.getColumnIndex("messageHtml"));
                // Turns plain newlines into HTML breaks, e.g. "a\nb" becomes "a<br>b".
                notificationBody = notificationBody.replace("\n", "<br>");
                mMessageWebView.loadDataWithBaseURL(null, notificationBody, "text/html", "UTF-8", null);
                String action = cursor.getString(cursor.getColumnIndex("action"));
                // A null or empty action keeps the button hidden. An empty label keeps the
                // button's default text.
                if (action != null && !action.isEmpty()) {
                    String label = cursor.getString(cursor.getColumnIndex("action_label"));
                    if (!StringUtils.isEmpty(label)) {
                        mActionButton.setText(label);
                    }

                    mAction = NotificationModelHelper.createNotificationActionModel(action);
                    mActionButton.setVisibility(View.VISIBLE);
                }
                // The timestamp column holds milliseconds, which are formatted for display.
                String timeStamp =
                        DateFormatter
                                .formatMillisToNotificationFullDate(cursor
                                        .getLong(cursor.getColumnIndex("timestamp")));
                String recipientName = cursor.getString(cursor.getColumnIndex("recipient_name"));
                String recipientId = cursor.getString(cursor.getColumnIndex("recipient_id"));
                // Without a recipient id only the date is shown. Otherwise a leading space is
                // added, so a time "T" and a recipient "R" display as "T |  R".
                if (recipientId == null) {
                    mDateTextView.setText(timeStamp);
                } else {
                    String recipientString = " " + RecipientHelper.buildRecipientFullName(recipientName, recipientId);
                    mDateTextView.setText(String.format("%s | %s", timeStamp, recipientString));
                }
            } else if (!mNotificationRequested) {
                mNotificationRequested = true;
                requestNotifications();
            }
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Performs a notification specific event.
     */
    private void doActionEvent() {
        if (mAction != null) {
            // The active recipient and this action are passed to the feature factory with an empty
            // string argument.
            RecipientHelper helper = Chest.getRecipientActived(getContext());

            Intent action = MobileFeatureFactory.getTFMFeatureIntent(getContext(), helper, mAction, "");

            // A null intent means the factory has no screen for this action, so a toast is shown
            // instead.
            if (action != null) {
                startActivity(action);
            } else {
                Toast.makeText(getContext(), "Action not supported.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Marks the notification as read.
     */
    private void markNotificationAsRead() {
        Processor<Integer> processor = new Processor<>();
        // Each call uses a new Processor and a fresh id from Processor.getId, and reports to
        // notificationOperationsObserver.
        processor.performOperation(Processor.getId(), new MarkNotificationAsRead(getActivity().getApplicationContext(), mId, NOTIFTICATION_TYPE), notificationOperationsObserver);
    }

    /**
     * Perform an action to request the notifications to be loaded.
     * This won't take effect on the UI if there is any persisted data to
     * display in the UI. Upon request of new data, onLoadFinished will be invoked
     */
    public void requestNotifications() {
        Processor<List<NotificationModel>> processor = new Processor<>();
        // Results go to getNotificationsObserver, which restarts the loader.
        processor.performOperation(Processor.getId(), new GetNotificationsOperation(getContext().getApplicationContext()), getNotificationsObserver);
    }

}
