package garteto;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectStyle extends RoundRectDelegate
{
    @Override
    public void initStatic() {
        // sShadowPainter is static, so once set, this painter serves every RoundRectDrawable.
        // Radius is used for both x and y.
        RoundRectDrawable.sShadowPainter = new RoundRectDrawable.ShadowPainter() {
            @Override
            public void draw(final Canvas canvas, final RectF rect, final float radius, final Paint paint) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
