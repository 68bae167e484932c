/*
 * Routes of the stand-in server (see StubServer) for the map's directions service (garteto.DirectionsFetcher, under
 * ApiUrls.GEOCODE_URL): maps/api/directions/json, the route of a cash trip's screens between two places.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DirectionsRoutes {

    /** The speed the route's seconds assume, in metres a second (30 km/h, town traffic). */
    static final double SPEED = 30000 / 3600.0;
    private static final double EARTH_RADIUS = 6371000;

    private DirectionsRoutes() {
    }

    static void register(StubServer server) {
        // The path's last segment is "json" (as the geocode service's): keyed by its parent, "directions/*".
        server.route("directions/*", DirectionsRoutes::directions);
    }

    /**
     * GET origin, destination ("lat,lng"), waypoints ("lat,lng|lat,lng", optional), mode: {"status":"OK","routes":[{
     * "overview_polyline":{"points"} (encoded polyline through origin, waypoints and destination), "legs":[one per
     * stretch between two of those points: "distance":{"value" metres (haversine),"text"}, "duration":{"value"
     * seconds at SPEED,"text"}, "start_location", "end_location"]}]}; "INVALID_REQUEST" with no routes when a point
     * is missing or not a position.
     */
    static StubServer.Reply directions(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        List<double[]> points = new ArrayList<>();
        String waypoints = Conventions.value(q, "waypoints");
        List<String> texts = new ArrayList<>();
        texts.add(Conventions.value(q, "origin"));
        if (!waypoints.isEmpty()) {
            texts.addAll(java.util.Arrays.asList(waypoints.split("\\|")));
        }
        texts.add(Conventions.value(q, "destination"));
        for (String text : texts) {
            double[] point = position(text);
            if (point == null) {
                return StubServer.Reply.json(Conventions.object("status", "INVALID_REQUEST", "routes", new JsonArray()).toString());
            }
            points.add(point);
        }
        JsonArray legs = new JsonArray();
        for (int i = 1; i < points.size(); i++) {
            long metres = Math.round(distance(points.get(i - 1), points.get(i)));
            long seconds = Math.round(metres / SPEED);
            legs.add(Conventions.object("distance", Conventions.object("value", metres, "text", String.format(java.util.Locale.US, "%.1f km", metres / 1000.0)),
                    "duration", Conventions.object("value", seconds, "text", Math.max(1, Math.round(seconds / 60.0)) + " mins"),
                    "start_location", Conventions.object("lat", points.get(i - 1)[0], "lng", points.get(i - 1)[1]),
                    "end_location", Conventions.object("lat", points.get(i)[0], "lng", points.get(i)[1])));
        }
        JsonObject route = Conventions.object("overview_polyline", Conventions.object("points", encode(points)), "legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        return StubServer.Reply.json(Conventions.object("status", "OK", "routes", routes).toString());
    }

    /** "lat,lng" as {lat, lng}; null when it is not a position. */
    private static double[] position(String text) {
        String[] parts = text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle metres between two positions (haversine). */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The encoded polyline format: each coordinate in 1e-5 degrees, as a difference to the one before, 5-bit chunks. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
