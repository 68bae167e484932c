package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that types a text out one character at a time. A new animateText call replaces the
 * text being typed.
 */
public class Typewriter extends AppCompatTextView {
    private static final long CHAR_DELAY_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text = "";
    private int index;

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, index++));
            if (index <= text.length()) {
                handler.postDelayed(characterAdder, CHAR_DELAY_MS);
            }
        }
    };

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        this.text = text == null ? "" : text;
        index = 0;
        setText("");
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, CHAR_DELAY_MS);
    }
}
