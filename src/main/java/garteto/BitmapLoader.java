package garteto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns drawable resources into square bitmaps of one size, for the confetti pieces.
 */
public class BitmapLoader {

    public static List<Bitmap> loadBitmaps(List<Integer> drawables, Context context, int size) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Integer resId : drawables) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }
}
