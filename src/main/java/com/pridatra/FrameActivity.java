/*
 * The base screen for one named frame: it renders UI events through the current drive manager's UI
 * provider and reports each one as shown, updated or hidden. Events come in the starting intent,
 * in later intents to the same activity and through the frame's local broadcast. The receiver is
 * registered in onCreate and removed in onDestroy, so updates reach only a live screen.
 */
package com.pridatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.pridatra.providers.UiProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the UI event of one frame: the event from the "uiEvent" extra is rendered by the drive
 * manager's UI provider, and the frame's broadcast ("com.pridatra.providers.ui.&lt;frame&gt;")
 * brings updates, or a hide that closes the screen.
 */
abstract class FrameActivity extends AppCompatActivity {

    private final String frameName;
    /**
     * Holds the last event shown; onDestroy reports it as hidden.
     */
    private String uiEvent;

    private final BroadcastReceiver frameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getStringExtra("uiEvent");
            String action = "";
            try {
                // A null or non-JSON event leaves action empty, so it goes on to show, which
                // ignores a null event.
                action = new JSONObject(event).optString("action");
            } catch (JSONException | NullPointerException ignore) {
            }
            if ("hide".equals(action)) {
                // A "hide" action closes the screen, and onDestroy then reports the last event as
                // hidden.
                finish();
            } else {
                show(event, false);
            }
        }
    };

    FrameActivity(String frameName) {
        this.frameName = frameName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(frameReceiver,
                new IntentFilter("com.pridatra.providers.ui." + frameName));
        show(getIntent().getStringExtra("uiEvent"), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this event rather than the one that started
        // the activity.
        setIntent(intent);
        show(intent.getStringExtra("uiEvent"), true);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(frameReceiver);
        if (uiEvent != null) {
            // Only an event that was actually shown is reported as hidden; a screen that never got
            // one reports nothing.
            uiProvider().logScreenHidden(uiEvent);
        }
        super.onDestroy();
    }

    protected UiProvider uiProvider() {
        // Reads DriveManager.latestInstance on every call, so the provider is whichever instance
        // that field holds at the time of the call.
        return DriveManager.latestInstance.getUiProvider();
    }

    protected String getUiEvent() {
        return uiEvent;
    }

    /**
     * Renders the event and reports it back as shown (a new event) or updated.
     */
    protected void show(String event, boolean isNew) {
        if (event == null) {
            return;
        }
        uiEvent = event;
        // A null view keeps the current content, but the event is still stored and logged.
        ViewGroup view = uiProvider().render(event);
        if (view != null) {
            setContentView(view);
        }
        if (isNew) {
            uiProvider().logScreenShown(event);
        } else {
            uiProvider().logScreenUpdated(event);
        }
    }
}
