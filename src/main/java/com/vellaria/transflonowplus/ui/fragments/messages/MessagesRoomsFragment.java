/*
 * Shows one row per chat room by loading the provider's RecipientRooms table through a
 * CursorLoader into a two-line SimpleCursorAdapter. Each resume asks the Processor to run
 * GetMessageReportOperation. When that succeeds, its observer restarts the loader so the list
 * queries the provider again; the observer never reads the report object it receives. The adapter
 * is made in onViewCreated before initLoader, so the loader callbacks always have an adapter to
 * swap cursors into. A tap reads the room's recipient id from the row's cursor and opens that
 * conversation.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessageReportOperation;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

/**
 * The list of message rooms, one per fleet with its count of new messages, from the server's
 * message report on every resume; a tap opens the fleet's conversation. It gets the app's message
 * dispatcher when created.
 */
public class MessagesRoomsFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * initLoader and restartLoader both use this id, so a restart replaces the one loader instead
     * of adding a second.
     */
    private static final int LOADER_ID = 0;

    @Inject
    MessageDispatcher messageDispatcher;

    private SimpleCursorAdapter mAdapter;

    /**
     * One observer instance, reused by the report operation that each resume starts.
     */
    private final SimpleObserver<ChatRoomsHelper> mReportObserver = new SimpleObserver<ChatRoomsHelper>() {
        @Override
        public void onNext(ChatRoomsHelper rooms) {
            // The report can arrive after the fragment is detached, and getLoaderManager fails on
            // a detached fragment.
            if (isAdded()) {
                getLoaderManager().restartLoader(LOADER_ID, null, MessagesRoomsFragment.this);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (getContext() != null) {
                showError(throwable.getMessage());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with no cursor until the loader delivers one. The recipient id goes to text1 and
        // the new-message count to text2. Flags 0 registers no content observer, so refreshes come
        // only through the loader.
        mAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
                new String[]{TransFloContract.RecipientRooms.RECIPIENT_ID, TransFloContract.RecipientRooms.NEW_MESSAGES},
                new int[]{android.R.id.text1, android.R.id.text2}, 0);
        setListAdapter(mAdapter);
        // initLoader keeps an existing loader across recreation rather than querying again.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with a fresh operation id, so returning to the screen always asks
        // the server again.
        new Processor<ChatRoomsHelper>().performOperation(Processor.getId(),
                new GetMessageReportOperation(getContext().getApplicationContext(), "cloud_only"), mReportObserver);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The "_id" column is needed because CursorAdapter refuses a cursor without it. With no
        // selection and no sort order, every room comes back in the provider's order.
        return new CursorLoader(getActivity(), TransFloContract.RecipientRooms.CONTENT_URI,
                new String[]{"_id", TransFloContract.RecipientRooms.RECIPIENT_ID, TransFloContract.RecipientRooms.NEW_MESSAGES},
                null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor; the loader owns and closes the cursors it
        // delivered.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The adapter returns its cursor already moved to the tapped row.
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        String recipientId = cursor.getString(cursor.getColumnIndexOrThrow(TransFloContract.RecipientRooms.RECIPIENT_ID));
        startActivity(new MessageIntentBuilder(getActivity(), recipientId).buildMessageIntent());
    }
}
