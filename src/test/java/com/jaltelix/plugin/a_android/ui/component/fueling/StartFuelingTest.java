/*
 * Checks the start-fueling tab against the device position. At the station it shows the station
 * name, two lane rows and an enabled start button. After the position moves outside every fence,
 * it shows the not-at-a-station message, hides the lanes and disables the start button.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment;
import com.jaltelix.plugin.a_android.ui.component.more.MoreFragment;

import org.junit.Test;

import standin.RegisteredDriver;

import static org.junit.Assert.assertEquals;

public class StartFuelingTest extends StationUiTestBase {

    /**
     * Inside the station's fence the station and its lanes are shown and fueling can
     * start; outside every fence the screen says so.
     */
    @Test
    public void stationAndLanesInsideFenceNotAtStationOutside() {
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_2);
        waitForContent(frame, StartFuelingFragment.class);
        waitFor("station shown", () -> "Travel Center 301".equals(text(frame, R.id.tv_station)));
        waitFor("start enabled", () -> frame.findViewById(R.id.btn_start_fueling).isEnabled());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.lane_status_view).getVisibility());
        assertEquals(2, ((RecyclerView) frame.findViewById(R.id.rv_lane_status)).getAdapter().getItemCount());

        // After the move the tab is left for More and opened again, so the checks below run on a
        // freshly shown start screen.
        RegisteredDriver.deviceAt(36.5, -84.5); // the device moves away
        click(frame, R.id.nav_btn_5);
        waitForContent(frame, MoreFragment.class);
        click(frame, R.id.nav_btn_2);
        waitForContent(frame, StartFuelingFragment.class);
        StartFuelingFragment start = content(frame, StartFuelingFragment.class);
        // The message, lane view and button are read only after the view model reports a location,
        // so they reflect the new position.
        waitFor("position outside the fence", () -> start.getLocationAwareViewModel().getLocation() != null);
        assertEquals(frame.getString(R.string.pfj_not_at_a_station), text(frame, R.id.tv_message));
        assertEquals(View.GONE, frame.findViewById(R.id.lane_status_view).getVisibility());
        assertEquals(false, frame.findViewById(R.id.btn_start_fueling).isEnabled());
    }
}
