package garteto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.jinatonic.confetti.confetto.Confetto;

public class BitmapParticle extends Confetto {

    private final Bitmap bitmap;
    private final float centerX, centerY;

    public BitmapParticle(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The pivot is the bitmap centre, so a 40×20 bitmap rotates about (20, 10). It is computed
        // once because the bitmap is final.
        this.centerX = bitmap.getWidth() / 2f;
        this.centerY = bitmap.getHeight() / 2f;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawInternal(Canvas canvas, Matrix matrix, Paint paint, float fractionX, float fractionY, float rotation, float scaleX) {
        // move and rotate the matrix before drawing the bitmap
        matrix.preTranslate(fractionX, fractionY);
        // preRotate after preTranslate rotates the bitmap about its own centre first, then moves
        // it, so each particle spins in place.
        matrix.preRotate(rotation, centerX, centerY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
