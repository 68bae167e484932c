/*
 * Glide bitmap transformation that clips an image to the shape of a drawable resource. It paints
 * the drawable, stretched to the input's size, onto an ARGB_8888 bitmap, then draws the input over
 * it with SRC_IN so only pixels under the drawable's opaque areas remain. Only the drawable id
 * goes into the cache key.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import java.security.MessageDigest;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class MaskTransformation extends BitmapTransformation {
	private Context mContext;
	/**
	 * A single SRC_IN paint is shared by all instances; SRC_IN keeps drawn pixels only where the
	 * canvas already has alpha.
	 */
	private static Paint paint = new Paint();
	static {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}
	private int maskId;

	public MaskTransformation(Context context, int maskId) {
		super();
		mContext = context;
		this.maskId = maskId;
	}

	@Override public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Instances with the same maskId produce the same disk cache key.
		messageDigest.update(("" + maskId).getBytes(CHARSET));
	}

	@Override
	public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// The output uses the input's size, not outWidth and outHeight; a new bitmap is created
		// when the pool returns null.
		Bitmap source = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (source == null) {
			source = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		}
		source.setHasAlpha(true); // this is what sets opacity
		Drawable mask = mContext.getResources().getDrawable(maskId);
		Canvas canvas = new Canvas(source);
		// Bounds are set to the full bitmap, so the mask covers the whole image whatever its own
		// size.
		mask.setBounds(0, 0, width, height);
		mask.draw(canvas);
		// The mask must already be on the canvas, because SRC_IN clips against the alpha it left
		// there.
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return source;
	}
}
