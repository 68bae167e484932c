/*
 * Shows agent terms and conditions from a URL in a WebView, with accept and reject buttons.
 * newInstance stores the URL in the arguments. After the view is bound, click listeners are set
 * and the page is loaded, with cache, history and cookies cleared first. Both buttons report to
 * the host activity through EventTracker.onItemSelected, passing a DocumentType ordinal and no
 * item. Link taps inside the page go to an inner WebViewClient, which hands mailto and tel links
 * to other apps and loads any other link in the same view.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.DocumentType;
import garteto.EventTracker;

public class AgentTermsAndConditions extends Fragment implements View.OnClickListener {
    @Bind(R.id.cancel_logo)
    CustomButton cancel_logo;
    @Bind(R.id.submit_logo)
    CustomButton submit_logo;
    @Bind(R.id.wv_terms_conditions)
    WebView wv_terms_conditions;

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; taps within one second of
     * it are dropped.
     */
    private long lastClickTime = 0;
    EventTracker listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement EventTracker, or this cast throws ClassCastException.
        listener = (EventTracker) context;
    }

    public static AgentTermsAndConditions newInstance(String url) {
        Bundle args = new Bundle();
        AgentTermsAndConditions fragment = new AgentTermsAndConditions();
        // The URL is stored under the ContactData key, which loadTermsContent reads back.
        args.putString(AppConstants2.ContactData, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View bottomSheetLayout = inflater.inflate(R.layout.my_profile_agent_terms_conditions, container, false);
        ButterKnife.bind(this, bottomSheetLayout);
        return bottomSheetLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is destroyed, so they must not be used after this
        // point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickListeners();
        loadTermsContent();
    }

    private void setupClickListeners() {
        // Without an activity or arguments, no listeners are attached and the buttons do nothing.
        if (getActivity() == null || getArguments() == null) return;
        cancel_logo.setOnClickListener(this);
        submit_logo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: a tap at 10,500 ms after one accepted at 10,000 ms is ignored. A tap at 11,000
        // ms passes, because 1000 is not less than 1000, and becomes the new reference time.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.cancel_logo:
                // Reject and accept differ only in the ordinal they send; the host always receives
                // null as the item.
                listener.onItemSelected(null, DocumentType.REJECT.ordinal());
                break;
            case R.id.submit_logo:
                listener.onItemSelected(null, DocumentType.ACCEPT.ordinal());
                break;
        }
    }

    private void loadTermsContent() {
        if (getArguments() == null) return;
        String termsUrl = getArguments().getString(AppConstants2.ContactData);
        // A null or empty URL leaves the WebView untouched.
        if (TextUtils.isEmpty(termsUrl) || termsUrl == null) return;

        wv_terms_conditions.setVisibility(View.VISIBLE);
        wv_terms_conditions.setWebViewClient(new TermsWebViewClient());
        // Cache, history and every cookie are cleared before loading, so the terms page starts
        // without data from an earlier visit.
        wv_terms_conditions.clearCache(true);
        wv_terms_conditions.clearHistory();
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeExpiredCookie();
        cookieManager.removeSessionCookie();
        wv_terms_conditions.getSettings().setLoadsImagesAutomatically(true);
        wv_terms_conditions.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv_terms_conditions.getSettings().setSaveFormData(false);
        // Page scripts are allowed to open windows and multiple windows are enabled; the plain
        // WebChromeClient set below handles such requests with its default behaviour.
        wv_terms_conditions.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_terms_conditions.getSettings().setSupportMultipleWindows(true);
        wv_terms_conditions.setWebChromeClient(new WebChromeClient());
        wv_terms_conditions.loadUrl(termsUrl);
    }

    class TermsWebViewClient extends WebViewClient {

        /**
         * Load errors and HTTP errors are ignored. The newer error callback forwards to this older
         * signature, which also does nothing.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * Always returns true, so the WebView never follows a link on its own. When there is no
         * network, the tap is simply dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (AppUtils2.isNetworkConnected(getActivity())) {
                CookieManager.getInstance().setAcceptCookie(true);

                // mailto links open a chooser of apps that handle ACTION_SENDTO.
                if (url.startsWith("mailto:")) {
                    Uri uri = Uri.parse(url).buildUpon().build();
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(Intent.createChooser(intent, "Send Mail"));
                } else if (url.startsWith("tel:")) {
                    // tel links use ACTION_CALL and are dropped when no activity can handle that
                    // intent.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "Select Dial"));
                    }
                } else {
                    // Any other URL loads inside this same WebView.
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
