/*
 * Turns a load's stops into geofence location rows and writes them to, or deletes them from, the
 * geofence location repository. Each stop first becomes a GeofenceStopModel holding the load id,
 * the stop id and the stop's address coordinates. That model is then converted to a
 * GeofenceLocation whose id equals the stop id and whose miles value comes from the active
 * recipient's geofence options. When no recipient is active, every conversion yields null and is
 * dropped, so nothing is inserted. Deletion matches the "_id" column against stop ids, which lines
 * up because creation sets the location id to the stop id.
 */
package com.vellaria.transflonowplus.services.geofence.helper;

import android.content.Context;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.data.provider.repository.geofence.GeofenceLocationSqltRepository;

import java.util.ArrayList;
import java.util.List;

public class LoadFenceHelper {

    private Context mContext;
    private GeofenceLocationSqltRepository mGeofenceLocationRepository;

    public LoadFenceHelper(Context context) {
        this.mContext = context.getApplicationContext();
        this.mGeofenceLocationRepository = new GeofenceLocationSqltRepository(context.getApplicationContext());
    }

    /**
     * Logs the load number, converts all of the load's stops and writes them in one batch insert.
     */
    public void createSingleLoadGeofences(LoadFullModel load) {
        TransFloApp.FileLogger.appendLog("creating fences for load: " + load.getLoadNumber());
        List<GeofenceLocation> fenceLocationList = convertLoadToFenceLocations(load);
        addFenceLocationsToRepo(fenceLocationList);
    }

    /**
     * Flattens the stops of every load into one list before converting, so all loads go to the
     * repository in a single insert call.
     */
    public void createMultiLoadGeofences(List<LoadFullModel> loads) {
        List<GeofenceStopModel> stopsList = convertLoadListToFenceList(loads);
        List<GeofenceLocation> fenceLocationList = convertStopModelsToFenceLocations(stopsList);
        addFenceLocationsToRepo(fenceLocationList);
    }

    /**
     * Deletes one stop at a time by stop id. Unlike creation, this path does not consult the
     * active recipient.
     */
    public void removeAllLoadGeofences(LoadFullModel load) {
        List<GeofenceStopModel> stopsList = convertSingleLoadToFenceList(load);
        for (GeofenceStopModel stopModel : stopsList) {
            deleteGeofenceStopFromRepo(stopModel);
        }
    }

    /**
     * Returns the locations without writing them. The list is empty when no recipient is active or
     * the load has no stops.
     */
    public ArrayList<GeofenceLocation> convertLoadToFenceLocations(LoadFullModel load) {
        List<GeofenceStopModel> stopsList = convertSingleLoadToFenceList(load);
        return convertStopModelsToFenceLocations(stopsList);
    }

    /**
     * The long stop id is concatenated into the where clause, and no selection arguments are
     * passed.
     */
    private void deleteGeofenceStopFromRepo(GeofenceStopModel stopModel) {
        TransFloApp.FileLogger.appendLog("removing stop: " + stopModel.getStopId());
        this.mGeofenceLocationRepository.remove("_id = " +
                stopModel.getStopId(), null);
    }

    /**
     * Output runs load by load, with each load's stops in their own order. The value passed as the
     * first constructor argument is load.getId(), and it is stored as loadId.
     */
    private List<GeofenceStopModel> convertLoadListToFenceList(List<LoadFullModel> loads) {
        ArrayList<GeofenceStopModel> stopsList = new ArrayList<>();
        for (LoadFullModel load : loads) {
            for (StopModel stop : load.getStops()) {
                stopsList.add(new GeofenceStopModel(load.getId(), stop.getId(), stop.getAddress()));
            }
        }
        return stopsList;
    }

    private List<GeofenceStopModel> convertSingleLoadToFenceList(LoadFullModel load) {
        ArrayList<GeofenceStopModel> stopsList = new ArrayList<>();
        for (StopModel stop : load.getStops()) {
            stopsList.add(new GeofenceStopModel(load.getId(), stop.getId(), stop.getAddress()));
        }
        return stopsList;
    }

    /**
     * Null conversions are skipped, so the result can be shorter than the input, down to empty.
     */
    private ArrayList<GeofenceLocation> convertStopModelsToFenceLocations(List<GeofenceStopModel> stopsList) {
        ArrayList<GeofenceLocation> fenceList = new ArrayList<>();
        GeofenceLocation location;
        for (GeofenceStopModel stop : stopsList) {
            location = converStopToLocation(stop);
            if (location != null) {
                fenceList.add(location);
            }
        }
        return fenceList;
    }

    /**
     * Every fence is logged with its stop id, coordinates and miles before the write. The insert
     * is skipped for an empty list.
     */
    private void addFenceLocationsToRepo(List<GeofenceLocation> fenceList) {
        for (GeofenceLocation loc : fenceList) {
            TransFloApp.FileLogger.appendLog("Fence created for stop: " +
                    loc.getStopId() + " @ " + loc.getLatitude() + ", " + loc.getLongitude() +
                    " with miles: " + loc.getMiles());
        }
        if (!fenceList.isEmpty()) {
            this.mGeofenceLocationRepository.insert(fenceList);
        }
    }

    /**
     * Looks up the active recipient again for each stop and returns null when there is none.
     * Otherwise the stop id fills both stopId and id, and the coordinates come from the stop's
     * DirectionModel. Radius is 0.0 while miles is taken from getRadiusMilesOut. The event id is
     * set to -999, and the text fields are empty strings rather than null.
     */
    private GeofenceLocation converStopToLocation(GeofenceStopModel stop) {
        GeofenceLocation location;
        RecipientHelper recipientHelper = Chest.getRecipientActived(mContext);
        if (recipientHelper == null) {
            location = null;
        } else {
            location = new GeofenceLocation();
            location.setStopId(stop.getStopId());
            location.setLatitude(stop.getLocation().getLat());
            location.setLongitude(stop.getLocation().getLng());
            location.setLoadId(stop.getLoadId());
            location.setId(stop.getStopId());
            location.setIsForLoad(true);
            location.setRadius(0.0F);
            location.setMiles(
                    recipientHelper.getGeofenceOptions().getRadiusMilesOut());
            location.setEventId(-999);
            location.setName("");
            location.setAddress("");
            location.setCustomMessage("");
            location.setIntersection("");
        }
        return location;
    }

    /**
     * A non-static inner class that carries only the values needed to build a GeofenceLocation.
     * Being private, it is created only inside this helper.
     */
    private class GeofenceStopModel {

        private long loadId;
        private long stopId;
        private DirectionModel location;

        GeofenceStopModel(long loadNumber, long stopId, DirectionModel location) {
            this.loadId = loadNumber;
            this.stopId = stopId;
            this.location = location;
        }

        public long getLoadId() {
            return loadId;
        }

        public long getStopId() {
            return stopId;
        }

        public DirectionModel getLocation() {
            return location;
        }
    }
}
