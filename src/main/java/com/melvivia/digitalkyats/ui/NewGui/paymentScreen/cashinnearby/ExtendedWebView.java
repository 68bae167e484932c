/*
 * A WebView subclass that adds no behaviour of its own; both constructors pass the context, and
 * optionally the XML attribute set, straight to WebView.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
