// Stand-in for the Play services map behind GoogleMap (not on these machines): a GoogleMap over a delegate that records the markers and lines the code places, keeps the camera where the code moves it, and projects a fixed span around the camera target.
package standin;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class RecordingMap {
    /** Half the height and width of the visible region, in degrees. */
    private static final double SPAN = 0.5;

    /** Markers on the map now (options as placed, position/snippet kept current). */
    public final List<MarkerOptions> markers = new ArrayList<>();
    /** The same markers as the code holds them (for clicks). */
    public final List<Marker> placed = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public final GoogleMap map;
    private CameraPosition camera;

    public RecordingMap(LatLng target, float zoom) {
        camera = new CameraPosition(target, zoom, 0, 0);
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(args)));
        BitmapDescriptorFactory.zza(proxy(zze.class, (name, args) -> ObjectWrapper.wrap(args)));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMap));
    }

    private Object onMap(String name, Object[] args) {
        switch (name) {
            case "addMarker":
                // the map keeps the options as they were when placed, as the real map does
                MarkerOptions given = (MarkerOptions) args[0];
                MarkerOptions options = new MarkerOptions().position(given.getPosition()).title(given.getTitle())
                        .snippet(given.getSnippet()).icon(given.getIcon()).anchor(given.getAnchorU(), given.getAnchorV());
                zzt marker = marker(options);
                markers.add(options);
                placed.add(new Marker(marker));
                return marker;
            case "addPolyline":
                polylines.add((PolylineOptions) args[0]);
                return null;
            case "clear":
                markers.clear();
                placed.clear();
                polylines.clear();
                return null;
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                return null;
            case "getProjection":
                return proxy(IProjectionDelegate.class, (n, a) -> "getVisibleRegion".equals(n) ? region() : null);
            case "getUiSettings":
                return proxy(IUiSettingsDelegate.class, (n, a) -> null);
            default:
                return null;
        }
    }

    /** The camera update factory's arguments: a target (with zoom) or bounds. */
    private void move(Object[] update) {
        if (update.length > 0 && update[0] instanceof LatLng) {
            camera = new CameraPosition((LatLng) update[0], update.length > 1 && update[1] instanceof Float
                    ? (Float) update[1] : camera.zoom, 0, 0);
        } else if (update.length > 0 && update[0] instanceof LatLngBounds) {
            camera = new CameraPosition(((LatLngBounds) update[0]).getCenter(), camera.zoom, 0, 0);
        } else if (update.length > 0 && update[0] instanceof CameraPosition) {
            camera = (CameraPosition) update[0];
        }
    }

    private VisibleRegion region() {
        LatLng t = camera.target;
        LatLng nearLeft = new LatLng(t.latitude - SPAN, t.longitude - SPAN);
        LatLng nearRight = new LatLng(t.latitude - SPAN, t.longitude + SPAN);
        LatLng farLeft = new LatLng(t.latitude + SPAN, t.longitude - SPAN);
        LatLng farRight = new LatLng(t.latitude + SPAN, t.longitude + SPAN);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private zzt marker(MarkerOptions options) {
        Object[] tag = new Object[1];
        zzt[] self = new zzt[1];
        self[0] = proxy(zzt.class, (name, args) -> {
            switch (name) {
                case "remove":
                    int at = markers.indexOf(options);
                    if (at >= 0) {
                        markers.remove(at);
                        placed.remove(at);
                    }
                    return null;
                case "getId":
                    return "m" + System.identityHashCode(options);
                case "getPosition":
                    return options.getPosition();
                case "setPosition":
                    options.position((LatLng) args[0]);
                    return null;
                case "getSnippet":
                    return options.getSnippet();
                case "setSnippet":
                    options.snippet((String) args[0]);
                    return null;
                case "getTitle":
                    return options.getTitle();
                case "zzj":
                    return args == null ? System.identityHashCode(options) : (Object) (args[0] == self[0]);
                case "zze":
                    tag[0] = args[0];
                    return null;
                case "zzk":
                    return tag[0];
                default:
                    return null;
            }
        });
        return self[0];
    }

    private interface Handler {
        Object on(String name, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return "equals".equals(m.getName()) ? p == args[0] : "hashCode".equals(m.getName())
                        ? System.identityHashCode(p) : type.getSimpleName();
            }
            Object result = handler.on(m.getName(), args);
            if (result == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class) {
                Class<?> r = m.getReturnType();
                return r == boolean.class ? false : r == float.class ? 0f : r == double.class ? 0d
                        : r == long.class ? 0L : r == int.class ? 0 : (Object) (short) 0;
            }
            return result;
        });
    }
}
