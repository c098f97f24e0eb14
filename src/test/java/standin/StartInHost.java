package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.Plugin;
import com.jaltelix.plugin.PluginImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the activity named by -Dstart.activity (else the manifest's
 * launcher) with the extras of -Dstart.extras (key=value,key=value), the stand-in servers running,
 * idles it and writes what the screen shows to target/start/screen.txt and screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartInHost {

    @Test
    public void start() throws Exception {
        StandIns.startAll();
        installApp();
        Intent intent = new Intent();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            // Without -Dstart.activity, the first activity of the app's own package that answers
            // MAIN/LAUNCHER is used; if there is none, this throws before anything is built.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("No launcher activity in the manifest: name one with -Dstart.activity");
            name = found.get(0).activityInfo.name;
        }
        // Each pair splits at its first '=': "a=1,b=x=y" gives a="1" and b="x=y". A pair with no
        // key is skipped, as is the single empty pair from an unset property. All values are
        // strings.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        if (name.startsWith("com.jaltelix.plugin.")) {
            // the plugin opened on its own, as the host opens it: environment primed first
            PluginImpl.getInstance().primeForEnvironment(Integer.getInteger("start.plugin.environment", Plugin.DEV));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
        Intent next = settle(shown);
        // Each activity that starts another with an explicit component gives way to it. The chain
        // ends when settle sees no start or the intent names no component, and earlier activities
        // are not finished.
        while (next != null && next.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(nextCls, next).setup().get();
            next = settle(shown);
        }
        View root = shown.getWindow().getDecorView();
        StringBuilder text = new StringBuilder(shown.getClass().getName()).append('\n');
        collectText(root, text);
        File out = new File("target/start");
        out.mkdirs();
        Files.write(new File(out, "screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // createBitmap rejects a zero width or height, so a root that was never laid out still
        // gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println(text);
    }

    /** Lets the activity's timers and background work run (up to 5 s); returns the activity it starts, if any. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Each of up to 50 rounds runs the main-looper tasks due within the next 500 ms of looper
        // time, then sleeps 50 ms of real time for other threads; the first round that sees a
        // start ends the loop.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            // getNextStartedActivity takes the intent off Robolectric's list of started
            // activities, so each start is seen once.
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE is skipped along with all its children, even visible
        // ones.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, such as a Button, counts; text is gathered depth-first in child
        // order, one line per view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), text);
        }
    }

    /**
     * Does the system's part of installing and running the app: its native library directory (where
     * the build puts the native libraries, target/native), and the binding of its own services
     * (created and bound when the app binds them). Its permissions are asked for by the app and
     * allowed then; -Dstart.location=latitude,longitude gives the device's GPS that fix.
     */
    public static void installApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's native library directory becomes the JVM's java.library.path for this run.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        System.setProperty("robolectric.bindRealServices", "true");
        // no permission is granted beforehand: the device's permission dialog (standin.device.PermissionDialog,
        // installed by robolectric.properties) answers each request when the app makes it, as a user who
        // allows it (a permission the manifest doesn't declare is denied)
        // -Dstart.location=latitude,longitude: the device's GPS has that fix
        String[] at = System.getProperty("start.location", "").split(",");
        // Exactly two parts are needed: "10.0, 20.0" gives that fix after trimming, an empty or
        // one-part value gives none, and a part that is not a number throws NumberFormatException.
        if (at.length == 2) RegisteredDriver.deviceAt(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
    }
}
