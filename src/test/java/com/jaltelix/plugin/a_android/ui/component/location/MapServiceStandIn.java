// Stands in for the Google Play services map service (the maps creator the Play services package serves), which these machines lack: it keeps the camera, markers and polygons the app gives a map.
package com.jaltelix.plugin.a_android.ui.component.location;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzbz;
import com.google.android.gms.maps.internal.zze;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The maps client asks the service for delegates (map fragment, map, camera updates); here each
 * is a proxy whose calls act on this in-memory map. A map is handed to getMapAsync at once.
 */
public class MapServiceStandIn {

    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolygonOptions> polygons = new ArrayList<>();

    /** Makes the maps client find this service instead of Play services. */
    public static MapServiceStandIn install() throws Exception {
        MapServiceStandIn service = new MapServiceStandIn();
        Field creator = zzbz.class.getDeclaredField("zzcl");
        creator.setAccessible(true);
        creator.set(null, service.proxy(zze.class));
        return service;
    }

    private <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (self, method, args) -> call(method, args)));
    }

    private Object call(Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "onCreateView":
                LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return ObjectWrapper.wrap(new FrameLayout(inflater.getContext()));
            case "getMapAsync":
                ((zzap) args[0]).zza(proxy(com.google.android.gms.maps.internal.IGoogleMapDelegate.class));
                return null;
            case "newLatLngZoom":
                return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (Float) args[1], 0, 0));
            case "moveCamera":
                camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return null;
            case "getCameraPosition":
                return camera;
            case "clear":
                markers.clear();
                polygons.clear();
                return null;
            case "addMarker":
                markers.add((MarkerOptions) args[0]);
                break;
            case "addPolygon":
                polygons.add((PolygonOptions) args[0]);
                break;
            default:
                break;
        }
        Class<?> returned = method.getReturnType();
        if (returned == boolean.class) {
            return false;
        } else if (returned.isPrimitive() && returned != void.class) {
            return returned == float.class ? (Object) 0f : returned == double.class ? (Object) 0d : returned == long.class ? (Object) 0L : (Object) 0;
        } else if (returned.isInterface() && returned != android.os.IBinder.class) {
            return proxy(returned);
        }
        return null;
    }
}
