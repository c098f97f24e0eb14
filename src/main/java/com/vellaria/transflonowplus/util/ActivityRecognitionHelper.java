package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.preference.PreferenceManager;

import com.vellaria.transflonowplus.data.CloudLogisticsChest;

/**
 * Helper class for activity recognition.
 */
public class ActivityRecognitionHelper {
  private static final String TAG = LogUtils.makeLogTag(ActivityRecognitionHelper.class);

  /**
   * 2.2352 m/s is exactly 5 miles per hour.
   */
  private static final float MAX_NON_DRIVER_SPEED = 2.2352f;			// Meters/Second

  /**
   * Tracks whether the speed line has been crossed based on the given location.
   * @param context application context
   * @param intent  data
   * @return true only when motion restrictions are enabled and the speed line has just been crossed
   */
  public static boolean handleActivity(Context context, Intent intent) {
	boolean result = false;
	
	// Grab out the data
	Location location = (Location) intent.getExtras().get("location");
	boolean motionRestrictionEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
			"pref_motion_restrictions", false);
	
	if (motionRestrictionEnabled) {
		// Dropping below the threshold clears the flag, so the next fast fix reports a crossing
		// again.
		if (location.getSpeed() < MAX_NON_DRIVER_SPEED) {
			CloudLogisticsChest.getInstance().putBoolean( "com.vellaria.transflomobileplus.calark.cloudlogistics::speed_line_crossed", false);
		} else {
			boolean speedLimitCrossedStatus = CloudLogisticsChest.getInstance().getBoolean( "com.vellaria.transflomobileplus.calark.cloudlogistics::speed_line_crossed",	false);

			CloudLogisticsChest.getInstance().putBoolean("com.vellaria.transflomobileplus.calark.cloudlogistics::speed_line_crossed", true);
			
			// True only on the transition from not crossed to crossed. Later fast fixes return
			// false until the speed drops again.
			result = !speedLimitCrossedStatus;
		}
	}
    
    return result;
  }
}
