/*
 * Loads a payment page in a WebView by POSTing JSON built from ARG_DATA plus language fields to
 * ARG_URL, and passes the page's results to the host activity through OnContactActionListener.
 * Pages call a native bridge exposed to JavaScript as "Android". PageLoadClient records each
 * started page in currentPageUrl, and the bridge acts only when that page has the scheme, host and
 * port of the starting URL. The bridge and client are registered in bindViews before the first
 * load.
 */
package com.melvivia.digitalkyats.ui.add_money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

import garteto.OnContactActionListener;
import garteto.AppConstants;
import garteto.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMoneyWebView extends Fragment{
    OnContactActionListener listener;
    private WebView webView;
    ProgressBar progressBar;
    private String paymentPageUrl;
    /**
     * Written in onPageStarted on the UI thread and read by bridge methods, which WebView calls on
     * a separate background thread; volatile makes the latest value visible there.
     */
    private volatile String currentPageUrl;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnContactActionListener, or this cast throws when the fragment
        // attaches.
        listener= (OnContactActionListener) context;
    }

    /**
     * Reports result code 1, while the bridge reports 1100 on success.
     */
    public void notifyResult(){
        listener.onItemRemoved2(1);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cashout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        progressBar=(ProgressBar) view.findViewById(R.id.progress);
        // Registered before any load so the first page can already reach window.Android.
        webView.addJavascriptInterface(new NativeBridge(getActivity()),"Android");
        webView.setWebViewClient(new PageLoadClient());
        webView.clearCache(true);
        webView.clearHistory();
        paymentPageUrl = getArguments().getString(AppConstants.ARG_URL);
        loadPaymentPage(paymentPageUrl);
    }

    /**
     * Compares scheme and host case-insensitively and ports exactly. getPort gives -1 when no port
     * is written, so a page URL that spells out the default port does not match a base that omits
     * it. A null URL on either side never matches.
     */
    private boolean isPaymentOrigin(String pageUrl) {
        if (pageUrl == null || paymentPageUrl == null) return false;
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(paymentPageUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPaymentPage(String url) {
        hideKeyboard();
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeExpiredCookie();
        cookieManager.removeSessionCookie();
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);

        try {
            JSONObject data = new JSONObject();
            JSONArray datArray = new JSONArray();
            JSONObject datObj = new JSONObject(getArguments().getString(AppConstants.ARG_DATA));
            // The stored "lang" defaults to "my"; "my" and "mm" both give "my-MM" and anything
            // else gives "en-GB". LanguageType is "1" only for "mm", so with no stored choice the
            // body sends "my-MM" and an empty LanguageType.
            String lang="en-GB";
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my"))
                lang="my-MM";
            else if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm"))
                lang="my-MM";

            datObj.put("Language",lang);
            datObj.put("LanguageType",AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")?"1":"");


            // Resulting body: a "Data" array holding the single ARG_DATA object with Language and
            // LanguageType added.
            datArray.put(datObj);
            data.put("Data",datArray);
            String json = data.toString();
            byte[] postData = json.getBytes("UTF-8");
            // configureWebView clears cookies again and applies settings before the POST. If
            // ARG_DATA is not valid JSON, the catch prints the error and no page loads.
            configureWebView(webView);
            webView.postUrl(url, postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class NativeBridge{
        Context context;
        NativeBridge(Context context){
            this.context=context;

        }
        /**
         * Despite its name it shows nothing. It logs the message and, only on the payment origin,
         * maps "netbanking-success" to onItemRemoved2(1100) and "nativeapp" to onConfirm; other
         * strings are just logged.
         */
        @JavascriptInterface
        public void showToast(String data){
            Log.e("uri",Uri.parse(data).toString());
            if (!isPaymentOrigin(currentPageUrl)) return;
            if (data.equals("netbanking-success")){
                listener.onItemRemoved2(1100);

            }else if(data.equals("nativeapp")){
                listener.onConfirm();
            }
        }
    }



    class PageLoadClient extends WebViewClient {

        private PageLoadClient() {}

        /**
         * Keeps every link inside this WebView by loading it here and returning true; each load
         * fires onPageStarted and so updates currentPageUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            try{
                if (progressBar.getVisibility()!=View.GONE) progressBar.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentPageUrl = url;
            if (progressBar.getVisibility()!=View.VISIBLE) progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeExpiredCookie();
        cookieManager.removeSessionCookie();
        settings.setAllowContentAccess(true);
        // File and content access stay on, but JavaScript in file URLs may not reach other files
        // or origins; those two setters exist only from API 16, hence the version check.
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Every load goes to the network, in line with the cache clear in bindViews.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);

        this.webView = webView;
    }

    /**
     * Does nothing when the fragment is detached or no view has focus.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
