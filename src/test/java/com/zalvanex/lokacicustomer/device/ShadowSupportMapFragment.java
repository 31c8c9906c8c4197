// Stand-in for the device's Google Play services map (no GMS under Robolectric): getMapAsync answers with a GoogleMap that draws nothing and keeps the titles of the markers put on it, where they stand and the lines drawn and redrawn. Use with @Config(shadows = ...).
package com.zalvanex.lokacicustomer.device;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    /** Titles of the markers added to the maps, in order; tests clear it. */
    public static final List<String> markers = new ArrayList<>();
    /** Every position a marker was put at or moved to, in order; tests clear it. */
    public static final List<LatLng> positions = new ArrayList<>();
    /** The points of each line drawn, and again each time a line's points are set (Polyline.setPoints); tests clear it. */
    public static final List<List<LatLng>> lines = new ArrayList<>();

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(blank(ICameraUpdateFactoryDelegate.class, null));
        BitmapDescriptorFactory.zza(blank(zze.class, null));
        GoogleMap map = new GoogleMap(blank(IGoogleMapDelegate.class, null));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** A map service object that does nothing: zero, false, "" or another such object; a marker's (at) keeps its position. */
    @SuppressWarnings("unchecked")
    private static <T> T blank(Class<T> type, LatLng[] at) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Class<?> r = method.getReturnType();
            if (at != null && args != null && args.length == 1 && args[0] instanceof LatLng) positions.add(at[0] = (LatLng) args[0]);
            if (at != null && r == LatLng.class) return at[0];
            if (method.getName().equals("addPolyline") && args[0] instanceof PolylineOptions) lines.add(new ArrayList<>(((PolylineOptions) args[0]).getPoints()));
            if (method.getName().equals("setPoints")) lines.add(new ArrayList<>((List<LatLng>) args[0]));
            if (method.getName().equals("addMarker") && args[0] instanceof MarkerOptions) {
                MarkerOptions m = (MarkerOptions) args[0];
                markers.add(m.getTitle());
                positions.add(m.getPosition());
                return blank(r, new LatLng[]{m.getPosition()});
            }
            if (method.getName().equals("equals")) return self == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(self);
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class || r == float.class || r == double.class) return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : (Object) 0d;
            if (r == String.class) return "";
            return r.isInterface() ? blank(r, null) : null;
        });
    }
}
