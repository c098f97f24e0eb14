/*
 * Shows the chat with one recipient, optionally tied to a load, and lets the user send messages or
 * open a form. Displayed rows come from a CursorLoader over the recipient's content URI. Fetches
 * and sends run through Processor operations, and their observers restart that loader so the list
 * re-queries. Between onResume and onPause a local broadcast receiver listens for messaging
 * updates and triggers another fetch for this recipient. The recipient helper, the pending
 * outgoing message and the load are written to the saved state and read back on re-creation.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessagesForRecipientOperation;
import com.vellaria.transflonowplus.processor.operations.impl.messages.SendMessageToRecipientOperation;
import com.vellaria.transflonowplus.ui.adapters.chat.recipient.RecipientMessageDelegatingAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

import java.util.Locale;

import rx.Observer;

public class RecipientMessagesFragment extends BaseListFragment
    implements LoaderManager.LoaderCallbacks<Cursor> {
  private static final String TAG = Log.getNormalizedTag(RecipientMessagesFragment.class);
  /**
   * Keys for the three parcelables written in onSaveInstanceState and read in onCreate.
   */
  private static final String OUT_STATE_CHAT_ROOM_HELPER = "chat_room_helper_out_state";
  private static final String OUT_STATE_OUTGOING_MESSAGE = "outgoing_message_out_state";
  private static final String OUT_STATE_LOAD = "load__out_state";
  private static final int LOADER_ID_MESSAGES = 0;

  private Button mSendButton;
  private EditText mMessageEditText;
  private ProgressBar mProgressBar;
  private ImageButton mFormButton;
  private RecipientOutgoingMessageModel mOutgoingMessage;
  private LocalBroadcastManager mBroadcaster;
  private ChatRoomsHelper.ChatRoomHelper mChatRoomHelper;
  /** View's load. */
  private LoadShortModel mLoad;

  private IntentFilter mIntentFilter;
  /**
   * Any broadcast with a non-null action re-enables the send controls, but only the per-recipient
   * action starts a new fetch; with recipient id "42" it must end in "_42".
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action != null) {
        setControlsEnabled(true);
        Log.d(TAG,
            "Action received: " + action.substring(action.lastIndexOf(".") + 1));

        String roomUpdateAction = "com.vellaria.transflonowplus.services.messaging.action.NEW_MESSAGES_FOR_RECIPIENT_UPDATE_ACTION_"
            + mChatRoomHelper.getRecipientId();
        if (roomUpdateAction.equals(action)) {
          requestMessages();
        }
      }
    }
  };


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A fresh start reads the recipient and load from the arguments and leaves mOutgoingMessage
    // null; a re-creation restores all three from the bundle.
    if (savedInstanceState == null) {
      String recipientId = getArguments().getString("recipient_id_extra");
      mLoad = getArguments().getParcelable("load_extra");

      mChatRoomHelper = new ChatRoomsHelper.ChatRoomHelper();
      mChatRoomHelper.setRecipientId(recipientId);
    } else {
      mChatRoomHelper = savedInstanceState.getParcelable(OUT_STATE_CHAT_ROOM_HELPER);
      mOutgoingMessage = savedInstanceState.getParcelable(OUT_STATE_OUTGOING_MESSAGE);
      mLoad = savedInstanceState.getParcelable(OUT_STATE_LOAD);
    }

    // The filter is built after mChatRoomHelper exists, because the per-recipient action appends
    // its id.
    mIntentFilter = new IntentFilter();
    mIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.MESSAGES_UPDATE_ACTION");
    mIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.SEND_MESSAGE_UPDATE_ACTION");
    mIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.NEW_MESSAGES_FOR_RECIPIENT_UPDATE_ACTION_"
        + mChatRoomHelper.getRecipientId());

    // A missing load gives the adapter a load id of 0.
    long loadId = mLoad != null ? mLoad.getId() : 0L;
    // The adapter starts with no cursor; onLoadFinished supplies one once the loader has queried.
    CursorAdapter adapter = new RecipientMessageDelegatingAdapter(getActivity(), null, loadId);
    setListAdapter(adapter);
    getLoaderManager().initLoader(LOADER_ID_MESSAGES, null, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragment = inflater.inflate(R.layout.fragment_recipient_messages, container, false);
    mSendButton = (Button) fragment.findViewById(R.id.btn_send);
    FontUtil.setMediumTypeface(mSendButton);
    mMessageEditText = (EditText) fragment.findViewById(R.id.et_message);
    mProgressBar = (ProgressBar) fragment.findViewById(R.id.pb_sending_message);
    mFormButton = (ImageButton) fragment.findViewById(R.id.ib_forms_action);
    return fragment;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyText(getString(R.string.label_welcome_to_chat, mChatRoomHelper.getRecipientId()));

    mSendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sendMessage();
      }
    });

    mFormButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        launchForm();
      }
    });

    // The form button is only made visible when a load is present; otherwise it keeps the layout's
    // setting.
    if (mLoad != null) {
      mFormButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onLabeledButtonClicked() {
    if (isDebugBuild()) {
      // Debug builds only: deletes every stored message row under this recipient's URI.
      getActivity().getContentResolver().delete(TransFloContract.RecipientMessages.getUriForMessages(mChatRoomHelper.getRecipientId()), null, null);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Falls back to the generic chat title when there is no load or its display number is empty;
    // otherwise shows it as "#" plus the number.
    if (mLoad == null || TextUtils.isEmpty(mLoad.getDisplayLoadNumber())) {
      setTitle(R.string.title_activity_chat);
    } else {
      setTitle(String.format(Locale.getDefault(), "#%s", mLoad.getDisplayLoadNumber()));
    }
  }
  @Override
  public void onResume() {
    super.onResume();

    // Registration is paired with unregistering in onPause, and every resume also requests a fresh
    // fetch.
    mBroadcaster = LocalBroadcastManager.getInstance(getActivity());
    mBroadcaster.registerReceiver(mReceiver, mIntentFilter);
    requestMessages();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(OUT_STATE_CHAT_ROOM_HELPER, mChatRoomHelper);
    outState.putParcelable(OUT_STATE_OUTGOING_MESSAGE, mOutgoingMessage);
    outState.putParcelable(OUT_STATE_LOAD, mLoad);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Clearing mBroadcaster also blocks sendMessage, which checks it for null, while the fragment
    // is paused.
    if (mBroadcaster != null) {
      mBroadcaster.unregisterReceiver(mReceiver);
      mBroadcaster = null;
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    final Uri uri = TransFloContract.RecipientMessages.getUriForMessages(mChatRoomHelper.getRecipientId());
    String selection = null;
    // Load event messages are hidden unless the config enables them
    if (!Chest.getBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, false)) {
      // Keeps only rows whose load_id is 0; the query is ordered by timestamp.
      selection = "load_id = 0";
    }
    return new CursorLoader(getActivity(), uri, TransFloContract.RecipientMessages.COLUMNS_ALL, selection, null, "timestamp");
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    ((CursorAdapter) getListAdapter()).swapCursor(data);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    ((CursorAdapter) getListAdapter()).swapCursor(null);
  }

  private void sendMessage() {
    // Trimming makes whitespace-only input count as empty, so nothing is sent.
    final String outMessage = mMessageEditText.getText().toString().trim();
    if (outMessage.length() != 0 && mBroadcaster != null) {
      // Controls stay disabled until the send observer's onNext or any received broadcast
      // re-enables them.
      setControlsEnabled(false);

      // A new model is built for each send and kept in the field so onSaveInstanceState can store
      // it.
      mOutgoingMessage = new RecipientOutgoingMessageModel();
      mOutgoingMessage.setMessage(outMessage);
      mOutgoingMessage.setRecipientId(mChatRoomHelper.getRecipientId());
      // Coordinates are attached as strings only when a last known location exists; otherwise they
      // are left unset.
      if (Chest.getLastKnowLocation() != null) {
        mOutgoingMessage.setLocationLatitude(String.valueOf(Chest.getLastKnowLocation().getLatitude()));
        mOutgoingMessage.setLocationLongitude(String.valueOf(Chest.getLastKnowLocation().getLongitude()));
      }

      Processor<RecipientMessageModel> processor = new Processor<>();
      processor.performOperation(Processor.getId(),
          new SendMessageToRecipientOperation(getContext().getApplicationContext(), mOutgoingMessage),
          sendMessageObserver);

    }
  }

  /**
   * The progress bar is visible exactly while the send button is disabled.
   */
  private void setControlsEnabled(boolean isEnabled) {
    mSendButton.setEnabled(isEnabled);
    mProgressBar.setVisibility(isEnabled ? View.INVISIBLE : View.VISIBLE);
  }

  private void launchForm() {
    MessageIntentBuilder builder = new MessageIntentBuilder(getActivity(), mChatRoomHelper.getRecipientId());
    // Forwards the fragment's arguments to the form intent and starts it with request code 1000.
    startActivityForResult(builder.buildFormMessageIntent(getArguments()), 1000);
  }


  private void requestMessages() {
    // Skipped when the fragment has no activity, since the operation needs the application
    // context.
    if (getActivity() != null && mChatRoomHelper != null) {
      Processor<String> processor = new Processor<>();
      processor.performOperation(Processor.getId(),
          new GetMessagesForRecipientOperation(getContext().getApplicationContext(), mChatRoomHelper.getRecipientId()),
          getMessagesObserver);
    }
  }

  private void reloadMessages() {
    // restartLoader discards the current query and runs it again, so newly fetched rows are shown.
    if (!isDetached()) {
      getLoaderManager().restartLoader(LOADER_ID_MESSAGES, null, this);
    }
  }

  /**
   * A successful fetch re-queries the list; errors are shown only while a context is still
   * attached.
   */
  private SimpleObserver<String> getMessagesObserver = new SimpleObserver<String>() {
    @Override
    public void onNext(String s) {
      reloadMessages();
    }

    @Override
    public void onError(Throwable e) {
      if (getContext() != null) {
        showError(ErrorsFabric.getErrorString(getContext().getApplicationContext(), e));
      }
    }

  };

  /**
   * A successful send re-enables the controls, clears the input and re-queries the list, but only
   * while the fragment is not detached.
   */
  private Observer<RecipientMessageModel> sendMessageObserver = new SimpleObserver<RecipientMessageModel>() {
    @Override
    public void onNext(RecipientMessageModel item) {
      if (!isDetached()) {
        setControlsEnabled(true);
        mMessageEditText.setText("");
        getLoaderManager().restartLoader(LOADER_ID_MESSAGES, null, RecipientMessagesFragment.this);
      }
    }

    @Override
    public void onError(Throwable e) {
      if (getContext() != null) {
        showError(ErrorsFabric.getErrorString(getContext().getApplicationContext(), e));
      }
    }
  };

}
