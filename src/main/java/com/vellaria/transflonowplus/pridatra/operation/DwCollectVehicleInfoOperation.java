/*
 * Returns the stored vehicle model only when it belongs to the fleet that is currently active;
 * otherwise it returns null.
 */
package com.vellaria.transflonowplus.pridatra.operation;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

public class DwCollectVehicleInfoOperation extends Operation<DWVehicleModel> {

    public DwCollectVehicleInfoOperation(Context context) {
        super(context);
    }

    @Override
    protected DWVehicleModel doWork() throws JustThrowable {
        DWVehicleModel vdm = null;

        String vehicleModelJson = Chest.PridaTra.getCurrentVehicleJson();
        String vehicleFleet = Chest.PridaTra.getCurrentFleet();
        String currentRecip = Chest.getRecipientActived(mContext).getRecipientId();

        // Both conditions must hold: the stored vehicle JSON is present, and the active recipient
        // id equals the stored fleet ignoring case. So recipient "ABC12" matches fleet "abc12",
        // while a different fleet leaves vdm null.
        if (!TextUtils.isEmpty(vehicleModelJson) && currentRecip.toLowerCase().equals(vehicleFleet.toLowerCase())) {
            JsonHandler<DWVehicleModel> dwUserJsonHandler = new JsonHandler<>();
            vdm = dwUserJsonHandler.fromJsonString(vehicleModelJson, DWVehicleModel.class);
        }

        return vdm;
    }
}
