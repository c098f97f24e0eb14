/*
 * Fetches the driver's lock state from the hours-of-service endpoint. doWork calls RoehlApi.getHOS
 * with the trimmed driver code and parses the reply into an IntegrationLockModel.
 */
package com.vellaria.transflonowplus.flavors.roehl.processor.operations;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.roehl.data.IntegrationLockModel;
import com.vellaria.transflonowplus.flavors.roehl.processor.net.RoehlApi;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class GetRoehlLockOperation extends Operation<IntegrationLockModel> {
    private static final String TAG = GetRoehlLockOperation.class.getSimpleName();
    /**
     * Static, so these requests run one at a time across all instances in the process.
     */
    private static final Object lock = new Object();

    private final String driverCode;

    public GetRoehlLockOperation(Context context, String driverCode) {
        // Keeps only the application context, because the operation runs on a pool thread after
        // the caller may be gone.
        super(context.getApplicationContext());
        this.driverCode = driverCode;
    }

    @Override
    protected IntegrationLockModel doWork() throws JustThrowable {
        IntegrationLockModel result = null;

        synchronized (lock) {
            // A network failure propagates as JustThrowable; driverCode must be non-null, or trim
            // throws.
            String json = RoehlApi.getHOS(mContext, driverCode.trim());

            try {
                JsonHandler<IntegrationLockModel> handler = new JsonHandler<>();
                result = handler.fromJsonString(json, IntegrationLockModel.class);
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, e);
            }
        }

        return result;
    }
}
