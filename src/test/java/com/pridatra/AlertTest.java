/*
 * Drives the engine into a speeding alert and checks the whole path: configured limit, alert
 * activity started, chime played, text shown and timed close. The config sets a speed limit of 25,
 * a maximum alert duration of 3 and the chime reference; a location with speed 31 then exceeds the
 * limit. MediaPlayer shadows are captured as they are created, so the test can see which data
 * source the chime used. It then builds the started activity and advances the main looper past the
 * alert timer.
 */
package com.pridatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.yoga.android.YogaLayout;
import com.pridatra.model.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlertTest extends DriveTestBase {

    @Test
    public void speedingOpensAlertWithItsChimeAndClosesOnItsTimer() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20, \"alerts.speedLimit\": 25, \"alerts.maxDuration\": 3,"
                + " \"alerts.chime\": \"@file/chime.wav:@res/chime\"}");
        // An empty chime.wav is created under files/res so the chime setting resolves to a real
        // file.
        File chime = new File(new File(context.getFilesDir(), "res"), "chime.wav");
        chime.getParentFile().mkdirs();
        new FileOutputStream(chime).close();
        // The media info registered for that path lets Robolectric's player prepare it with a 100
        // ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chime.getPath()), new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Every player created from here on is recorded, so the first one can be checked for the
        // chime's data source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        manager = new DriveManager(server.url(), context);
        manager.setOption("disableNativeGps", "true");
        manager.start(credentials("driver-4", "token-4"));
        // The 31 here is the speed that appears in the alert text as 31.0 m/s, above the
        // configured limit of 25.
        manager.setLocation(new Location(System.currentTimeMillis(), 45.5, -73.6, 31f, 90f, 5f, 0f));

        Intent alert = nextStarted();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        // The player counts as used once it has left IDLE, which it does only after a data source
        // is set.
        await(() -> !players.isEmpty() && players.get(0).getState() != ShadowMediaPlayer.State.IDLE);
        assertEquals(DataSource.toDataSource(chime.getPath()), players.get(0).getDataSource());

        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
        YogaLayout layout = (YogaLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Speeding: 31.0 m/s", ((TextView) layout.getChildAt(0)).getText().toString());
        assertFalse(activity.isFinishing());
        // Advancing the main looper by 3 s, the configured alerts.maxDuration, is what makes the
        // activity finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
