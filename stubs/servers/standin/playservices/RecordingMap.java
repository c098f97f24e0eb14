// Stand-in for the Play services map behind GoogleMap (not on these machines): a map delegate that keeps the markers, lines and polygons the code places, keeps the camera where the code moves it (telling the camera listeners when it comes to rest), projects a fixed span around the camera target, and hands a tapped marker to the code's click listener. Part of the Play services stand-in (README); MapService hands it out.
package standin.playservices;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class RecordingMap {
    /** Half the height and width of the visible region, in degrees. */
    private static final double SPAN = 0.5;

    /** Markers on the map now (options as placed, position/snippet kept current). */
    public final List<MarkerOptions> markers = new ArrayList<>();
    /** The same markers as the code holds them (for taps). */
    public final List<Marker> placed = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public final List<PolygonOptions> polygons = new ArrayList<>();
    /** What the maps client talks to. */
    final IGoogleMapDelegate delegate;
    private final List<zzt> handles = new ArrayList<>();
    private CameraPosition camera;
    private int mapType = 1;
    private zzn idleListener;
    private zzl changeListener;
    private zzar markerListener;
    private zzaj clickListener;

    RecordingMap(CameraPosition start) {
        camera = start != null ? start : new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        delegate = MapService.proxy(IGoogleMapDelegate.class, this::onMap);
    }

    /** Where the camera is. */
    public CameraPosition camera() {
        return camera;
    }

    /**
     * A tap on a placed marker: the code's click listener gets it; unless the listener takes it,
     * the map centres on the marker as Play services does. Returns whether the listener took it.
     */
    public boolean tap(Marker marker) throws Exception {
        zzt handle = handles.get(placed.indexOf(marker));
        if (markerListener != null && markerListener.zza(handle)) {
            return true;
        }
        camera = new CameraPosition(marker.getPosition(), camera.zoom, 0, 0);
        cameraIdle();
        return false;
    }

    /** A tap on the map away from the markers. */
    public void tap(LatLng at) throws Exception {
        if (clickListener != null) clickListener.onMapClick(at);
    }

    /** The camera comes to rest: its listeners hear of it on the main thread, as on a device. */
    void cameraIdle() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (changeListener != null) changeListener.onCameraChange(camera);
                if (idleListener != null) idleListener.onCameraIdle();
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private Object onMap(String name, Object[] args) throws Exception {
        switch (name) {
            case "addMarker":
                // the map keeps the options as they were when placed, as the real map does
                MarkerOptions given = (MarkerOptions) args[0];
                MarkerOptions options = new MarkerOptions().position(given.getPosition()).title(given.getTitle())
                        .snippet(given.getSnippet()).icon(given.getIcon()).anchor(given.getAnchorU(), given.getAnchorV());
                zzt marker = marker(options);
                markers.add(options);
                handles.add(marker);
                placed.add(new Marker(marker));
                return marker;
            case "addPolyline":
                polylines.add((PolylineOptions) args[0]);
                return null;
            case "addPolygon":
                polygons.add((PolygonOptions) args[0]);
                return null;
            case "clear":
                markers.clear();
                placed.clear();
                handles.clear();
                polylines.clear();
                polygons.clear();
                return null;
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                if (args[args.length - 1] instanceof zzc) ((zzc) args[args.length - 1]).onFinish();
                cameraIdle();
                return null;
            case "getProjection":
                return MapService.proxy(IProjectionDelegate.class, (n, a) -> "getVisibleRegion".equals(n) ? region() : null);
            case "getUiSettings":
                return MapService.proxy(IUiSettingsDelegate.class, (n, a) -> null);
            case "getMapType":
                return mapType;
            case "setMapType":
                mapType = (Integer) args[0];
                return null;
            case "setOnCameraIdleListener":
                idleListener = (zzn) args[0];
                return null;
            case "setOnCameraChangeListener":
                changeListener = (zzl) args[0];
                return null;
            case "setOnMarkerClickListener":
                markerListener = (zzar) args[0];
                return null;
            case "setOnMapClickListener":
                clickListener = (zzaj) args[0];
                return null;
            default:
                return null;
        }
    }

    /** A camera update as the factory made it: its name and arguments. */
    private void move(Object[] update) {
        String kind = (String) update[0];
        Object[] args = (Object[]) update[1];
        float zoom = camera.zoom;
        switch (kind) {
            case "newLatLng":
                camera = new CameraPosition((LatLng) args[0], zoom, 0, 0);
                break;
            case "newLatLngZoom":
                camera = new CameraPosition((LatLng) args[0], (Float) args[1], 0, 0);
                break;
            case "newCameraPosition":
                camera = (CameraPosition) args[0];
                break;
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                camera = new CameraPosition(((LatLngBounds) args[0]).getCenter(), zoom, 0, 0);
                break;
            case "zoomTo":
                camera = new CameraPosition(camera.target, (Float) args[0], 0, 0);
                break;
            case "zoomBy":
            case "zoomByWithFocus":
                camera = new CameraPosition(camera.target, zoom + (Float) args[0], 0, 0);
                break;
            case "zoomIn":
            case "zoomOut":
                camera = new CameraPosition(camera.target, zoom + ("zoomIn".equals(kind) ? 1 : -1), 0, 0);
                break;
            default:
                break;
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
        self[0] = MapService.proxy(zzt.class, (name, args) -> {
            switch (name) {
                case "remove":
                    int at = markers.indexOf(options);
                    if (at >= 0) {
                        markers.remove(at);
                        placed.remove(at);
                        handles.remove(at);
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
                    return args.length == 0 ? System.identityHashCode(options) : (Object) (args[0] == self[0]);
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

    /** The camera update factory: each update keeps its name and arguments. */
    static ICameraUpdateFactoryDelegate cameraUpdates() {
        return MapService.proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(new Object[]{name, args}));
    }

    /** The icon factory: an icon keeps what it was made from. */
    static com.google.android.gms.internal.maps.zze icons() {
        return MapService.proxy(com.google.android.gms.internal.maps.zze.class, (name, args) -> ObjectWrapper.wrap(args));
    }
}
