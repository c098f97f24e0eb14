/*
 * Checks where the landing screen routes. With no session it goes to login, and after logIn to the
 * main frame. When the backend holds an open transaction for the user, it shows an offer dialog
 * whose negative button cancels that transaction before going on to the frame.
 */
package com.jaltelix.plugin.a_android.ui.component.landing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.login.LoginActivity;

import org.junit.Test;

import standin.plugin.PluginBackendStandIn;

import static org.junit.Assert.assertEquals;

public class LandingActivityTest extends PluginUiTestBase {

    /**
     * Without a session the landing goes to login; with a live one to the main frame; an
     * open transaction is offered to be cancelled, and cancelling it ends it on the server.
     */
    @Test
    public void landingRoutesBySessionAndOffersToCancelOpenTransaction() {
        follow(startLanding(), LoginActivity.class);

        logIn();
        follow(startLanding(), FrameActivity.class);

        PluginBackendStandIn.Transaction open = new PluginBackendStandIn.Transaction();
        open.id = 9001;
        open.user = USER;
        open.locationId = 301;
        open.status = PluginBackendStandIn.TX_IDLE;
        open.recallCode = "4321";
        // The transaction is put straight into the backend map, so the next landing start finds it
        // open without any fueling through the UI.
        backend.transactions.put(open.id, open);

        Activity landing = startLanding();
        AlertDialog offer = waitForDialog("the open transaction offer");
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        follow(landing, FrameActivity.class);
        // Looked up with a long literal; an int literal would box to Integer and would not match a
        // Long key.
        assertEquals(PluginBackendStandIn.TX_CANCELED, backend.transactions.get(9001L).status);
    }
}
