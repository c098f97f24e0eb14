// Stand-in for the device's alarm service (Robolectric keeps the alarms it is given and fires none unless asked): an alarm fires when its time comes on the device's clock (the main looper's, as a test or the start lets time pass), a repeating one again each interval; the alarms stay listed as Robolectric lists them. Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.app.AlarmManager;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

@Implements(AlarmManager.class)
public class DeviceAlarms extends ShadowAlarmManager {

    /** Each device's alarm manager fires its alarms when due (Robolectric's own scheduling, on the main looper). */
    public DeviceAlarms() {
        // Alarms fire only as the main looper's clock advances, not in real time as on a device.
        setAutoSchedule(true);
    }
}
