/*
 * Tells whether two coordinates are more than a given number of metres apart, using the haversine
 * great-circle formula on a spherical earth.
 */
package garteto;

public class GeoUtils {

    public static boolean isBeyondDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude, int distance) {

        int Radius = 6371000; // radius of earth in Metres
        double lat1 = startLatitude;
        double lat2 = endLatitude;
        double lon1 = startLongitude;
        double lon2 = endLongitude;
        double dLat = Math.toRadians((lat2 - lat1));
        double dLon = Math.toRadians((lon2 - lon1));

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double valueResult = Radius * c;

        // The comparison is strict, so a point exactly distance metres away is not beyond.
        // Example: one degree of latitude is about 111,195 m, so distance 100000 returns true.
        return valueResult > distance;
    }
}
