/*
 * Displays a payment page in a WebView for the URL given in the intent extra URL and lets the user
 * close it from the custom action bar. onCreate turns %3D back into = in that URL and allows
 * pop-up windows. loadPaymentUrl then enables JavaScript, shows a progress dialog and keeps every
 * navigation inside the WebView. The dialog is dismissed when a page finishes loading or when the
 * activity is destroyed.
 */
package com.melvivia.digitalkyats.paymentgateway;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;

public class PaymentWebviewActivity extends BaseActivity {

    private WebView webView;

    private ProgressDialog progressDialog;

    @Override
    public <T> void response(int requestCode, T response) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomActionBar();

        setContentView(R.layout.webview);

        WebView myWebView = (WebView) findViewById(R.id.webView1);
        webView = myWebView;
        // Without the URL extra nothing is loaded and no progress dialog is created, leaving
        // progressDialog null.
        if (getIntent().hasExtra("URL")) {
            //important url formatting
            String url = getIntent().getStringExtra("URL");

            // %3D is the percent-encoded equals sign, so token%3D becomes token=.
            url = url.replaceAll("%3D", "=");

            Log.d("URL payment",""+url);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            loadPaymentUrl(url.replaceAll("%3D", "="));
        }

        mTitleOfHeader.setText(getResources().getString(R.string.payment_confirmation));
        mTitleOfHeader.setSelected(true);
        buttonLogout.setVisibility(View.GONE);

        finishActivity();

    }

    @Override
    public void onDestroy() {
        // A still-showing dialog is dismissed before destruction so its window is not leaked; the
        // null check covers the case where no URL extra was given.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /** The action bar's back area closes this screen. */
    private void finishActivity() {
        custom_action_bar_lay_back.setOnClickListener(v -> finish());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPaymentUrl(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        progressDialog = new ProgressDialog(PaymentWebviewActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading_msg));
        progressDialog.show();

        webView.setWebViewClient(new WebViewClient() { // Override the shouldOverrideUrlLoading method to load the URL in the WebView.
            // Loading the requested URL here and returning true keeps links inside this WebView
            // instead of handing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for each page and redirect, so the isShowing check makes
                // only the first call dismiss the dialog.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            // Show a toast when we receive an error with the WebView interface
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Errors only produce a short toast; the progress dialog is left as it is.
                Toast.makeText(PaymentWebviewActivity.this, "Error:" + description,
                        Toast.LENGTH_SHORT).show();
            }

        });
        webView.loadUrl(url);

    }
}
