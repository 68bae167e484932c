package garteto;

class GeoMath {

    /**
     * Wraps value to be within [min, max).
     */
     static double wrapToRange(double value, double min, double max) {
        // A value already in range is returned unchanged; otherwise it is shifted by whole
        // periods. For example, wrapToRange(190, -180, 180) = -170.
        return (value >= min && value < max) ? value : modulo(value - min, max - min) + min;
    }

    /**
     * Computes mercator y value using the given latitude in radians.
     */
     static double mercatorY(double lat) {
        // lat must lie strictly between -π/2 and π/2. At the poles tan diverges and the result is
        // infinite.
        return Math.log(Math.tan(lat * 0.5 + 0.25 * Math.PI));
    }

    /**
     * Computes latitude in radians from the given mercator y value.
     */
     static double inverseMercatorY(double y) {
        return 2. * Math.atan(Math.exp(y)) - 0.5 * Math.PI;
    }

    /**
     * Computes haversine of the given {@code angle}.
     */
     static double haversine(double angle) {
        double s = Math.sin(angle * 0.5);
        return s * s;
    }

    /**
     * Computes the angle whose haversine is the given {@code hav}.
     */
     static double inverseHaversine(double hav) {
        return 2. * Math.asin(Math.sqrt(hav));
    }

    /**
     * Computes the sine of the angle whose haversine is the given value.
     *
     * @param hav Haversine value in the range [0, 1]
     */
     static double sineFromHav(double hav) {
        // Follows from sin² = 4·hav·(1 − hav). hav outside [0, 1] gives NaN.
        return 2. * Math.sqrt(hav * (1 - hav));
    }

    /**
     * Computes the haversine of the angle equal to arcsine of the given {@code sine}.
     *
     * <p>({@code havOfArcsin(sine) == haversine(Math.asin(sine))} but without using
     * trigonometric functions.)
     * <p>NOTE: the argument must be within the domain [-1, +1].
     */
     static double havOfArcsine(double sine) {
        double sineSquared = sine * sine;
        // Equals (1 − sqrt(1 − s²)) / 2, written this way to avoid cancellation when sine is near
        // 0.
        return 0.5 * (sineSquared / (1.0 + Math.sqrt(1.0 - sineSquared)));
    }

    /**
     * Returns sin(a + b) given the haversines of {@code a} and {@code b},
     * which must be within domain [0,1].
     */
     static double sineOfSumFromHav(double havA, double havB) {
        double sqrtA = Math.sqrt(havA * (1 - havA));
        double sqrtB = Math.sqrt(havB * (1 - havB));
        // Expands sinA·cosB + cosA·sinB using sin = 2·sqrt(hav(1 − hav)) and cos = 1 − 2·hav.
        return 2. * (sqrtA + sqrtB - 2 * (sqrtA * havB + sqrtB * havA));
    }

    /**
     * Return the result of haversine(a1 - a2) + haversine(b) * cos(a1) * cos(a2).
     */
     static double haversineTerm(double a1, double a2, double b) {
        return haversine(a1 - a2) + haversine(b) * Math.cos(a1) * Math.cos(a2);
    }

    /**
     * Computes {@code x} modulo {@code mod}. The result is always non-negative for positive {@code mod}.
     */

     static double modulo(double x, double mod) {
        // Java's % keeps the sign of x. Adding mod and taking % again maps, for example, -30 mod
        // 360 to 330.
        return ((x % mod) + mod) % mod;
    }

    /**
     * Computes the clamp of {@code value} to [min, max].
     */
     static double clamp(double value, double min, double max) {
        // Assumes min <= max; otherwise the result depends on which test matches first.
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }
}
