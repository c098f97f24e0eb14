/*
 * Looks up one stored geofence by its row id. doWork first checks the last known location from
 * Chest with LocationUtils, then queries the geofence repository with a parameterised id
 * selection. It returns the matching row, or null.
 */
package com.vellaria.transflonowplus.processor.operations.impl.geofence;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.provider.repository.SqltRepository;
import com.vellaria.transflonowplus.data.provider.repository.geofence.GeofenceLocationSqltRepository;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.QueryUtils;

public class GetGeofenceLocationByIdOperation
        extends Operation<GeofenceLocation> {

    private final static String TAG = "GetNearByLocationsOpera";

    private final SqltRepository<GeofenceLocation> mGeofenceLocationRepository;

    private final int mLocationId;

    public GetGeofenceLocationByIdOperation(Context applicationContext, int locationId) {
        super(applicationContext);

        mLocationId = locationId;
        mGeofenceLocationRepository = new GeofenceLocationSqltRepository(applicationContext);
    }

    @Override
    public GeofenceLocation doWork()
            throws JustThrowable {
        Log.d(TAG, "doWork: ");
        GeofenceLocation fenceLocation = null;

        Location lastKnowLocation = Chest.getLastKnowLocation();

        // Without a valid last known location the lookup is skipped and null is returned, even
        // though the query itself does not use the location.
        if (LocationUtils.validateLocation(lastKnowLocation)) {

            QueryUtils query = new QueryUtils();

            query.setSelection("_id =? ");
            // The id is passed as a bound argument, so an id of 7 becomes the selection argument
            // "7" for the "_id =? " placeholder.
            query.setSelectionArgs(new String[]{String.valueOf(mLocationId)});

            fenceLocation = mGeofenceLocationRepository.getElement(query);

        }// end if

        return fenceLocation;
    }

}
