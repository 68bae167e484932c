/*
 * Draws watermarks on bitmaps in two ways. The static drawProfileWatermark path shrinks a photo so
 * its longer side is at most 1024 px, picks text sizes with computeScaledSize, and writes the
 * date, profile fields and coordinates over a translucent black band. As a Glide
 * BitmapTransformation, transform draws the source onto a new bitmap of the requested size and
 * stamps a small gray label. equals, hashCode and updateDiskCacheKey make all instances
 * interchangeable for Glide's caching.
 */
package garteto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import java.security.MessageDigest;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melvivia.digitalkyats.model.Profile;

public class WatermarkTransformation extends BitmapTransformation {
    public static final String CLASS_NAME = "garteto.eqd";

    /**
     * Keeps the aspect ratio and makes the longer side equal maxSize, truncating the result to
     * whole pixels. A bitmap within maxSize on both sides is returned as the same object. For
     * example, 2048x1536 with maxSize 1024 becomes 1024x768, and 1000x3000 becomes 341x1024.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxSize) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (((float) bitmapHeight) <= maxSize && ((float) bitmapWidth) <= maxSize) {
            return bitmap;
        }
        float heightValue = (float) bitmapHeight;
        float targetHeight;
        // the longer side becomes maxSize; maxSize is reused as the target width
        if (heightValue > ((float) bitmapWidth)) {
            targetHeight = maxSize;
            maxSize = (maxSize * ((float) bitmapWidth)) / heightValue;
        } else {
            targetHeight = (maxSize * heightValue) / ((float) bitmapWidth);
        }
        return Bitmap.createScaledBitmap(bitmap, (int) maxSize, (int) targetHeight, false);
    }

    private static int[] computeScaledSize(int bitmapWidth, int bitmapHeight, float maxSize) {
        // The default pair is text size 22 and line gap 8. It is returned whenever either side
        // reaches maxSize, as it does after scaleBitmap shrinks a large photo.
        int[] sizes = {22, 8};
        if (((float) bitmapHeight) >= maxSize || ((float) bitmapWidth) >= maxSize) {
            return sizes;
        }
        if (((float) bitmapWidth) >= maxSize) {
            sizes[0] = (int) Math.floor(bitmapHeight * 22 / maxSize);
        } else {
            // The text size shrinks with the height: a bitmap 512 px high with maxSize 1024 gives
            // floor(11264 / 1024.0) = 11.
            sizes[0] = (int) Math.floor(bitmapHeight * 22 / maxSize);
        }
        // The text size never drops below 8. A bitmap 300 px high computes 6 and is raised to 8.
        if (sizes[0] <= 8) {
            sizes[0] = 8;
        }
        // sizes[0] * 8 / 22 is integer division, so the gap is truncated before rounding: 11 gives
        // 88 / 22 = 4, and 8 gives 64 / 22 = 2.
        sizes[1] = Math.round(sizes[0] * 8 / 22);
        return sizes;
    }

    /**
     * Returns a new mutable ARGB_8888 bitmap with the text drawn on it, or null if any step
     * throws, for example when a profile field is null. Without a location, both coordinates print
     * as 0.0.
     */
    public static Bitmap drawProfileWatermark(Context context, Bitmap bitmap, Profile profileModel, Location location, String dateAndTime) {
        double latitude;
        double longitude;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } else {
                latitude = 0.0;
                longitude = 0.0;
            }
            // Scaling happens first so that the text sizes and the band width follow the scaled
            // image, not the original.
            Bitmap scaledBitmap = scaleBitmap(bitmap, 1024.0F);
            int[] arr = computeScaledSize(scaledBitmap.getWidth(), scaledBitmap.getHeight(), 1024.0F);
            int textSize = arr[0];
            int lineInscrementer = arr[1];
            // With the default sizes 22 and 8, the first baseline is 30 and the footer text size
            // is 19.
            int footerSize = textSize - 3;
            int line = textSize + lineInscrementer ;

            Paint paint = new Paint();
            paint.setColor(Color.CYAN);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            paint.setTypeface(AppUtils2.getAppTypeface(context));
            // Drawing goes onto this copy, so the scaled bitmap, which may be the caller's own
            // bitmap when no scaling was needed, is not changed.
            Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap).copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(resultBitmap, 0.0F, 0.0F, paint);
            // The band is a fixed 360 px high whatever the image height. Alpha 95 out of 255 keeps
            // the photo visible underneath.
            RectF rectF = new RectF(0.0F, 0.0F, resultBitmap.getWidth(), 360.0F);
            Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintRect.setColor(Color.BLACK);
            paintRect.setAlpha(95);
            canvas.drawRect(rectF, paintRect);
            canvas.drawText("Date & time : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(dateAndTime, 155, line, paint);

            // Labels start at x 12 and values at x 155. The second row advances by text size plus
            // gap, and later rows by text size plus 10. At size 22 the baselines are 30, 60, 92,
            // 124 and so on, up to 284 for longitude.
            line += textSize + lineInscrementer;
            canvas.drawText("Name : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            // Commas in names are replaced with spaces, and the @ in the ID proof is replaced with
            // a slash.
            canvas.drawText(profileModel.getName().replaceAll(",", " "), 155, line, paint);

            line += textSize + 10;
            canvas.drawText("ID Proof : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(profileModel.getNRC().replaceAll("@", "/"), 155, line, paint);
            line += textSize + 10;
            canvas.drawText("Father Name : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(profileModel.getFather().replaceAll(",", " "), 155, line, paint);
            line += textSize + 10;
            canvas.drawText("DOB : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(profileModel.getDateOfBirth(), 155, line, paint);

            line += textSize + 10;
            canvas.drawText("Division : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(profileModel.getState(), 155, line, paint);
            line += textSize + 10;
            canvas.drawText("Township : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(profileModel.getTownship(), 155, line, paint);
            line += textSize + 10;
            canvas.drawText("Latitude : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(String.valueOf(latitude), 155, line, paint);

            line += textSize + 10;
            canvas.drawText("Longitude : ", 12, line, paint);
            paint.setColor(Color.CYAN);
            canvas.drawText(String.valueOf(longitude), 155, line, paint);

            // The footer baseline sits footerSize + 4 above the bottom of the band. With footer
            // size 19 that is 360 - 23 = 337, below the last row at 284.
            int footerY = (int) rectF.bottom - footerSize - 4;
            paint.setTextSize(footerSize);
            // The italic default typeface replaces the app typeface only for the footer, which is
            // the last text drawn.
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
            canvas.drawText("Photo taken from WalletApp", 12, footerY, paint);
            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Every instance writes the same fixed bytes, which matches equals and hashCode, so Glide
     * treats all instances as one cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("com.melvivia.digitalkyats.WaterMarker".getBytes(CHARSET));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if( toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight ) {
            return toTransform;
        }

        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(toTransform, 0, 0, null);


        Paint paint = new Paint();
        paint.setColor(Color.rgb(110, 110, 110));
        paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

        paint.setTextSize(12);
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);

        // The baseline at y 10 with text size 12 places the label along the top edge, and
        // descenders drop below the baseline.
        canvas.drawText("Robin", 10, 10, paint);

        return bitmap;
    }

    @Override
    public boolean equals(Object object) {
        // The class has no instance fields, so any two instances are equal.
        return object instanceof WatermarkTransformation;
    }

    @Override
    public int hashCode() {
        return "com.melvivia.digitalkyats.WaterMarker".hashCode();
    }

    /**
     * Protected access means instances can be created only from this package or from subclasses.
     */
    protected WatermarkTransformation() {
        super();
    }
}
