package garteto;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns bitmaps upright.
 */
public class ImageRotator {

    /** A copy of bitmap turned clockwise by degrees; 90 and 270 swap its width and height. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
