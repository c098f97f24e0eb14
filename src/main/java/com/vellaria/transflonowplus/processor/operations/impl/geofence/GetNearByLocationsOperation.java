/*
 * Collects geofences near the device's last known location. doWork validates that location from
 * Chest and asks buildLocationQuery for a latitude/longitude box around it. It then reads the
 * matching rows from a repository cursor and returns them after a synthetic parent fence from
 * getActiveAreaLocation. The box corners come from calculateDerivedPosition, which projects points
 * along bearings on a spherical Earth. The result is null when the location fails validation.
 */
package com.vellaria.transflonowplus.processor.operations.impl.geofence;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.provider.repository.SqltRepository;
import com.vellaria.transflonowplus.data.provider.repository.geofence.GeofenceLocationSqltRepository;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.QueryUtils;

import java.util.ArrayList;
import java.util.List;

public class GetNearByLocationsOperation
        extends Operation<List<GeofenceLocation>> {

    private final static String TAG = "GetNearByLocationsOpera";

    private final SqltRepository<GeofenceLocation> mGeofenceLocationRepository;

    public GetNearByLocationsOperation(Context applicationContext) {
        super(applicationContext);

        mGeofenceLocationRepository = new GeofenceLocationSqltRepository(applicationContext);
    }


    @Override
    public List<GeofenceLocation> doWork()
            throws JustThrowable {
        Log.d(TAG, "doWork: ");
        List<GeofenceLocation> geofenceLocations = null;

        Location lastKnowLocation = Chest.getLastKnowLocation();

        if (LocationUtils.validateLocation(lastKnowLocation)) {

            QueryUtils query = buildLocationQuery(lastKnowLocation);

            Cursor queryCursor = mGeofenceLocationRepository.getCollection(query);

            geofenceLocations = new ArrayList<>();
            // The parent fence is added before any stored row, so it is always at index 0 and is
            // counted in the size logged below.
            geofenceLocations.add(getActiveAreaLocation());

            if (queryCursor.moveToFirst()) {
                while (!queryCursor.isAfterLast()) {

                    // A row that fails to bind is logged and skipped, and the loop still advances
                    // the cursor, so one bad row does not stop the scan.
                    try {
                        geofenceLocations.add(mGeofenceLocationRepository.bindElementFromCursor(queryCursor));

                    } catch (Exception e) {
                        Log.w(TAG, "doWork: ", e);
                        e.printStackTrace();

                    }
                    queryCursor.moveToNext();

                }// end while loop

            } else {
                Log.d(TAG, "no saved fences neraby");

            }// end if

            TransFloApp.FileLogger.appendLog("GetNearByFencesOp found: " + geofenceLocations.size());

            queryCursor.close();

        }// end if

        return geofenceLocations;
    }

    @NonNull
    private QueryUtils buildLocationQuery(Location lastKnowLocation) {
        // PointF is reused as a coordinate pair: x holds latitude and y holds longitude, both
        // narrowed to float.
        PointF startingPosition = new PointF(
                (float) lastKnowLocation.getLatitude()
                , (float) lastKnowLocation.getLongitude()
        );

        // Each corner is projected 10% beyond the active radius. For a 1000 m radius the range is
        // 1100 m, which is about 0.0099 degrees of latitude to the north.
        PointF northPosition = calculateDerivedPosition(
                startingPosition,
                BehaviorHelper.getGeofenceActiveRadius() * 1.1,
                0);


        PointF eastPosition = calculateDerivedPosition(
                startingPosition,
                BehaviorHelper.getGeofenceActiveRadius() * 1.1,
                90);


        PointF southPosition = calculateDerivedPosition(
                startingPosition,
                BehaviorHelper.getGeofenceActiveRadius() * 1.1,
                180);


        PointF westPosition = calculateDerivedPosition(
                startingPosition,
                BehaviorHelper.getGeofenceActiveRadius() * 1.1,
                270);


        String strWhere = "lat > ? AND lat < ? AND lon < ? AND lon > ? ";

        // The argument order must match the placeholders: south latitude, north latitude, east
        // longitude, west longitude. The comparisons are strict, so rows lying exactly on an edge
        // are excluded.
        String[] whereArgs = {
                String.valueOf(southPosition.x)
                , String.valueOf(northPosition.x)
                , String.valueOf(eastPosition.y)
                , String.valueOf(westPosition.y)
        };

        QueryUtils query = new QueryUtils();

        query.setSelection(strWhere);
        query.setSelectionArgs(whereArgs);
        // Caps the query at 33 stored rows, so the returned list holds at most 34 fences including
        // the parent.
        query.setLimit(33);

        return query;
    }

    private PointF calculateDerivedPosition(PointF point,
                                            double range,
                                            double bearing) {

        // Applies the spherical destination-point formula. The range in metres divided by the mean
        // Earth radius gives the angular distance in radians. From that come the new latitude and
        // a longitude offset for the bearing, given in degrees with 0 as north and 90 as east.
        double EarthRadius = 6371000; // m
        double latA = Math.toRadians(point.x);
        double lonA = Math.toRadians(point.y);
        double angularDistance = range / EarthRadius;

        double trueCourse = Math.toRadians(bearing);
        double lat = Math.asin(
                Math.sin(latA) * Math.cos(angularDistance) +
                        Math.cos(latA) * Math.sin(angularDistance)
                                * Math.cos(trueCourse)
        );
        double dlon = Math.atan2(
                Math.sin(trueCourse) * Math.sin(angularDistance)
                        * Math.cos(latA),
                Math.cos(angularDistance) - Math.sin(latA) * Math.sin(lat)
        );
        // Adds pi, takes the remainder over a full turn and subtracts pi again to wrap the
        // longitude before it is converted to degrees.
        double lon = ((lonA + dlon + Math.PI) % (Math.PI * 2)) - Math.PI;
        lat = Math.toDegrees(lat);
        lon = Math.toDegrees(lon);

        return new PointF((float) lat, (float) lon);

    }

    public GeofenceLocation getActiveAreaLocation() {
        // Reads the last known location from Chest again rather than taking it as an argument.
        // doWork only calls this after that location has passed validation.
        TransFloApp.FileLogger.appendLog("Init parent fence stats: " +
                Chest.getLastKnowLocation().getLatitude() + ", " +
                Chest.getLastKnowLocation().getLongitude() + " : " +
                BehaviorHelper.getGeofenceActiveRadius());

        GeofenceLocation parentFence = new GeofenceLocation();
        parentFence.setParentArea(true);
        parentFence.setLatitude(Chest.getLastKnowLocation().getLatitude());
        parentFence.setLongitude(Chest.getLastKnowLocation().getLongitude());
        parentFence.setRadius(BehaviorHelper.getGeofenceActiveRadius());

        return parentFence;
    }

}
