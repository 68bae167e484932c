/*
 * Glide bitmap transformation that mirrors an image left to right and then rotates it by the
 * negated angle given at construction.
 */
package garteto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import java.security.MessageDigest;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class FlipRotateTransformation extends BitmapTransformation {
    private float rotation = 0f;

    public FlipRotateTransformation(Context context, float rotation) {
        super();
        this.rotation = rotation;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        // preScale puts the mirror before the later postRotate, so flipping happens first; a
        // rotation of 90 turns the mirrored image by -90 degrees.
        matrix.preScale(-1, 1);
        matrix.postRotate(-rotation);
        // The result is a new bitmap drawn from the whole source, with filtering while
        // transforming.
        return Bitmap.createBitmap(toTransform,0,0,toTransform.getWidth(),toTransform.getHeight(),matrix,true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key differs on every call, so results are never reused from a cache keyed on it.
        messageDigest.update(("Update" + System.currentTimeMillis()).getBytes(CHARSET));
    }
}
