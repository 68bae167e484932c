/*
 * A WebView that claims each touch gesture it receives, so an enclosing scrolling parent does not
 * take over its gestures.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebview extends WebView {
    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public CustomWebview(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks every ancestor not to intercept the rest of this gesture, then lets normal WebView
        // handling run.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
