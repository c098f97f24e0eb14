/*
 * Feeds locations to the engine from three sources and confirms each arrives by listening for its
 * gps debug event over UDP. The manager sends debug events to a loopback socket. A fix simulated
 * on the platform LocationManager first comes through the manager's own provider. Next, it comes
 * through a NativeLocationProvider the test attaches to the same listener. Finally, it comes from
 * a one-point GPX file set as an option. Each step waits for an event carrying its exact
 * coordinates.
 */
package com.pridatra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class LocationProvidersTest extends DriveTestBase {

    @Test
    public void nativeFusedAndGpxLocationsReachTheEngine() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try (DatagramSocket events = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // A 50 ms receive timeout keeps awaitGps looping, so it can idle the main looper and
            // check its deadline between packets.
            events.setSoTimeout(50);
            manager = new DriveManager(server.url(), context);
            // debugEvents takes host:port, and the socket's bound port is passed so the engine's
            // events land on this socket.
            manager.setOption("debugEvents", "127.0.0.1:" + events.getLocalPort());
            manager.start(credentials("driver-6", "token-6"));

            // fused (Play services is there): the device's GPS fix, through the fused provider
            LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The fix goes in through Robolectric's LocationManager shadow; the event shows the
            // coordinates with six decimals, so 45.5 appears as 45.500000.
            shadowOf(device).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.5, -73.6));
            awaitGps(events, "\"lat\":45.500000,\"lng\":-73.600000");

            // native: the platform's GPS fix, as the manager takes it without Play services
            NativeLocationProvider platform = new NativeLocationProvider(context);
            // Reusing the manager's listener routes the platform provider's fixes into the same
            // engine; the manager's provider is stopped before the platform one starts.
            platform.setListener(manager.locationProvider.listener);
            manager.locationProvider.stop();
            platform.start();
            shadowOf(device).simulateLocation(fix(LocationManager.GPS_PROVIDER, 46.8, -71.2));
            awaitGps(events, "\"lat\":46.800000,\"lng\":-71.200000");
            platform.stop();

            // GPX: a file replayed as the device GPS
            File gpx = new File(context.getFilesDir(), "route.gpx");
            try (FileWriter w = new FileWriter(gpx)) {
                // A single track point is enough for the replay to yield the fix 43.65, -79.38.
                w.write("<gpx><trk><trkseg><trkpt lat=\"43.65\" lon=\"-79.38\"/></trkseg></trk></gpx>");
            }
            manager.setOption("gpxFilePath", gpx.getPath());
            awaitGps(events, "\"lat\":43.650000,\"lng\":-79.380000");
        }
    }

    /**
     * Builds a platform Location for the given provider, stamped with the current time.
     */
    private static android.location.Location fix(String provider, double lat, double lng) {
        android.location.Location location = new android.location.Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Waits for the engine's gps event with these coordinates among the debug events it sends. */
    private static void awaitGps(DatagramSocket events, String coordinates) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // 65536 bytes covers the largest UDP payload, so no event is cut short.
        byte[] buffer = new byte[65536];
        while (true) {
            // The deadline is checked before each receive, so the loop fails after 5 s rather than
            // hanging.
            assertTrue("no gps event with " + coordinates, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                events.receive(packet);
            } catch (SocketTimeoutException ex) {
                // A timeout just means no packet yet; the loop goes round to idle the looper
                // again.
                continue;
            }
            String event = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            // Events of other types, and gps events with earlier coordinates, are skipped until
            // the wanted one arrives.
            if (event.contains("\"eventType\":\"gps\"") && event.contains(coordinates)) {
                return;
            }
        }
    }
}
