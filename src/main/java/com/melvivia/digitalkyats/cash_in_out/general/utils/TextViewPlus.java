/*
 * A text view that applies the app typeface from AppUtils2 in every constructor, and adds setters
 * that pass text through MyanmarTextConverter before display.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import garteto.AppUtils2;
import garteto.MyanmarTextConverter;
import garteto.TextViewHelper;

public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context) {
        super(context);
        setTypeface(AppUtils2.getAppTypeface(context));
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(AppUtils2.getAppTypeface(context));
    }

    public TextViewPlus(Context context, AttributeSet attrs) throws RuntimeException {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context));
    }

    /**
     * Converts with mode 0, while setMyanmarTextU and setMyanmarText pass 1; both boolean flags
     * are true in every call.
     */
    public void setMyanmarTextZaw(String text) {
        setText(MyanmarTextConverter.convertText(text, 0, true, true));
    }

    public void setMyanmarTextU(String text) {
        setText(MyanmarTextConverter.convertText(text, 1, true, true));
    }

    /**
     * Reads the current view text back through MyanmarTextConverter.decodeViewText.
     */
    public CharSequence getMyanmarText() {
        return MyanmarTextConverter.decodeViewText(this);
    }

    /**
     * Set text as unicode encoding
     */
    public void setMyanmarText(String text) {
        // Same conversion as setMyanmarTextU, preceded by TextViewHelper.setUp on this view.
        TextViewHelper.setUp(getContext(), this);
        setText(MyanmarTextConverter.convertText(text, 1, true, true));
    }

    /**
     * Only delegates to AppCompatTextView's drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
