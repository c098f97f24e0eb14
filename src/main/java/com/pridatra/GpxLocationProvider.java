/*
 * Replays a GPX file as a stream of location updates on a background thread, to simulate movement.
 * GpxThread reads the file from the start again and again while it is active. Each trkpt becomes a
 * timestamped fix sent to the listener, followed by a pause of timeBetweenPoints, and each trk
 * ends with a 30-second pause. Bearing and speed come from the previous point, and times are
 * wall-clock times taken as each point is emitted. stop() only clears the thread's active flag,
 * and start() joins a stopped thread before launching a new one.
 */
package com.pridatra;

import android.location.Location;

import com.pridatra.internal.Log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * GPX-based location provider used to simulate movement along predefined path.
 */
class GpxLocationProvider extends LocationProvider {

    private static final String TAG = GpxLocationProvider.class.getSimpleName();

    private static final long SPEED = 1;
    private static final long ONE_SECOND = 1000;
    private static final long TIME_IN_BETWEEN_POINTS = ONE_SECOND;
    private static final long TIME_IN_BETWEEN_TRACKS = ONE_SECOND * 30;
    private static final long TIME_IN_BETWEEN_FILES = ONE_SECOND * 60;

    private String path;

    private long timeBetweenPoints;

    private GpxThread gpxThread;

    /**
     * Constructor.
     *
     * @param path path to the GPX file.
     */
    public GpxLocationProvider(String path) {
        // Uses a one-second delay between track points.
        this(path, ONE_SECOND);
    }

    /**
     * Constructor.
     *
     * @param path path to the GPX file.
     * @param timeBetweenPoints delay between track points in milliseconds.
     */
    public GpxLocationProvider(String path, long timeBetweenPoints) {
        this.path = path;
        this.timeBetweenPoints = timeBetweenPoints;
    }

    @Override
    public void start() {
        try {
            // A thread already told to stop is joined first, so a new one starts only after it has
            // ended; a thread that is still active is left running and no second thread is
            // started.
            if (gpxThread != null && gpxThread.isActive() == false) {
                Log.debug(TAG, "Waiting for previous GPX thread to stop.");
                gpxThread.join();
                gpxThread = null;
            }
            if (gpxThread == null) {
                Log.debug(TAG, "Starting the GPX thread.");
                gpxThread = new GpxThread();
                gpxThread.start();
            }
        } catch (Exception ex) {
            // Any error, including an InterruptedException from join(), is logged at debug level
            // and start() returns.
            Log.debug(TAG, ex.getMessage());
        }
    }

    @Override
    public void stop() {
        if (gpxThread != null) {
            gpxThread.terminate();
        }
    }

    protected class GpxThread extends Thread {

        private static final String TAG = "GpxThread";

        /**
         * Cleared by terminate(). run() checks it before each pass and parseXml checks it at every
         * XML event, so stopping takes effect after the current event or sleep.
         */
        private boolean active = true;

        private boolean isActive() {
            return active;
        }

        public void terminate() {
            Log.debug(TAG, "Stopping the GPX thread.");
            active = false;
        }

        @Override
        public void run() {

            Log.debug(TAG, "GPX thread started.");

            // Each pass replays the whole file, so after the last point the track starts again
            // from its first point.
            while (active) {
                processFile();
            }

            Log.debug(TAG, "GPX thread stopped.");

        }

        private void processFile() {

            FileReader reader = null;

            try {

                // The file is reopened on every pass and closed in the finally block even when
                // parsing fails.
                reader = new FileReader(new File(path));

                parseXml(reader, listener);

            } catch (XmlPullParserException ex) {
                // Parse, read and interrupt errors end the current pass after logging, and run()
                // then starts the next pass straight away.
                Log.debug(TAG, ex.getMessage());
            } catch (IOException ex) {
                Log.debug(TAG, ex.getMessage());
            } catch (InterruptedException ex) {
                Log.debug(TAG, ex.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        // Do nothing.
                    }
                }
            }

        }

        void parseXml(
                InputStreamReader reader,
                LocationListener listener)
                throws XmlPullParserException, InterruptedException, IOException {

            Location currentCoordinate = null;
            Location previousCoordinate = null;
            String text = null;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(reader);

            int eventType = xpp.getEventType();
            // Stops at the end of the document, or at the first event after active becomes false.
            while (eventType != XmlPullParser.END_DOCUMENT && active) {

                // getName() gives null for TEXT events, but tagname is only read in the START_TAG
                // and END_TAG cases.
                String tagname = xpp.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Only the lat and lon attributes are read; any other attribute on trkpt
                        // is ignored.
                        if (tagname.equalsIgnoreCase("trkpt")) {
                            currentCoordinate = new Location("PridatraMock");
                            int attributeCount = xpp.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                String attributeName = xpp.getAttributeName(i);
                                String attributeValue = xpp.getAttributeValue(i);
                                if ("lat".equalsIgnoreCase(attributeName)) {
                                    currentCoordinate.setLatitude(Double.parseDouble(attributeValue));
                                } else if ("lon".equalsIgnoreCase(attributeName)) {
                                    currentCoordinate.setLongitude(Double.parseDouble(attributeValue));
                                }
                            }
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // Keeps the most recent text node, which is read when a <speed> element
                        // closes.
                        text = xpp.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (tagname.equalsIgnoreCase("trkpt")) {

                            // The timestamp is the moment of emission, not any time recorded in
                            // the file.
                            currentCoordinate.setTime(System.currentTimeMillis());

                            // The first point of each pass gets bearing 0 and speed 0. The
                            // placeholder previous point is replaced below before it is ever read.
                            if (previousCoordinate == null) {
                                previousCoordinate = new Location("PridatraMock");
                                currentCoordinate.setBearing(0.0f);
                                currentCoordinate.setSpeed(0.0f);
                            } else {
                                // Later points take their bearing in degrees from the previous
                                // point and their speed from calculateSpeed.
                                currentCoordinate.setBearing(previousCoordinate.bearingTo(currentCoordinate));
                                currentCoordinate.setSpeed(calculateSpeed(previousCoordinate, currentCoordinate));
                            }

                            if (listener != null) {
                                listener.onLocationChange(new com.pridatra.model.Location(
                                        currentCoordinate.getTime(),
                                        currentCoordinate.getLatitude(),
                                        currentCoordinate.getLongitude(),
                                        currentCoordinate.getSpeed(),
                                        currentCoordinate.getBearing(),
                                        currentCoordinate.getAccuracy(),
                                        0.0F
                                ));
                            }

                            previousCoordinate = currentCoordinate;

                            // This pause sets the time gap between consecutive timestamps, which
                            // calculateSpeed then divides by.
                            Thread.sleep(timeBetweenPoints);

                        } else if (tagname.equalsIgnoreCase("speed")) {
                            try {
                                // Unparsable text is logged and ignored. The RuntimeException
                                // catch also covers a <speed> that closes before any trkpt, while
                                // currentCoordinate is still null.
                                currentCoordinate.setSpeed(Float.parseFloat(text));
                            } catch (RuntimeException ex) {
                                Log.debug(TAG, ex.getMessage());
                            }
                        } else if ("trk".equalsIgnoreCase(tagname)) {
                            // Pauses 30 seconds after each track before the next track's points
                            // are emitted.
                            Thread.sleep(TIME_IN_BETWEEN_TRACKS);
                        }
                        break;

                    default:
                        break;
                }

                eventType = xpp.next();

            }

        }

        private float calculateSpeed(
                Location previousCoordinate,
                Location currentCoordinate) {
            // The value 10 is returned only when distanceBetween throws.
            float speed = 10;
            float[] results = new float[2];
            try {
                Location.distanceBetween(
                        previousCoordinate.getLatitude(),
                        previousCoordinate.getLongitude(),
                        currentCoordinate.getLatitude(),
                        currentCoordinate.getLongitude(),
                        results);
                // results[0] is the distance in metres, so scaling by 1000 and dividing by elapsed
                // milliseconds gives metres per second: 15 m over 1000 ms gives 15000 / 1000 = 15.
                float distance = results[0] * 1000;
                long time = currentCoordinate.getTime() - previousCoordinate.getTime();
                speed = distance / time;
            } catch (Exception ex) {
            }
            return speed;
        }

    }

}
