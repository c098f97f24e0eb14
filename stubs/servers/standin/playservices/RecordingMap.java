// Stand-in for the Play services map behind GoogleMap (not on these machines): a plain surface showing what is placed, and a map delegate that keeps the markers, lines and polygons the code places, keeps the camera where the code moves it (telling the camera listeners when it comes to rest), keeps the padding the code sets (the camera's target in the middle of the rest of the surface, fits and projection within it), projects the region around the camera target that its zoom shows, and hands a tapped marker to the code's click listener. Part of the Play services stand-in (README); MapService hands it out.
package standin.playservices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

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
import com.google.android.gms.maps.model.BitmapDescriptor;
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
    /** Half the width of the visible region at zoom 0, in degrees (a 320 dp wide view over 256 dp world tiles). */
    private static final double SPAN_AT_ZOOM_0 = 225;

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
    /** The map's padding in pixels (left, top, right, bottom), as the code set it. */
    private final int[] padding = new int[4];
    private int mapType = 1;
    private zzn idleListener;
    private zzl changeListener;
    private zzar markerListener;
    private zzaj clickListener;
    private View surface;
    /** The marker whose info window shows. */
    private MarkerOptions infoWindow;

    RecordingMap(CameraPosition start) {
        camera = start != null ? start : new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        delegate = MapService.proxy(IGoogleMapDelegate.class, this::onMap);
    }

    /**
     * The map's surface: a plain ground with each marker as its icon (a dot if it has none) and its
     * title, the info window of a tapped marker, the polygons and lines in their colours, over the
     * visible region; a touch on a marker taps it, elsewhere the map.
     */
    View surface(Context context) {
        if (surface == null) {
            surface = new View(context) {
                private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                @Override
                protected void onDraw(Canvas canvas) {
                    canvas.drawColor(Color.rgb(0xE5, 0xE3, 0xDF));
                    float density = getResources().getDisplayMetrics().density;
                    paint.setStrokeWidth(2 * density);
                    for (PolygonOptions polygon : polygons) {
                        outline(canvas, polygon.getPoints(), Paint.Style.FILL, polygon.getFillColor());
                        outline(canvas, polygon.getPoints(), Paint.Style.STROKE, polygon.getStrokeColor());
                    }
                    for (PolylineOptions line : polylines) outline(canvas, line.getPoints(), Paint.Style.STROKE, line.getColor());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(12 * density);
                    for (MarkerOptions marker : markers) {
                        PointF at = point(marker.getPosition(), this);
                        if (!icon(canvas, marker, at)) {
                            paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                            canvas.drawCircle(at.x, at.y, 6 * density, paint);
                        }
                        if (marker.getTitle() != null && marker != infoWindow) {
                            paint.setColor(Color.rgb(0x21, 0x21, 0x21));
                            // beside the marker where a side has room, else below it
                            float width = paint.measureText(marker.getTitle()), gap = 9 * density;
                            boolean right = at.x + gap + width <= getWidth(), left = at.x - gap - width >= 0;
                            float x = right ? at.x + gap : left ? at.x - gap - width : Math.max(0, Math.min(getWidth() - width, at.x - width / 2));
                            canvas.drawText(marker.getTitle(), x, at.y + (right || left ? 4 : 20) * density, paint);
                        }
                    }
                    if (infoWindow != null && markers.contains(infoWindow)) info(canvas, infoWindow, density);
                }

                /** Draws the marker's icon (a drawable or bitmap it was made from) at its anchor; false if it has none. */
                private boolean icon(Canvas canvas, MarkerOptions marker, PointF at) {
                    Object[] from = marker.getIcon() == null ? null : (Object[]) ObjectWrapper.unwrap(marker.getIcon().zzb());
                    Bitmap bitmap = from != null && from.length == 1 && from[0] instanceof Bitmap ? (Bitmap) from[0] : null;
                    Drawable drawable = from != null && from.length == 1 && from[0] instanceof Integer ? getContext().getDrawable((Integer) from[0]) : null;
                    if (bitmap == null && drawable == null) return false;
                    float density = getResources().getDisplayMetrics().density;
                    int width = bitmap != null ? bitmap.getWidth() : drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * density);
                    int height = bitmap != null ? bitmap.getHeight() : drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (24 * density);
                    int left = (int) (at.x - marker.getAnchorU() * width), top = (int) (at.y - marker.getAnchorV() * height);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, left, top, null);
                    } else {
                        drawable.setBounds(left, top, left + width, top + height);
                        drawable.draw(canvas);
                    }
                    return true;
                }

                /** The info window, as Play services shows it over a tapped marker: its title, and its snippet below. */
                private void info(Canvas canvas, MarkerOptions marker, float density) {
                    PointF at = point(marker.getPosition(), this);
                    String title = marker.getTitle() == null ? "" : marker.getTitle();
                    String snippet = marker.getSnippet();
                    float width = Math.max(paint.measureText(title), snippet == null ? 0 : paint.measureText(snippet)) + 16 * density;
                    float height = (snippet == null ? 22 : 38) * density;
                    float left = Math.max(0, Math.min(getWidth() - width, at.x - width / 2)), bottom = at.y - 12 * density;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(left, bottom - height, left + width, bottom, paint);
                    paint.setColor(Color.rgb(0x21, 0x21, 0x21));
                    canvas.drawText(title, left + 8 * density, bottom - height + 16 * density, paint);
                    if (snippet != null) {
                        paint.setColor(Color.rgb(0x75, 0x75, 0x75));
                        canvas.drawText(snippet, left + 8 * density, bottom - height + 32 * density, paint);
                    }
                }

                private void outline(Canvas canvas, List<LatLng> points, Paint.Style style, int color) {
                    paint.setStyle(style);
                    paint.setColor(color);
                    Path path = new Path();
                    for (int i = 0; i < points.size(); i++) {
                        PointF at = point(points.get(i), this);
                        if (i == 0) path.moveTo(at.x, at.y);
                        else path.lineTo(at.x, at.y);
                    }
                    canvas.drawPath(path, paint);
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_UP) return true;
                    float reach = 16 * getResources().getDisplayMetrics().density;
                    try {
                        for (int i = markers.size() - 1; i >= 0; i--) {
                            PointF at = point(markers.get(i).getPosition(), this);
                            if (Math.abs(at.x - event.getX()) <= reach && Math.abs(at.y - event.getY()) <= reach) {
                                tap(placed.get(i));
                                return true;
                            }
                        }
                        LatLng t = camera.target;
                        double span = span();
                        tap(new LatLng(t.latitude + 2 * span * (middle(1, getHeight()) - event.getY()) / getHeight(),
                                t.longitude + 2 * span * (event.getX() - middle(0, getWidth())) / getWidth()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            };
        }
        return surface;
    }

    /** Where a place falls on the surface, in the region the projection gives. */
    private PointF point(LatLng place, View on) {
        LatLng t = camera.target;
        double span = span();
        // Degrees map linearly to pixels here, unlike the Web Mercator projection Play services
        // uses, so away from the equator or far from the target places fall where a device would
        // not draw them; bearing and tilt are ignored.
        return new PointF((float) (middle(0, on.getWidth()) + (place.longitude - t.longitude) / (2 * span) * on.getWidth()),
                (float) (middle(1, on.getHeight()) + (t.latitude - place.latitude) / (2 * span) * on.getHeight()));
    }

    /** Where a place shows on the map's surface, in its pixels (the projection's screen location). */
    public Point screenLocation(LatLng place) {
        PointF at = point(place, surface);
        return new Point(Math.round(at.x), Math.round(at.y));
    }

    /** Where the camera's target falls across (axis 0) or down (axis 1) the surface: the middle of what the padding leaves. */
    private float middle(int axis, int size) {
        return (padding[axis] + size - padding[axis + 2]) / 2f;
    }

    /** The share of the surface's width (axis 0) or height (axis 1) inside the padding and a further inset on both sides (1 before the surface has a size, or when nothing is left). */
    private double share(int axis, int inset) {
        int size = surface == null ? 0 : axis == 0 ? surface.getWidth() : surface.getHeight();
        int left = size - padding[axis] - padding[axis + 2] - 2 * inset;
        return size > 0 && left > 0 ? (double) left / size : 1;
    }

    /** Half the height and width of the visible region at the camera's zoom, in degrees. */
    private double span() {
        return Math.min(85, SPAN_AT_ZOOM_0 / Math.pow(2, camera.zoom));
    }

    /** Shows what is placed now (on the main thread's next turn). */
    private void redraw() {
        if (surface != null) surface.postInvalidate();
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
        // The camera jumps to the marker at once, where Play services animates there.
        camera = new CameraPosition(marker.getPosition(), camera.zoom, 0, 0);
        MarkerOptions options = markers.get(placed.indexOf(marker));
        if (options.getTitle() != null) infoWindow = options;
        redraw();
        cameraIdle();
        return false;
    }

    /** A tap on the map away from the markers. */
    public void tap(LatLng at) throws Exception {
        infoWindow = null;
        redraw();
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
        if (name.startsWith("add") || name.equals("clear") || name.contains("Camera")) redraw();
        switch (name) {
            case "addMarker":
                // the map keeps the options as they were when placed, as the real map does
                MarkerOptions given = (MarkerOptions) args[0];
                // Only position, title, snippet, icon and anchor are copied, so visibility, alpha,
                // rotation, draggability and z-index set on the options are dropped and a hidden
                // marker still draws, unlike Play services.
                MarkerOptions options = new MarkerOptions().position(given.getPosition()).title(given.getTitle())
                        .snippet(given.getSnippet()).icon(given.getIcon()).anchor(given.getAnchorU(), given.getAnchorV());
                zzt marker = marker(options);
                markers.add(options);
                handles.add(marker);
                placed.add(new Marker(marker));
                return marker;
            case "addPolyline":
                // Returning null makes the proxy hand back a handle that keeps nothing, so
                // changing or removing a line or polygon has no effect here, unlike Play services.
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
                // Animated updates land at once and onFinish runs before this call returns, where
                // Play services moves the camera over time and calls back after the animation;
                // onCancel never runs here.
                if (args[args.length - 1] instanceof zzc) ((zzc) args[args.length - 1]).onFinish();
                cameraIdle();
                return null;
            case "getProjection":
                return MapService.proxy(IProjectionDelegate.class, (n, a) -> "getVisibleRegion".equals(n) ? region()
                        : "toScreenLocation".equals(n) ? ObjectWrapper.wrap(screenLocation((LatLng) a[0])) : null);
            case "getUiSettings":
                // UI settings keep nothing here: their getters answer false whatever was set,
                // unlike Play services, which reports the settings.
                return MapService.proxy(IUiSettingsDelegate.class, (n, a) -> null);
            case "getMapType":
                return mapType;
            case "setPadding":
                for (int i = 0; i < 4; i++) padding[i] = (Integer) args[i];
                redraw();
                return null;
            case "setMapType":
                // The type is only stored; the surface draws the same ground whatever it is,
                // unlike Play services.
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
            // Listeners other than the four above (camera move, info window clicks, long clicks
            // and the rest) are taken and never called here.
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
                // centred on the bounds, at the closest zoom that shows them (a tenth to spare)
                // inside the map's padding and the padding given in pixels
                LatLngBounds bounds = (LatLngBounds) args[0];
                // The size given to newLatLngBoundsWithSize is ignored, and newLatLngBounds works
                // before the surface is laid out, where Play services throws IllegalStateException
                // until the map has a size.
                int inset = args[args.length - 1] instanceof Integer ? (Integer) args[args.length - 1] : 0;
                double half = 0.55 * Math.max((bounds.northeast.latitude - bounds.southwest.latitude) / share(1, inset),
                        (bounds.northeast.longitude - bounds.southwest.longitude) / share(0, inset));
                float fit = half > 0 ? (float) Math.min(21, Math.log(SPAN_AT_ZOOM_0 / half) / Math.log(2)) : 21;
                camera = new CameraPosition(bounds.getCenter(), fit, 0, 0);
                break;
            case "zoomTo":
                camera = new CameraPosition(camera.target, (Float) args[0], 0, 0);
                break;
            case "zoomBy":
            // The focus point of zoomByWithFocus is ignored and the target stays put, where Play
            // services keeps the focus fixed on screen.
            case "zoomByWithFocus":
                camera = new CameraPosition(camera.target, zoom + (Float) args[0], 0, 0);
                break;
            case "zoomIn":
            case "zoomOut":
                // Zoom is not clamped to the map's range here, so zooming goes past the limits
                // where Play services stops.
                camera = new CameraPosition(camera.target, zoom + ("zoomIn".equals(kind) ? 1 : -1), 0, 0);
                break;
            // scrollBy and any other update leave the camera where it is here, where Play services
            // pans it.
            default:
                break;
        }
    }

    /** The region inside the map's padding. */
    private VisibleRegion region() {
        LatLng t = camera.target;
        double down = span() * share(1, 0), across = span() * share(0, 0);
        LatLng nearLeft = new LatLng(t.latitude - down, t.longitude - across);
        LatLng nearRight = new LatLng(t.latitude - down, t.longitude + across);
        LatLng farLeft = new LatLng(t.latitude + down, t.longitude - across);
        LatLng farRight = new LatLng(t.latitude + down, t.longitude + across);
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
                    redraw();
                    return null;
                case "getId":
                    return "m" + System.identityHashCode(options);
                case "getPosition":
                    return options.getPosition();
                case "setPosition":
                    options.position((LatLng) args[0]);
                    redraw();
                    return null;
                case "getSnippet":
                    return options.getSnippet();
                case "setSnippet":
                    options.snippet((String) args[0]);
                    return null;
                case "getTitle":
                    return options.getTitle();
                case "setTitle":
                    options.title((String) args[0]);
                    redraw();
                    return null;
                case "zzg": // the icon
                    options.icon(new BitmapDescriptor((IObjectWrapper) args[0]));
                    redraw();
                    return null;
                case "showInfoWindow":
                    if (options.getTitle() != null) infoWindow = options;
                    redraw();
                    return null;
                case "hideInfoWindow":
                    if (infoWindow == options) infoWindow = null;
                    redraw();
                    return null;
                case "isInfoWindowShown":
                    return infoWindow == options;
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
