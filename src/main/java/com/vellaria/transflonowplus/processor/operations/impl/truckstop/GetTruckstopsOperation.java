/*
 * Fetches truck stops near a location through LoadsApi, logs the raw reply, parses it into a
 * TruckstopsListModel and returns the stops it holds. The location, radius and filter are fixed at
 * construction and passed unchanged to every doWork call.
 */
package com.vellaria.transflonowplus.processor.operations.impl.truckstop;

import android.content.Context;
import android.location.Location;

import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.data.model.loads.TruckstopsListModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GetTruckstopsOperation extends Operation<List<TruckstopModel>> {

    /**
     * Tag built by the project's Log helper and used for the debug output of the raw reply.
     */
    private static final String TAG = Log.getNormalizedTag(GetTruckstopsOperation.class);

    private final Location mLocation;
    private final int mRadius;
    private final String mFilter;

    public GetTruckstopsOperation(Context context, Location location, int radius, String filter) {
        super(context);

        mLocation = location;
        mRadius = radius;
        mFilter = filter;
    }

    @Override
    protected List<TruckstopModel> doWork() throws JustThrowable {
        String truckstopsResult = LoadsApi.getTruckstops(mContext, mLocation, mRadius, mFilter);

        Log.d(TAG, "truckstopsResult = " + truckstopsResult);

        JsonHandler<TruckstopsListModel> truckstopsListModelJsonHandler = new JsonHandler<>();
        List<TruckstopModel> truckStops = truckstopsListModelJsonHandler.fromJsonString(truckstopsResult, TruckstopsListModel.class).getTruckStops();

        // When the parsed model has no stop list, an empty list is returned instead of null, so
        // callers can iterate the result without a null check.
        return truckStops == null ? new ArrayList<TruckstopModel>() : truckStops;
    }
}
