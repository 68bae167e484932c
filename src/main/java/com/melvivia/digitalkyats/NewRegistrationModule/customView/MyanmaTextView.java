package com.melvivia.digitalkyats.NewRegistrationModule.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import garteto.FontHelper;
import garteto.MyanmarTextConverter;

/**
 * Every constructor applies the FontHelper font, so the font is set whether the view is built in
 * code or inflated from XML.
 */
@SuppressLint("AppCompatCustomView")
public class MyanmaTextView extends TextView {
    public MyanmaTextView(Context context) {
        super(context);
        FontHelper.applyFont(context, this);
    }

    public MyanmaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyFont(context, this);
    }

    public MyanmaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontHelper.applyFont(context, this);
    }

    public CharSequence getMyanmarText() {
        return MyanmarTextConverter.readText(this);
    }

    /**
     * Text goes through MyanmarTextConverter before display. getMyanmarText reads it back through
     * readText, not getText.
     */
    public void setMyanmarText(String text) {
        CharSequence sequence = MyanmarTextConverter.convert(text, 1, true, true);
        setText(sequence);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
