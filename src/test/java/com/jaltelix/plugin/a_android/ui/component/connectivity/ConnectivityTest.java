/*
 * Drives the logged-in frame through a network loss and its recovery, then clears the backend's
 * sessions so the next request is refused, and checks that the authentication error dialog leads
 * to login. setNetwork fakes each network change by setting the active network on the
 * ConnectivityManager shadow and broadcasting CONNECTIVITY_ACTION. Because more than one screen
 * may react to the refused session, the test follows whichever screen started an activity.
 */
package com.jaltelix.plugin.a_android.ui.component.connectivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.login.LoginActivity;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class ConnectivityTest extends PluginUiTestBase {

    /**
     * Losing the network shows the notice and getting it back hides it; a session the
     * server no longer knows (401) shows the authentication error, which leads back to login.
     */
    @Test
    public void noConnectivityShownAndRecoveredAndRefusedSessionLeadsToLogin() {
        FrameActivity frame = logIn();
        // The frame's no-connection notice view.
        View notice = frame.findViewById(R.id.container);

        // the screen subscribes to network events on a background thread: the system's broadcast
        // is repeated until it has (each one reports the live state)
        waitFor("no internet notice", () -> setNetwork(null) && notice.getVisibility() == View.VISIBLE);
        // A connected Wi-Fi network to report as the active one.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        waitFor("notice gone", () -> setNetwork(wifi) && notice.getVisibility() != View.VISIBLE);

        // With no sessions left, the backend no longer knows the current session, so the wallet's
        // requests get the 401.
        backend.sessions.clear();
        click(frame, R.id.nav_btn_4);
        PinActivity pin = follow(frame, PinActivity.class);
        // First entry and then confirmation; unlike setPin, there is no wait for the confirm title
        // between them.
        type(pin, R.id.et_pin, "2468");
        type(pin, R.id.et_pin, "2468");
        FrameActivity wallet = follow(pin, FrameActivity.class);
        // The wallet frame starts with the network up, so its notice must stay hidden.
        assertNotEquals("notice on the next screen with the network up", View.VISIBLE, wallet.findViewById(R.id.container).getVisibility());
        AlertDialog refused = waitForDialog("the authentication error");
        assertEquals(wallet.getString(R.string.pfj_session_expired), messageOf(refused));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the frame below is still resumed here (its window only lost the focus): whichever
        // screen's error the driver answered goes to login
        Activity[] from = new Activity[1];
        // peekNextStartedActivity leaves the intent in place, so follow can still take it from the
        // chosen screen; the wallet is checked before the frame.
        waitFor("a screen going to login", () -> (from[0] = shadowOf(wallet).peekNextStartedActivity() != null ? wallet
                : shadowOf(frame).peekNextStartedActivity() != null ? frame : null) != null);
        LoginActivity login = follow(from[0], LoginActivity.class);
        // A 401 is not a network loss, so login must not show the notice.
        assertNotEquals("notice after a 401", View.VISIBLE, login.findViewById(R.id.container).getVisibility());
    }

    /**
     * Always returns true, so it can lead a waitFor condition and be resent on every poll; a null
     * network is reported as no active connection.
     */
    private boolean setNetwork(NetworkInfo network) {
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return true;
    }
}
