/* Stand-in for the Google Play services map service (the on-device service behind the served maps client library, absent on these machines): the map the service hands to an OnMapReadyCallback, recording the markers the code places and the camera moves it asks for. */
package standin.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapService {
    private final List<MarkerOptions> markers = Collections.synchronizedList(new ArrayList<>());
    private final List<String> cameraMoves = Collections.synchronizedList(new ArrayList<>());

    /** Installs the service's bitmap and camera factories, as the service does when the maps library initialises. */
    public MapService() {
        BitmapDescriptorFactory.zza(service(zze.class));
        CameraUpdateFactory.zza(service(ICameraUpdateFactoryDelegate.class));
    }

    /** A map as the service hands it to OnMapReadyCallback.onMapReady. */
    public GoogleMap map() {
        return new GoogleMap(service(IGoogleMapDelegate.class));
    }

    /** The markers placed so far, in order. */
    public List<MarkerOptions> markers() {
        return new ArrayList<>(markers);
    }

    /** The camera calls made so far ("moveCamera", "animateCamera..."). */
    public List<String> cameraMoves() {
        return new ArrayList<>(cameraMoves);
    }

    private <T> T service(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            String name = method.getName();
            if (name.equals("addMarker")) {
                MarkerOptions options = (MarkerOptions) args[0];
                markers.add(options);
                return marker(options);
            }
            if (name.contains("Camera") && !name.startsWith("set") && !name.startsWith("get")) {
                cameraMoves.add(name);
            }
            if (name.equals("getCameraPosition")) {
                return new CameraPosition(new LatLng(0, 0), 1, 0, 0);
            }
            return answer(method, args);
        }));
    }

    private zzt marker(MarkerOptions options) {
        String id = "m" + markers.size();
        Object[] state = {options.getPosition(), options.getSnippet()};
        return (zzt) Proxy.newProxyInstance(zzt.class.getClassLoader(), new Class<?>[]{zzt.class}, (self, method, args) -> {
            switch (method.getName()) {
                case "getId":
                    return id;
                case "getPosition":
                    return state[0];
                case "setPosition":
                    state[0] = args[0];
                    return null;
                case "getSnippet":
                    return state[1];
                case "zzj":
                    return args == null ? id.hashCode() : (Object) (args[0] == self);
                default:
                    return answer(method, args);
            }
        });
    }

    /** Plain answers: wrapped arguments for descriptors and camera updates, nested services, defaults. */
    private Object answer(Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        if (type == IObjectWrapper.class) {
            return ObjectWrapper.wrap(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
        }
        if (type.isInterface() && type.getName().startsWith("com.google.android.gms")) {
            return service(type);
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == long.class) {
            return 0L;
        }
        return null;
    }
}
