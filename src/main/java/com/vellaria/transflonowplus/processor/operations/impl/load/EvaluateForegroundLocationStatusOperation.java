/*
 * Picks which kind of location tracking should run. It checks breadcrumbs first, then in-transit
 * deliveries, then geofence events, and returns the first that applies. Each check returns either
 * a new enabled LocationPriority or the shared NO_TRACKING instance. That lets doWork compare by
 * reference to decide whether to move on. If no check applies, the result is NO_TRACKING.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.services.foreground.managers.LocationPriority;

public class EvaluateForegroundLocationStatusOperation extends Operation<LocationPriority> {

    /**
     * One instance per operation. The identity comparisons in doWork rely on the helper methods
     * returning exactly this object.
     */
    private final LocationPriority NO_TRACKING;
    private ProviderHelper providerHelper;


    public EvaluateForegroundLocationStatusOperation(Context context) {
        super(context);
        providerHelper = ProviderHelper.getInstance(context);
        NO_TRACKING = new LocationPriority(LocationPriority.TrackingType.NONE, false);
    }

    @Override
    protected LocationPriority doWork() throws JustThrowable {
        LocationPriority priority = shouldDoBreadCrumbs();
        if (priority == NO_TRACKING) {
            priority = shouldDoLoadFences();
            if (priority == NO_TRACKING) {
                priority = shouldDoEventFences();
            }
        }
        return priority;
    }

    private LocationPriority shouldDoBreadCrumbs() {
        // Breadcrumbs need both an active recipient and the stored flag, which defaults to false
        // when unset.
        if (Chest.getRecipientActived(mContext) != null) {
            if (Chest.getBoolean("breadcrumb_tracking_enabled_key", false)) {
                return new LocationPriority(LocationPriority.TrackingType.BREADCRUMBS, true);
            }
        }
        return NO_TRACKING;
    }

    private LocationPriority shouldDoLoadFences() {
        if (providerHelper.hasIntransitDeliveries()) {
            return new LocationPriority(LocationPriority.TrackingType.LOAD_FENCES, true);
        }
        return NO_TRACKING;
    }

    private LocationPriority shouldDoEventFences() {
        // A null user helper or an empty geofence event list means no event fences.
        if (Chest.getUserHelper(mContext) != null &&
                !Chest.getUserHelper(mContext).getGeofenceEvents().isEmpty()) {

            return new LocationPriority(LocationPriority.TrackingType.EVENT_FENCES, true);
        }
        return NO_TRACKING;
    }
}
