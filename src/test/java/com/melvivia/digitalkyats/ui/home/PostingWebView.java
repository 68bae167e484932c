package com.melvivia.digitalkyats.ui.home;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView, keeping what a page was POSTed (the web-payment host posts the account to it). */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {

    public String postedUrl;
    public byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = postData;
    }
}
