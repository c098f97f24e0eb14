// Stand-in for the device's handling of Back in an activity (Robolectric's Activity.onBackPressed only finishes the activity): as the platform does, Back first collapses an expanded action view of the action bar, then pops the activity's framework fragment back stack (unless its state is saved), and only then leaves the activity (finished, as Robolectric finishes it). It extends the permission dialog stand-in, as an activity has one shadow; installed in its place by robolectric.properties for the start and every test (README).
package standin.device;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Activity.onBackPressed as the platform runs it (an app that hasn't opted into the back
 * dispatcher, so the Back key reaches onBackPressed): an expanded action view is collapsed, else
 * the framework fragment back stack is popped, else the activity is left.
 */
@Implements(Activity.class)
public class BackPress extends PermissionDialog {

    @Implementation
    @Override
    protected void onBackPressed() {
        ActionBar bar = reflector(Fields.class, realActivity).getActionBar();
        if (bar != null && bar.collapseActionView()) {
            return;
        }
        FragmentManager fragments = realActivity.getFragmentManager();
        if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) {
            return;
        }
        // The platform leaves through finishAfterTransition, so an exit transition runs first;
        // here Robolectric's implementation finishes the activity directly.
        super.onBackPressed();
    }

    /** The activity's own action bar field (a subclass may have a field of the same name). */
    @ForType(Activity.class)
    interface Fields {
        @Accessor("mActionBar")
        ActionBar getActionBar();
    }
}
