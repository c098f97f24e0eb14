// Stand-in for the device's part in running the services an app starts (Robolectric only records startService and stopService): a started service of the app is created once and each start's intent reaches its onStartCommand on the main thread, as the system posts it; stopService or the service's stopSelf destroys it, as does the end of the app's process (Robolectric ends the application after each run). The starts stay recorded as Robolectric records them. Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class StartedServices extends ShadowContextImpl {
    /** The app's started services that run now, by component, of the application (device) below. */
    private static final Map<ComponentName, Running> RUNNING = new HashMap<>();
    private static Application device;

    /** A started service: its controller and the id of its last start. */
    private static final class Running {
        ServiceController<? extends Service> controller;
        int lastStartId;
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName started = super.startService(intent);
        ComponentName component = appService(intent);
        // A start is always delivered, where from Android 8 a device refuses a start made while
        // the app is in the background with IllegalStateException.
        if (component != null) {
            Intent delivered = new Intent(intent);
            main().post(() -> deliver(component, delivered));
        }
        return started;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        super.stopService(intent);
        ComponentName component = appService(intent);
        synchronized (RUNNING) {
            // A start still waiting on the main looper is not yet counted, so stopService returns
            // false and the service is created later anyway. On a device the system knows of the
            // start at once.
            if (component == null || running().get(component) == null) {
                return false;
            }
        }
        main().post(() -> destroy(component, null, 0));
        return true;
    }

    /** The component of the app's own service that the intent names, or null (another app's, or none). */
    private static ComponentName appService(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        if (found == null || found.serviceInfo == null || !app.getPackageName().equals(found.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
    }

    private static Map<ComponentName, Running> running() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            RUNNING.clear();
        }
        return RUNNING;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Creates the service if it isn't running, then hands it the start's intent. */
    private static void deliver(ComponentName component, Intent intent) {
        Running service;
        synchronized (RUNNING) {
            service = running().get(component);
            if (service == null) {
                service = new Running();
                running().put(component, service);
            }
        }
        if (service.controller == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                service.controller = Robolectric.buildService(type, intent);
                // created here, as the system creates it, without letting the main looper run (which would deliver the next start first)
                service.controller.get().onCreate();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("The service " + component + " could not be created", e);
            }
        }
        service.controller.get().onStartCommand(intent, 0, ++service.lastStartId);
    }

    /** Destroys the running service (when stopped by itself, only that instance and, with a start id, only after its last start). */
    private static void destroy(ComponentName component, Service self, int startId) {
        Running service;
        synchronized (RUNNING) {
            service = running().get(component);
            if (service == null || service.controller == null || (self != null && service.controller.get() != self)
                    || (startId > 0 && startId != service.lastStartId)) {
                return;
            }
            running().remove(component);
        }
        // Destroyed even while clients are bound to it, where the system keeps a stopped service
        // alive until its last binding is gone.
        service.controller.destroy();
    }

    /** The service's stopSelf: the system destroys it (after its last start, where a start id is given). */
    @Implements(Service.class)
    public static class Self extends ShadowService {
        @RealObject
        private Service self;

        @Implementation
        @Override
        protected void stopSelf() {
            super.stopSelf();
            stopping(-1);
        }

        @Implementation
        @Override
        protected void stopSelf(int startId) {
            super.stopSelf(startId);
            stopping(startId);
        }

        @Implementation
        @Override
        protected boolean stopSelfResult(int startId) {
            super.stopSelfResult(startId);
            synchronized (RUNNING) {
                Running service = running().get(new ComponentName(self, self.getClass()));
                if (service == null || service.lastStartId != startId) {
                    return false;
                }
            }
            stopping(startId);
            return true;
        }

        private void stopping(int startId) {
            ComponentName component = new ComponentName(self, self.getClass());
            main().post(() -> destroy(component, self, startId));
        }
    }

    /** The app's process ends (as Robolectric ends the application after each run): its running services are destroyed, their threads with them. */
    @Implements(Application.class)
    public static class ProcessEnd extends ShadowApplication {
        @Implementation
        protected void onTerminate() {
            // Calls onDestroy on every running service. On a device Application.onTerminate is an
            // empty hook, and a process that ends takes its services down without onDestroy.
            List<Running> ending;
            synchronized (RUNNING) {
                ending = new ArrayList<>(running().values());
                RUNNING.clear();
            }
            for (Running service : ending) {
                if (service.controller != null) {
                    service.controller.destroy();
                }
            }
        }
    }
}
