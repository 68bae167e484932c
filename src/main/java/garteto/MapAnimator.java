/*
 * Animates Google Maps markers by posting frame callbacks to a Handler on the calling thread's
 * looper, redrawing about every 16 ms. Position and rotation are linearly interpolated from their
 * values at call time. The static isRotating flag lets only one rotation run at a time across all
 * markers. subListFromNearest trims a route so it starts near a given point.
 */
package garteto;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

public class MapAnimator {

    public static boolean isRotating;

    /**
     * Animate marker from its current position to a new destination
     *
     * @param marker     - Marker Object
     * @param targetLLng - New Destination LatLng
     * @param hideMarker - To make the visibility of Maker false.
     */
    public static Marker animateMarkerAlongRoute(final Marker marker, final LatLng targetLLng, final boolean hideMarker, GoogleMap googleMap) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        // The start is converted to screen pixels and back through the map projection, so it is
        // the map point under the marker's pixel.
        final LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.getPosition()));
        final long duration = 500;
        final Interpolator interpolator = new LinearInterpolator();
        // Returns at once; the marker reaches the target after 500 ms and is then shown or hidden
        // according to hideMarker. A NullPointerException in a frame is logged and ends the
        // animation, since no next frame is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // The interpolator is linear, so t equals elapsed / 500, capped at 1. For
                    // example, 250 ms in gives t = 0.5 and the marker sits midway.
                    float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
                    double lng = t * targetLLng.longitude
                            + (1 - t) * startLatLng.longitude;
                    double lat = t * targetLLng.latitude
                            + (1 - t) * startLatLng.latitude;
                    marker.setPosition(new LatLng(lat, lng));
                    if (t < 1.0) {
                        handler.postDelayed(this, 16);
                    } else {
                        if (hideMarker) {
                            marker.setVisible(false);
                        } else {
                            marker.setVisible(true);
                        }
                    }
                } catch (NullPointerException e) {
                    AppLogger.logException(e);
                }
            }
        });
        return marker;
    }

    /**
     * To rotate Marker
     *
     * @param marker - Marker to Rotate
     * @param toRotation - bearing in Double
     * @return the given marker
     */
    public static Marker animateBearing(Marker marker, double toRotation) {
        // A call made while any rotation is running is ignored and returns the marker unrotated;
        // the flag clears only when that one-second rotation finishes.
        if (!isRotating) {
            isRotating = true;
            Handler handler = new Handler();
            long start = SystemClock.uptimeMillis();

            float startRotation = marker.getRotation();
            long duration = 1000;

            Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));

                    double rot = t * toRotation + (1 - t) * startRotation;

                    // Interpolated angles below -180 are halved, so -200 becomes -100.
                    if (-rot > 180) {
                        rot = rot / 2;
                    }

                    marker.setRotation((float) rot);
                    if (t < 1.0) {
                        handler.postDelayed(this, 16);
                    } else {
                        isRotating = false;
                    }
                }
            });
        }
        return marker;
    }

    /**
     * Returns the view of polyLine starting at the first point that is no farther from startPoint
     * than the point after it. For example, distances 50, 30, 40 give index 1. The last point is
     * compared with itself, so a non-empty list always stops by then, and an empty list gives an
     * empty result.
     */
    public static List<LatLng> subListFromNearest(List<LatLng> polyLine, LatLng startPoint) {
        int index = 0;
        for (int i = 0; i < polyLine.size(); i++) {
            LatLng point = polyLine.get(i);
            LatLng nextPoint = polyLine.get(i);
            try {
                // For the last point this throws and is logged, leaving nextPoint equal to point.
                nextPoint = polyLine.get(i + 1);
            } catch (IndexOutOfBoundsException e) {
                AppLogger.logException(e);
            }
            double distance = SphericalUtil.computeDistanceBetween(startPoint, point);
            double distanceToNextPoint = SphericalUtil.computeDistanceBetween(startPoint, nextPoint);
            if (distance <= distanceToNextPoint) {
                index = i;
                break;
            }
        }
        return polyLine.subList(index, polyLine.size());
    }
}
