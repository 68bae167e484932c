/*
 * A span that draws and measures text in a given Typeface. If the surrounding paint asked for bold
 * or italic and the new typeface lacks that style, the span imitates it with fake bold or a skew.
 * Both the draw and the measure path use the same helper, so the measured width matches the drawn
 * text.
 */
package com.melvivia.digitalkyats.ui.request_money.Utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    /**
     * Create a span with our custom typeface
     *
     * @param typeface a custom typeface to be used
     */
    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, typeface);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Keeps only the styles that were requested but are missing from tf. For example, an old
        // BOLD_ITALIC with a NORMAL tf gives both fakes, while a BOLD tf gives only the skew. A
        // null old typeface counts as style 0, so no fakes are applied. tf must be non-null.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
