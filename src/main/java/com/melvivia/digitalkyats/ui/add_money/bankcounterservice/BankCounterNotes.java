/*
 * Displays a web page whose URL comes from the fragment arguments under AppConstants2.Data, with a
 * progress bar shown while each page loads. onViewCreated binds the views and starts the load
 * through a custom WebViewClient, and the public loadZawgyiPage and reloadPage switch between a
 * variant of that URL and the original. onDestroyView stops loading before unbinding, since
 * unbinding sets webView to null.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import garteto.AppConstants2;

public class BankCounterNotes extends Fragment {
    @Bind(R.id.progress_id)
    ProgressBar progress_id;
    @Bind(R.id.webview)
    WebView webView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupWebView(view);
    }

    @Override
    public void onDestroyView() {
        webView.stopLoading();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    private void setupWebView(View view) {
        webView.setWebViewClient(new NotesWebViewClient());
        webView.loadUrl(getArguments().getString(AppConstants2.Data));
    }

    public void loadZawgyiPage() {
        String url = getArguments().getString(AppConstants2.Data);
        // Strip the ".html" extension before appending the variant suffix
        url = url.substring(0, url.length() - 5);
        // For example, "notes.html" loads "notes_zw.html", while a URL containing either of the
        // two marker strings gets a double underscore, "__zw.html"; the argument must end in a
        // five-character extension for the strip to cut at the right place.
        String defUrl = url + "_zw.html";
        if (url.contains("MAB") || url.contains("UAB")) {
            defUrl = url + "__zw.html";
        }
        webView.loadUrl(defUrl);
    }

    public void reloadPage() {
        webView.loadUrl(getArguments().getString(AppConstants2.Data));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bank_counter_notes, container, false);
    }

    /**
     * shouldOverrideUrlLoading returns true for every link, so the WebView never follows a link
     * itself: tel: links open the dialer through an ACTION_DIAL intent, and all others are
     * ignored. Cookie acceptance is switched on at each such link.
     */
    private class NotesWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            CookieManager.getInstance().setAcceptCookie(true);

            if (url.indexOf("tel:") > -1) {
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
            } else {
                return true;
            }

            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // The visibility checks avoid setting a value that is already in place; the
                // progress bar shows again on each new page start.
                if (progress_id.getVisibility() != View.GONE)
                    progress_id.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progress_id.getVisibility() != View.VISIBLE)
                progress_id.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }
    }
}
