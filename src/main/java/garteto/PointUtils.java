/*
 * Geometry helpers that turn an origin and a target into a direction, a quadrant and a far point,
 * plus a dp to pixel conversion.
 */
package garteto;

import android.content.Context;
import android.graphics.Point;

public class PointUtils {

    public static double angleBetween(float originX, float originY, float targetX, float targetY) {
        float x = Math.abs(originY - targetY);
        float y = Math.abs(targetX - originX);
        // Gives the angle from the horizontal in the range 0 to pi/2 radians; a vertical line
        // makes the divisor zero, and atan of infinity yields pi/2.
        return Math.atan(x / y);
    }

    // Returns a point 2000 units from the origin in the direction of the target.
    public static Point angleToPoint(float originX, float originY, float targetX, float targetY) {

        double angle = PointUtils.angleBetween(originX, originY, targetX, targetY);

        // Example: origin (0,0) and target (10,-10) fall in TopRight with angle pi/4, giving about
        // (1414, 1414); the point is not offset by the origin.
        Quadrant q = quadrantOf(originX, originY, targetX, targetY);
        if (q == Quadrant.TopLeft) {
            angle = Math.toRadians(180 - Math.toDegrees(angle));
        } else if (q == Quadrant.BottomLeft) {
            angle = Math.toRadians(180 + Math.toDegrees(angle));
        } else if (q == Quadrant.BottomRight) {
            angle = Math.toRadians(360 - Math.toDegrees(angle));
        } else {
            angle = Math.toRadians(Math.toDegrees(angle));
        }

        double radius = 2000;
        int x = (int) (radius * Math.cos(angle));
        int y = (int) (radius * Math.sin(angle));

        return new Point(x, y);
    }

    public static Quadrant quadrantOf(final float originX, final float originY, final float targetX, final float targetY) {
        // Equal x counts as left and equal y counts as top.
        if (targetX > originX) {
            if (targetY > originY) {
                return Quadrant.BottomRight;
            } else {
                return Quadrant.TopRight;
            }
        } else {
            if (targetY > originY) {
                return Quadrant.BottomLeft;
            } else {
                return Quadrant.TopLeft;
            }
        }
    }

    public static float dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Density 2 and 10 dp give 20.5; the half is added, but the float is not rounded here.
        return (dp * scale) + 0.5f;
    }
}
