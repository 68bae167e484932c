/*
 * Models a circle inscribed in a width-by-height area. The centre is the midpoint and the radius
 * is the shorter half side. It tests whether points lie inside and rotates points about the
 * centre.
 */
package garteto;

import android.graphics.Matrix;
import android.graphics.Point;

public class CircularRegion {

    private float centerX;
    private float centerY;
    private float radius;
    private Matrix rotationMatrix = new Matrix();

    public CircularRegion() {

    }

    public CircularRegion(float width, float height) {
        this();
        centerX = width / 2;
        centerY = height / 2;
        // Example: a 400 by 300 area gives centre (200, 150) and radius 150, so the circle touches
        // the top and bottom edges only.
        radius = Math.min(centerX, centerY);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    public boolean containsPoint(float x, float y) {
        float x_offset = centerX - x;
        float y_offset = centerY - y;
        return (((x_offset * x_offset) + (y_offset * y_offset)) <= radius * radius);
    }

    public Point rotatePoint(float degrees, float x, float y) {
        rotationMatrix.setRotate(degrees, centerX, centerY);
        float[] dst = { x, y };
        rotationMatrix.mapPoints(dst);
        return new Point((int)dst[0], (int)dst[1]);
    }
}
