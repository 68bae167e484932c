package com.melvivia.digitalkyats.NewRegistrationModule.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import garteto.TextViewHelper;
import garteto.MyanmarTextConverter;

/**
 * Every constructor applies the Myanmar text font (TextViewHelper), so the font is set whether the view is built in
 * code or inflated from XML.
 */
@SuppressLint("AppCompatCustomView")
public class MyanmaTextView extends TextView {
    public MyanmaTextView(Context context) {
        super(context);
        TextViewHelper.setUp(context, this);
    }

    public MyanmaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewHelper.setUp(context, this);
    }

    public MyanmaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewHelper.setUp(context, this);
    }

    public CharSequence getMyanmarText() {
        return MyanmarTextConverter.decodeViewText(this);
    }

    /**
     * Text goes through MyanmarTextConverter before display. getMyanmarText reads it back through
     * decodeViewText, not getText.
     */
    public void setMyanmarText(String text) {
        CharSequence sequence = MyanmarTextConverter.convertText(text, 1, true, true);
        setText(sequence);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
