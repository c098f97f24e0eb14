// Stands in for the Google Play services map service (the maps creator the Play services package serves), which these machines lack: map views and fragments get a plain surface showing what is placed and, through getMapAsync, a RecordingMap. Part of the Play services stand-in (README), installed by robolectric.properties.
package standin.playservices;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zze;
import com.google.android.gms.maps.model.CameraPosition;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The maps client asks the service for its creator, and the creator for delegates (map view or
 * fragment, camera updates, icons); here each is a proxy. A view or fragment's map is made with
 * its delegate and handed to getMapAsync on the main thread's next turn.
 */
@Implements(className = "com.google.android.gms.maps.internal.zzbz")
public class MapService {
    /** The maps handed out in this run, oldest first. */
    private static final List<RecordingMap> MAPS = new ArrayList<>();
    private static Application device;

    /** The maps client finds the creator here instead of in Play services. */
    @Implementation
    protected static zze zza(Context context) {
        return proxy(zze.class, (name, args) -> {
            switch (name) {
                case "zza": // a map view, with its options (the other zza calls ask for no map)
                    // Street View panorama requests get null here, where Play services hands back
                    // a working panorama delegate.
                    if (args.length < 2 || args[1] instanceof Integer || args[1] instanceof StreetViewPanoramaOptions) return null;
                    return delegate(context, args[1] == null ? null : ((GoogleMapOptions) args[1]).getCamera());
                case "zzc": // a map fragment
                    return delegate(context, null);
                case "zze":
                    return RecordingMap.cameraUpdates();
                case "zzf":
                    return RecordingMap.icons();
                default:
                    return null;
            }
        });
    }

    /** The maps of this run, oldest first. */
    public static synchronized List<RecordingMap> maps() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            MAPS.clear();
        }
        return MAPS;
    }

    /** The map handed out last. */
    public static RecordingMap last() {
        List<RecordingMap> maps = maps();
        return maps.isEmpty() ? null : maps.get(maps.size() - 1);
    }

    /** A map view's or fragment's delegate: one map and its surface. */
    private static Object delegate(Context context, CameraPosition camera) {
        RecordingMap map = new RecordingMap(camera);
        synchronized (MapService.class) {
            maps().add(map);
        }
        return proxy(loaded("com.google.android.gms.maps.internal.IMapViewDelegate", "com.google.android.gms.maps.internal.IMapFragmentDelegate"), (name, args) -> {
            switch (name) {
                case "getView":
                    return ObjectWrapper.wrap(map.surface(context));
                case "onCreateView":
                    LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return ObjectWrapper.wrap(map.surface(inflater.getContext()));
                case "getMap":
                    return map.delegate;
                case "isReady":
                    return true;
                case "getMapAsync": // the map is ready on the main thread's next turn, as on a device
                    new android.os.Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            ((zzap) args[0]).zza(map.delegate);
                        } catch (android.os.RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                        map.cameraIdle();
                    });
                    return null;
                default:
                    return null;
            }
        });
    }

    /** Both delegate interfaces in one proxy (a view or a fragment asks for its own). */
    private static Class<?>[] loaded(String... names) {
        Class<?>[] types = new Class<?>[names.length];
        try {
            for (int i = 0; i < names.length; i++) types[i] = Class.forName(names[i]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return types;
    }

    interface Handler {
        Object on(String name, Object[] args) throws Exception;
    }

    static <T> T proxy(Class<T> type, Handler handler) {
        return type.cast(proxy(new Class<?>[]{type}, handler));
    }

    /** A proxy answering each call with the handler's result, or a zero of the return type. */
    static Object proxy(Class<?>[] types, Handler handler) {
        return Proxy.newProxyInstance(types[0].getClassLoader(), types, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return "equals".equals(m.getName()) ? p == args[0] : "hashCode".equals(m.getName())
                        ? System.identityHashCode(p) : types[0].getSimpleName();
            }
            if ("asBinder".equals(m.getName())) return null;
            Object result = handler.on(m.getName(), args == null ? new Object[0] : args);
            // A call the handler does not answer gets a default, so getters on the handles that
            // zero gives never report what setters passed, unlike Play services, whose shapes and
            // settings keep their state.
            return result != null ? result : zero(m);
        });
    }

    private static Object zero(Method m) {
        Class<?> r = m.getReturnType();
        if (r.isInterface() && r.getName().startsWith("com.google.android.gms.") && r != IObjectWrapper.class) {
            return proxy(r, (name, args) -> null); // a placed shape, settings: a handle that keeps nothing
        }
        if (!r.isPrimitive() || r == void.class) return null;
        return r == boolean.class ? false : r == float.class ? 0f : r == double.class ? 0d
                : r == long.class ? 0L : r == int.class ? 0 : (Object) (short) 0;
    }
}
