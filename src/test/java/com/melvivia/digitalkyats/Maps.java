package com.melvivia.digitalkyats;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Google Maps under Robolectric, as a plain stand-in for the renderer (Robolectric has no Play services, so the real
 * SupportMapFragment never calls onMapReady). getMapAsync hands the callback a real GoogleMap over a delegate that
 * keeps what the code gives the map: the markers added (position, title, visibility, tag), the shapes, the camera
 * (target and zoom after moveCamera / animateCamera) and the listeners set, so a test can click a marker or its info
 * window. CameraUpdateFactory and BitmapDescriptorFactory are initialised as MapsInitializer would.
 * <pre>
 * &#64;Config(shadows = {Maps.MapFragment.class, Maps.Initializer.class})   // Maps.MapView.class for a MapView
 * ...
 * Maps.Map map = Maps.last();   // the map the screen got last
 * map.markers() / map.target() / map.click(marker) / map.clickInfoWindow(marker)
 * </pre>
 */
public final class Maps {

    private static Map last;

    private Maps() {
    }

    /** The map handed out last. */
    public static Map last() {
        return last;
    }

    /** What CameraUpdateFactory and BitmapDescriptorFactory return: the call and its arguments, as given. */
    private static void initialise() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> ObjectWrapper.wrap(call(m, a))));
        BitmapDescriptorFactory.zza(proxy(zze.class, (p, m, a) -> ObjectWrapper.wrap(call(m, a))));
    }

    private static Object[] call(Method m, Object[] a) {
        Object[] call = new Object[1 + (a == null ? 0 : a.length)];
        call[0] = m.getName();
        if (a != null) {
            System.arraycopy(a, 0, call, 1, a.length);
        }
        return call;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(Maps.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals":
                        return p == a[0];
                    case "hashCode":
                        return System.identityHashCode(p);
                    default:
                        return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(p));
                }
            }
            if (m.getName().equals("asBinder")) {
                return null;
            }
            return handler.invoke(p, m, a);
        });
    }

    /** Setters keep their value; getters give it back (or the type's zero). */
    private static Object property(java.util.Map<String, Object> values, Method m, Object[] a) {
        String name = m.getName();
        if (name.startsWith("set") && a != null && a.length == 1) {
            values.put(name.substring(3), a[0]);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }
        String key = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : name;
        Object value = values.get(key);
        if (value != null || !m.getReturnType().isPrimitive()) {
            return value;
        }
        Class<?> r = m.getReturnType();
        return r == boolean.class ? Boolean.FALSE : r == float.class ? (Object) 0f : r == int.class ? (Object) 0 : r == double.class ? (Object) 0d
                : r == long.class ? (Object) 0L : null;
    }

    /** A marker on the stand-in map. */
    public static final class Marker {
        private final Map map;
        final java.util.Map<String, Object> values = new HashMap<>();
        final zzt delegate;
        private final String id;

        Marker(Map map, MarkerOptions options, String id) {
            this.map = map;
            this.id = id;
            values.put("Position", options.getPosition());
            values.put("Title", options.getTitle());
            values.put("Snippet", options.getSnippet());
            values.put("Visible", options.isVisible());
            values.put("Alpha", options.getAlpha());
            delegate = proxy(zzt.class, (p, m, a) -> {
                switch (m.getName()) {
                    case "remove":
                        map.markers.remove(this);
                        return null;
                    case "getId":
                        return id;
                    case "zzj":
                        return a == null ? System.identityHashCode(p) : (Object) (p == a[0]);
                    case "zze":
                        values.put("Tag", a[0]);
                        return null;
                    case "zzk":
                        return values.get("Tag");
                    case "zzg":
                        values.put("Icon", a[0]);
                        return null;
                    default:
                        return property(values, m, a);
                }
            });
        }

        public LatLng position() {
            return (LatLng) values.get("Position");
        }

        public String title() {
            return (String) values.get("Title");
        }

        public boolean visible() {
            return Boolean.TRUE.equals(values.get("Visible"));
        }
    }

    /** The stand-in map: what the code put on it. */
    public static final class Map {
        final List<Marker> markers = new ArrayList<>();
        final List<Object> shapes = new ArrayList<>();
        final java.util.Map<String, Object> values = new HashMap<>();
        final java.util.Map<String, Object> listeners = new HashMap<>();
        private LatLng target = new LatLng(0, 0);
        private float zoom = 2;
        private int ids;
        final GoogleMap googleMap;

        Map() {
            IUiSettingsDelegate ui = proxy(IUiSettingsDelegate.class, (p, m, a) -> property(new HashMap<>(), m, a));
            IProjectionDelegate projection = proxy(IProjectionDelegate.class, (p, m, a) -> {
                switch (m.getName()) {
                    case "getVisibleRegion":
                        double span = 360 / Math.pow(2, zoom);
                        LatLng sw = new LatLng(target.latitude - span / 2, target.longitude - span / 2);
                        LatLng ne = new LatLng(target.latitude + span / 2, target.longitude + span / 2);
                        return new VisibleRegion(new LatLng(sw.latitude, sw.longitude), new LatLng(sw.latitude, ne.longitude),
                                new LatLng(ne.latitude, sw.longitude), ne, new LatLngBounds(sw, ne));
                    case "toScreenLocation":
                        return ObjectWrapper.wrap(new Point(0, 0));
                    default:
                        return target;
                }
            });
            googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> {
                String name = m.getName();
                switch (name) {
                    case "getCameraPosition":
                        return new CameraPosition(target, zoom, 0, 0);
                    case "moveCamera":
                    case "animateCamera":
                    case "animateCameraWithCallback":
                    case "animateCameraWithDurationAndCallback":
                        move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                        return null;
                    case "addMarker":
                        Marker marker = new Marker(this, (MarkerOptions) a[0], "m" + ids++);
                        markers.add(marker);
                        return marker.delegate;
                    case "clear":
                        markers.clear();
                        shapes.clear();
                        return null;
                    case "getUiSettings":
                        return ui;
                    case "getProjection":
                        return projection;
                    case "getMaxZoomLevel":
                        return 21f;
                    case "getMinZoomLevel":
                        return 2f;
                    default:
                        if (name.startsWith("add")) {
                            shapes.add(a[0]);
                            return proxy(m.getReturnType(), (q, n, b) -> property(new HashMap<>(), n, b));
                        }
                        if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
                            listeners.put(name.substring(3), a[0]);
                            return null;
                        }
                        return property(values, m, a);
                }
            }));
        }

        private void move(Object[] update) {
            switch ((String) update[0]) {
                case "newLatLng":
                    target = (LatLng) update[1];
                    break;
                case "newLatLngZoom":
                    target = (LatLng) update[1];
                    zoom = (Float) update[2];
                    break;
                case "newCameraPosition":
                    target = ((CameraPosition) update[1]).target;
                    zoom = ((CameraPosition) update[1]).zoom;
                    break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    target = ((LatLngBounds) update[1]).getCenter();
                    break;
                case "zoomTo":
                    zoom = (Float) update[1];
                    break;
                case "zoomBy":
                case "zoomByWithFocus":
                    zoom += (Float) update[1];
                    break;
                case "zoomIn":
                    zoom++;
                    break;
                case "zoomOut":
                    zoom--;
                    break;
                default:
                    break;
            }
            Object idle = listeners.get("OnCameraIdleListener");
            if (idle != null) {
                fire(idle, "onCameraIdle");
            }
        }

        public List<Marker> markers() {
            return new ArrayList<>(markers);
        }

        public LatLng target() {
            return target;
        }

        public float zoom() {
            return zoom;
        }

        /** A tap on the marker: the marker-click listener set on the map. */
        public void click(Marker marker) {
            fire(listeners.get("OnMarkerClickListener"), null, marker.delegate);
        }

        /** A tap on the marker's info window. */
        public void clickInfoWindow(Marker marker) {
            fire(listeners.get("OnInfoWindowClickListener"), null, marker.delegate);
        }

        private static void fire(Object listener, String name, Object... args) {
            if (listener == null) {
                return;
            }
            for (Class<?> type : listener.getClass().getInterfaces()) {
                for (Method m : type.getMethods()) {
                    if ((name == null || m.getName().equals(name)) && m.getParameterCount() == args.length
                            && m.getDeclaringClass() != android.os.IInterface.class) {
                        try {
                            m.invoke(listener, args);
                            return;
                        } catch (ReflectiveOperationException e) {
                            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
                        }
                    }
                }
            }
            for (Class<?> type = listener.getClass().getSuperclass(); type != null; type = type.getSuperclass()) {
                for (Class<?> i : type.getInterfaces()) {
                    for (Method m : i.getMethods()) {
                        if ((name == null || m.getName().equals(name)) && m.getParameterCount() == args.length
                                && m.getDeclaringClass() != android.os.IInterface.class) {
                            try {
                                m.invoke(listener, args);
                                return;
                            } catch (ReflectiveOperationException e) {
                                throw new AssertionError(e.getCause() != null ? e.getCause() : e);
                            }
                        }
                    }
                }
            }
        }
    }

    /** SupportMapFragment: a plain view, and the stand-in map handed to getMapAsync's callback. */
    @Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
    public static class MapFragment {
        private Map map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            initialise();
            if (map == null) {
                map = new Map();
            }
            last = map;
            callback.onMapReady(map.googleMap);
        }

        @Resetter
        public static void reset() {
            last = null;
        }
    }

    /** MapView: its lifecycle calls do nothing (no renderer), and the stand-in map handed to getMapAsync's callback. */
    @Implements(value = com.google.android.gms.maps.MapView.class, isInAndroidSdk = false)
    public static class MapView extends org.robolectric.shadows.ShadowViewGroup {
        private Map map;

        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
        }

        @Implementation
        protected void onResume() {
        }

        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onDestroy() {
        }

        @Implementation
        protected void onLowMemory() {
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            initialise();
            if (map == null) {
                map = new Map();
            }
            last = map;
            callback.onMapReady(map.googleMap);
        }
    }

    /** MapsInitializer.initialize: the camera and icon factories ready, as with Play services present. */
    @Implements(value = MapsInitializer.class, isInAndroidSdk = false)
    public static class Initializer {
        @Implementation
        protected static int initialize(Context context) {
            initialise();
            return ConnectionResult.SUCCESS;
        }
    }
}
