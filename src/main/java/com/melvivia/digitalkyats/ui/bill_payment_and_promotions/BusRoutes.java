/*
 * Shows a bus route web page inside a WebView, with the user's mobile number and a language tag in
 * the query string. The page can call back into the app through a JavaScript object named
 * "Android", and a matching message closes the host activity. A progress dialog is tied to page
 * loading: it is shown when a page starts and hidden when it finishes. Back presses from the host
 * go through handleBack, which walks the web history before telling the listener to remove this
 * screen.
 */
package com.melvivia.digitalkyats.ui.bill_payment_and_promotions;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.OnContactActionListener;
import garteto.ProgressDialogs;

public class BusRoutes extends Fragment {
    private WebView webView;
    OnContactActionListener listener;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnContactActionListener, or this cast throws
        // ClassCastException.
        listener = (OnContactActionListener) context;

    }

    /**
     * Called by the host on back press; once there is no web history left, it notifies the
     * listener with 1.
     */
    public void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            listener.onItemRemoved2(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cashout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView(view);
    }

    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        // Exposes JsBridge to page scripts as the global object "Android".
        webView.addJavascriptInterface(new JsBridge(getActivity()), "Android");
        webView.setWebViewClient(new BusRoutes.WebViewClientImpl());

        // Clearing the cache and history before the first load makes canGoBack start out false for
        // this screen.
        webView.clearCache(true);
        webView.clearHistory();
        String lang;
        // The stored "lang" defaults to "my"; a value of "my" in any case gives "my-MM", and
        // anything else gives "en-GB".
        if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            lang = "my-MM";
        } else {
            lang = "en-GB";
        }
        String url =
                ApiUrls.baseUrl + "/BusRoute/Home/Index/?mobileNumber=" + AppPreferences.getInstance()
                        .get("MOBILENO", "") + "&language=" + lang;
        loadPage(url);

    }

    public class JsBridge {

        Context context;

        JsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Uri myUri = Uri.parse(toast);
            // Only the exact message "nativeapp" has an effect: it finishes the host activity.
            // Bridge calls arrive on a thread other than the UI thread.
            if (toast.equals("nativeapp")) {
                getActivity().finish();
            }
        }
    }

    private void loadPage(String url) {
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be enabled for the page to reach the "Android" bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSaveFormData(false);
        webView.loadUrl(url);
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    public void hideProgress() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    class WebViewClientImpl extends WebViewClient {
        private WebViewClientImpl() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Turns on cookie acceptance before each navigation, then loads every link in this
            // same WebView; returning true stops the default handling from taking over.
            CookieManager.getInstance().setAcceptCookie(true);

            view.loadUrl(url);

            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Wrapped in a try block so that a failure while dismissing the dialog, for
                // example after the fragment has left its activity, does not crash the page
                // callback.
                hideProgress();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only one dialog is created when a load starts while a dialog is still on screen, for
            // example during a redirect.
            if (progressDialog == null || !progressDialog.isShowing()) {
                showProgress();
            }
            super.onPageStarted(view, url, favicon);
        }
    }
}
