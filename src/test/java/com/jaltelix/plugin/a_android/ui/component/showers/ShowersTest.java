/*
 * Follows a shower reservation at the station. Availability and credits are shown, and a
 * reservation is made after the code-expiry warning is accepted. Its code is matched against the
 * one the backend stored and is still shown after leaving the tab and coming back. Credits are
 * compared with any ".0" removed, so "2" and "2.0" both pass.
 */
package com.jaltelix.plugin.a_android.ui.component.showers;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.more.MoreFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShowersTest extends StationUiTestBase {

    /**
     * At the station the free showers and the credits are shown; a shower redeemed after
     * the code warning shows its code, which is still there when the screen is opened again; opened
     * from fueling and left for fueling, each screen keeps the station.
     */
    @Test
    public void availabilityRedeemReservationKept() {
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_2);
        // The fueling tab shows its station before the showers tab opens, so the showers screen is
        // reached with that station already shown.
        waitFor("station shown", () -> "Travel Center 301".equals(text(frame, R.id.tv_station)));
        click(frame, R.id.nav_btn_1);
        waitForContent(frame, ShowersFragment.class);
        String available = frame.getString(R.string.pfj_showers_available, 2, 6);
        waitFor("availability", () -> available.equals(text(frame, R.id.tv_availability)));
        assertEquals("2", text(frame, R.id.tv_credits).replace(".0", ""));

        click(frame, R.id.btn_reserve);
        AlertDialog warning = waitForDialog("code expiry warning");
        assertEquals(frame.getString(R.string.pfj_shower_pin_expire_warning), messageOf(warning));
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("reservation shown", () -> frame.findViewById(R.id.reservation_container).getVisibility() == View.VISIBLE);
        // Only one reserve click happened, so the first stored reservation is the one just made.
        JsonObject reservation = backend.showerReservations.values().iterator().next();
        String code = reservation.get("ShowerCode").getAsString();
        assertEquals(code, text(frame, R.id.tv_shower_code));
        // Availability drops from 2 of 6 to 1 of 6, and credits from 2 to 1, after the single
        // reservation.
        waitFor("one shower fewer", () -> frame.getString(R.string.pfj_showers_available, 1, 6).equals(text(frame, R.id.tv_availability)));
        assertEquals("1", text(frame, R.id.tv_credits).replace(".0", ""));

        click(frame, R.id.nav_btn_5);
        waitForContent(frame, MoreFragment.class);
        click(frame, R.id.nav_btn_1);
        waitForContent(frame, ShowersFragment.class);
        waitFor("reservation status shown again", () -> frame.findViewById(R.id.reservation_container).getVisibility() == View.VISIBLE
                && code.equals(text(frame, R.id.tv_shower_code)));
        click(frame, R.id.nav_btn_2);
        // Two lane rows on return show that the fueling tab still has the station after the visit
        // to showers.
        waitFor("lanes shown", () -> ((RecyclerView) frame.findViewById(R.id.rv_lane_status)).getChildCount() == 2);
    }
}
