// Stand-in for the device's permission dialog (Robolectric only records a request and never answers it): when an activity asks for permissions, the user allows each one that the app's manifest declares, and the device denies any it doesn't; the activity's onRequestPermissionsResult then runs, as after the system's dialog (which pauses a resumed activity and resumes it after the answer). Installed by robolectric.properties through BackPress, which extends it (an activity has one shadow), for the start and every test (README).
package standin.device;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Activity.requestPermissions as a device answers it with a user who allows what is asked: each
 * permission the manifest declares is granted, any other is denied (a device never grants an
 * undeclared permission), and the answer reaches the activity's onRequestPermissionsResult (and
 * through it the asking fragment) once the dialog is gone, on the main thread. The request is kept
 * as Robolectric keeps it ({@code shadowOf(activity).getLastRequestedPermission()}).
 */
@Implements(Activity.class)
public class PermissionDialog extends ShadowActivity {

    @Implementation
    @Override
    protected void requestPermissions(String[] permissions, int requestCode) {
        ask(permissions, requestCode, new PermissionsRequest(permissions, requestCode));
    }

    @Implementation
    @Override
    protected void requestPermissions(String[] permissions, int requestCode, int deviceId) {
        ask(permissions, requestCode, new PermissionsRequest(permissions, requestCode, deviceId));
    }

    private void ask(String[] permissions, int requestCode, PermissionsRequest request) {
        // A second request made while one is unanswered is asked like the first, where a device's
        // Activity answers it at once with empty arrays.
        if (requestCode < 0) {
            throw new IllegalArgumentException("requestCode should be >= 0");
        }
        if (permissions == null) {
            throw new IllegalArgumentException("permissions cannot be null");
        }
        ReflectionHelpers.setField(ShadowActivity.class, this, "lastRequestedPermission", request);
        Application app = RuntimeEnvironment.getApplication();
        List<String> declared = declaredPermissions(app);
        String[] asked = permissions.clone();
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Each declared permission is granted with no choice given, so a user's denial or
            // "don't ask again" never occurs here.
            if (declared.contains(asked[i])) {
                shadowOf(app).grantPermissions(asked[i]);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                shadowOf(app).denyPermissions(asked[i]);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        Activity activity = realActivity;
        // The deviceId of a request is never consulted, and the grant applies to the application
        // as a whole.
        new Handler(Looper.getMainLooper()).post(() -> answer(activity, requestCode, asked, results));
    }

    /** The dialog over a resumed activity pauses it; the answer reaches it before it resumes. */
    private static void answer(Activity activity, int requestCode, String[] asked, int[] results) {
        boolean covered = activity.getWindow() != null && Boolean.TRUE.equals(ReflectionHelpers.getField(activity, "mResumed"));
        if (covered) {
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        }
        activity.onRequestPermissionsResult(requestCode, asked, results);
        if (covered) {
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                    ReflectionHelpers.ClassParameter.from(boolean.class, false),
                    ReflectionHelpers.ClassParameter.from(String.class, "permission dialog"));
        }
    }

    /** The permissions that the app's manifest asks for (uses-permission). */
    static List<String> declaredPermissions(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? Collections.emptyList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return Collections.emptyList();
        }
    }
}
