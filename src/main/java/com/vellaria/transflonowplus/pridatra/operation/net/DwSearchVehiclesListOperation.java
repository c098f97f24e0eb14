/*
 * Fetches the Pridatra vehicles listed for one recipient and turns the JSON array reply into
 * VehicleInfo objects, one per element, in reply order. A reply that cannot be parsed as an array
 * of objects gives null rather than a partial list.
 */
package com.vellaria.transflonowplus.pridatra.operation.net;

import android.content.Context;

import com.vellaria.transflonowplus.pridatra.data.model.net.request.DWVehicleSearchRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.VehicleInfo;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DwSearchVehiclesListOperation extends Operation<List<VehicleInfo>> {

    private final String TAG = Log.getNormalizedTag(DwSearchVehiclesListOperation.class);
    private String recipientId;

    public DwSearchVehiclesListOperation(Context context, String recipientId) {
        super(context);
        this.recipientId = recipientId;
    }

    @Override
    protected List<VehicleInfo> doWork() throws JustThrowable {
        // The recipient id is used exactly as passed to the constructor, unlike the other Dw
        // operations here, which read the active recipient from Chest.
        DWVehicleSearchRequest searchRequest = new DWVehicleSearchRequest(recipientId);
        String response = TransFloApi.getListOfVehicles(mContext, searchRequest);
        Log.d(TAG,"Search vehicles list with result " + response);
        JsonHandler<VehicleInfo> handler = new JsonHandler<>();

        ArrayList<VehicleInfo> vehicles;
        JSONArray responseArray;
        try {
            // A reply of "[]" gives an empty list, which differs from the null returned on a parse
            // failure. A JSONException at any element, for example the third of five, drops the
            // two entries already added because vehicles is reset to null.
            vehicles = new ArrayList<VehicleInfo>();
            responseArray = new JSONArray(response);
            VehicleInfo vehicleInfo;
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject object = responseArray.getJSONObject(i);
                vehicleInfo = handler.fromJsonObject(object, VehicleInfo.class);
                vehicles.add(vehicleInfo);
            }
        } catch (JSONException e) {
            Log.d(TAG,"Search vehicles list error when parsing " + e.getMessage());
            e.printStackTrace();
            vehicles = null;
        }
        return vehicles;
    }
}
