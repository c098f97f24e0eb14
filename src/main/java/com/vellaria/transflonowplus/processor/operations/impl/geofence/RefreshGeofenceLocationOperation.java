/*
 * doWork runs in a fixed order. It stores the active recipient id, collects event fences into
 * mFenceList and fetches in-transit loads when enabled. It then rewrites the fence tables and
 * hands the loads to LoadFenceHelper. mRecipient must be set before getIntransitShortLoads runs,
 * and mLoadsList is filled and read only when the load-fence feature flag is on. doWork returns
 * true when every step finishes and null when an exception is caught.
 */
package com.vellaria.transflonowplus.processor.operations.impl.geofence;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocationRequestModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.provider.repository.SqltRepository;
import com.vellaria.transflonowplus.data.provider.repository.geofence.GeofenceLocationSqltRepository;
import com.vellaria.transflonowplus.data.provider.repository.geofence.QueuedFencesSqltRepository;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.services.geofence.helper.LoadFenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds the stored geofences from the server: fetches event fences and loads, clears both tables,
 * stores event fences, then creates load fences when the recipient's feature flag allows.
 */
public class RefreshGeofenceLocationOperation
        extends Operation<Boolean> {

    private final static String TAG = "RefreshGeofenceLocation";
    private SqltRepository<GeofenceLocation> mGeofenceLocationRepository;
    private QueuedFencesSqltRepository queuedFencesSqltRepository;
    private String mRecipient;
    private ArrayList<GeofenceLocation> mFenceList;
    private ArrayList<LoadFullModel> mLoadsList;

    public RefreshGeofenceLocationOperation(Context applicationContext) {
        super(applicationContext);

        mGeofenceLocationRepository = new GeofenceLocationSqltRepository(applicationContext);

        queuedFencesSqltRepository = new QueuedFencesSqltRepository(applicationContext);
        mFenceList = new ArrayList<>();

    }


    @Override
    public Boolean doWork()
            throws JustThrowable {
        Log.d(TAG, "doWork: ");
        // Stays null unless the whole sequence completes, so callers see null, not false, on
        // failure.
        Boolean ret = null;

        try {
            mRecipient = Chest.getRecipientActived(mContext).getRecipientId();

            handleEventsGeofences();      // fetching events geofences
            // The recipient is read again from Chest for its feature flags. The same flag decides
            // both whether loads are downloaded and whether load fences are created.
            boolean loadFencesEnabled = Chest.getRecipientActived(mContext).getFeatures().isEnableLoadGeofence();
            if (loadFencesEnabled)
                mLoadsList = getFullLoadsFromShortList(getIntransitShortLoads());

            // Removing all previous geofences....
            mGeofenceLocationRepository.remove(null, null);
            // Both tables are emptied only after every request has succeeded.
            queuedFencesSqltRepository.remove(null, null);
            // Here we save geofences
            if (!mFenceList.isEmpty())
                mGeofenceLocationRepository.insert(mFenceList);
            if (loadFencesEnabled)
                handleLoadGeofences();

            TransFloApp.FileLogger.appendLog("RefreshFenceLocationOp found load fence count: " + mFenceList.size());
            ret = true;
        } catch(Exception ex) {
            Log.w(TAG, "doWork: ", ex);
        }
        return ret;
    }

    private void handleEventsGeofences()
            throws JustThrowable {

        GeofenceLocationRequestModel eventsModel = Chest.getUserHelper(mContext).getLocationEventRequestModel();
        // When the recipient has no event ids, no request is made and mFenceList is left
        // unchanged.
        if (!eventsModel.getEventIds().isEmpty()) {
            String locationEvents = TransFloApi.getLocationEvents(mContext, eventsModel);
            JsonHandler<GeofenceLocation[]> jsonHandler = new JsonHandler<>();
            GeofenceLocation[] fenceArray = jsonHandler.fromJsonString(locationEvents, GeofenceLocation[].class);

            List<GeofenceLocation> arrayList = Arrays.asList(fenceArray);

            // Server fences get negative ids counting down from -1, and each id is also used as
            // the stop id. Three fences become -1, -2 and -3, and each is marked as not belonging
            // to a load.
            long i = -1;
            for (GeofenceLocation fence : arrayList) {
                fence.setId(i);
                fence.setStopId(i);
                fence.setIsForLoad(false);
                i -= 1;
            }

            mFenceList.addAll(arrayList);

        }
    }

    /**
     * Handles all of the logic to generate the geofences for the load, if applicable
     */
    private void handleLoadGeofences()
            throws JustThrowable {

        ArrayList<LoadFullModel> loadsList = mLoadsList;
        LoadFenceHelper loadFenceHelper = new LoadFenceHelper(mContext);
        // Logged before the service intent, so the file log shows 0 when load fences are enabled
        // but no load is in transit.
        TransFloApp.FileLogger.appendLog("Num Load Fences Found on Refresh: " + loadsList.size());
        Intent i = new Intent(mContext, HOSForegroundService.class);
        // The foreground service is told to start location updates when any in-transit load exists
        // and to stop them when none does. The helper is still called with an empty list.
        if (!loadsList.isEmpty()) {
            i.setAction("startLocations");
            mContext.startService(i);
        } else {
            i.setAction("stopLocations");
            mContext.startService(i);
        }
        loadFenceHelper.createMultiLoadGeofences(loadsList);

    }

    private LoadShortListModel getIntransitShortLoads()
            throws JustThrowable {

        // Requests all deliveries for the active recipient; only the in-transit ones are kept by
        // the loop below.
        String responce = LoadsApi
                .getDeliveryByRecipient(mContext
                        , mRecipient);

        JsonHandler<LoadShortModel> jsonHandler = new JsonHandler<>();
        LoadShortListModel loadShortListModel = new LoadShortListModel();

        TypeToken<List<LoadShortModel>> token = new TypeToken<List<LoadShortModel>>() {
        };
        // The anonymous TypeToken subclass keeps the generic list type at runtime for Gson, and
        // the raw List cast assigns the parsed result to List<LoadShortModel>.
        List<LoadShortModel> shortList = (List) jsonHandler.fromJsonString(responce, token.getType());

        loadShortListModel.setDeliveries(shortList);

        LoadShortListModel realList = new LoadShortListModel();
        // Keep only the loads that are in transit
        for (LoadShortModel load : loadShortListModel) {
            // The state is lower-cased before comparing, so "InTransit" and "INTRANSIT" both
            // match; every other state is dropped.
            if (load.getState().toLowerCase().equals("intransit"))
                realList.add(load);

        }

        return realList;
    }

    private ArrayList<LoadFullModel> getFullLoadsFromShortList(LoadShortListModel shortList)
            throws JustThrowable {

        ArrayList<LoadFullModel> loadsList = new ArrayList<>();
        // Each in-transit load costs one more request for its full details, and a response that
        // parses to null is skipped rather than added.
        for (LoadShortModel shortModel : shortList) {
            String responce = LoadsApi
                    .getDeliveryById(mContext, shortModel.getId());

            JsonHandler<LoadFullModel> jsonHandler = new JsonHandler<>();
            LoadFullModel loadFullModel = jsonHandler.fromJsonString(responce
                                                                , LoadFullModel.class);

            if (loadFullModel != null) {
                loadsList.add(loadFullModel);
            }// end if
        }// end shortList for

        return loadsList;
    }
}
