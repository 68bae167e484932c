/*
 * Shows one web page in a WebView inside an activity built on CICOBaseActivity. The page address
 * and an optional title come from the intent extras named by EXTRA_URL and EXTRA_TITLE. onCreate
 * reads these before onPressed, which sets the title and loads the page. A WebViewClient shows the
 * base activity's progress indicator while a page loads and hides it when loading finishes or an
 * error is reported.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;

import garteto.CicoPreferences;

public class WebViewActivity extends CICOBaseActivity {

    public static final String CLASS_NAME = "com.melvivia.digitalkyats.cash_in_out.general.activity.WebViewActivity";
    /**
     * The extra keys are prefixed with the full class name to keep them distinct from other extras
     * in the same intent.
     */
    public static final String EXTRA_URL = CLASS_NAME + ".URL";
    public static final String EXTRA_TITLE = CLASS_NAME + ".TITLE";

    CicoPreferences helper;

    WebView webView;
    /**
     * Registered through setExternalReceiver with an IntentFilter that lists no actions; its
     * onReceive does nothing.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }

    };
    String url;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_webview);
        helper = new CicoPreferences(this);
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        IntentFilter filter = new IntentFilter();
        setExternalReceiver(receiver, filter);
        setupToolbar();

        onDataLoaded();

        onPressed();

    }

    private void onPressed() {

        // An explicit title is set at once; without one, the page's own title is applied when
        // loading finishes.
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(getString(R.string.progress_processing));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                hideProgress();
                if (title != null && !title.isEmpty()) {
                    setTitle(title);
                } else {
                    setTitle(view.getTitle());
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                hideProgress();
                super.onReceivedError(view, request, error);
            }
        });

        // A missing URL extra leaves the view empty, and no progress is shown.
        if (url != null) {
            webView.loadUrl(url);
        }

    }


    @Override
    public Context getActivityContext() {
        return this;
    }

}
