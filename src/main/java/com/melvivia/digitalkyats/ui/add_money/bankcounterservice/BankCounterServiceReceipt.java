/*
 * Fragment that shows a bank-counter deposit receipt for a PaymentOption passed in its arguments.
 * After inflation, ButterKnife binds the widgets and initViews fills in the bank name, the
 * formatted amount and six code characters. It then shows a QR image for KBZ banks and loads a
 * bank instruction page into a WebView, picking the URL from the stored language setting. A
 * "detailed" header toggles a nested BankCounterDetailed fragment inside inner_container, using
 * the expanded flag. Bottom navigation taps are sent to the host activity through
 * navigationListener.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;

import java.util.ArrayList;

import garteto.DataCallback;
import garteto.PaymentOption;
import garteto.OnContactActionListener;
import garteto.ItemEventListener2;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;

public class BankCounterServiceReceipt extends Fragment implements View.OnClickListener {

    private OnContactActionListener hostListener;

    private DataCallback navigationListener;

    @Bind(R.id.bank_name)
    CustomTextView bank_name;

    @Bind(R.id.amount)
    CustomTextView amount;

    @Bind(R.id.otp_one_edit_text)
    CustomTextView otp_one_edit_text;

    @Bind(R.id.otp_two_edit_text)
    CustomTextView otp_two_edit_text;

    @Bind(R.id.otp_three_edit_text)
    CustomTextView otp_three_edit_text;

    @Bind(R.id.otp_four_edit_text)
    CustomTextView otp_four_edit_text;

    @Bind(R.id.otp_five_edit_text)
    CustomTextView otp_five_edit_text;

    @Bind(R.id.otp_six_edit_text)
    CustomTextView otp_six_edit_text;

    @Bind(R.id.arrow1)
    ImageView arrow1;

    @Bind(R.id.imageView1)
    ImageView imageView1;

    private View rootView;

    private final ArrayList<View> views = new ArrayList<>(3);
    /**
     * Set only in initViews from the fragment arguments; showKbzLogo, loadZawgyiPage and
     * loadUnicodePage all dereference it, so they are usable only after onViewCreated has run.
     */
    private PaymentOption transaction;

    @Bind(R.id.progress_id)
    ProgressBar progress_id;

    @Bind(R.id.scrollview)
    ScrollView scrollview;


    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);

        // Both listeners are assigned only when the host passes this instanceof check; otherwise
        // they stay null, and the bottom navigation handler calls navigationListener directly.
        if (activity instanceof ItemEventListener2) {
            hostListener = (OnContactActionListener) activity;
            navigationListener = (DataCallback) activity;
        }
    }

    WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.bank_counter_service_receipt_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, which reads the bound fields such as bank_name,
        // arrow1 and progress_id.
        ButterKnife.bind(this, view);
        initViews(view);
    }

    private BottomNavigationView bottomNavigation;

    private void initViews(View view) {

        this.rootView = view;
        rootView.findViewById(R.id.detailed).setOnClickListener(this);
        // The screen starts collapsed, with inner_container hidden, which matches expanded
        // starting as false.
        rootView.findViewById(R.id.inner_container).setVisibility(View.GONE);
        rootView.findViewById(R.id.banklayout).setVisibility(View.VISIBLE);

        // The arguments must hold a PaymentOption under AppConstants2.Data; without it transaction
        // is null and the next lines that use it fail.
        transaction = (PaymentOption) getArguments().getSerializable(AppConstants2.Data);


        // The language setting defaults to "my" when nothing is stored.
        String language = AppPreferences.getInstance().getString("lang", "my");

        if (language.equalsIgnoreCase("my")) {
            bank_name.setText(transaction.getBankInfo().getBankName() + " " + getString(R.string.bank));
        } else {
            bank_name.setText(transaction.getBankInfo().getBankName() + " " + getString(R.string.bank));
        }

        amount.setText(AppUtils2.formatKyatsAmount(transaction.getFooter(), getActivity(), 3, false).toString());

        // A region string of exactly eight characters is split into six boxes using indexes 0, 1,
        // 3, 4, 6 and 7, skipping 2 and 5; for example "12-34-56" shows 1, 2, 3, 4, 5, 6. Any
        // other length leaves all six boxes unchanged.
        if (transaction.getRegion().length() == 8) {
            otp_one_edit_text.setText(String.valueOf(transaction.getRegion().charAt(0)));
            otp_two_edit_text.setText(String.valueOf(transaction.getRegion().charAt(1)));
            otp_three_edit_text.setText(String.valueOf(transaction.getRegion().charAt(3)));
            otp_four_edit_text.setText(String.valueOf(transaction.getRegion().charAt(4)));
            otp_five_edit_text.setText(String.valueOf(transaction.getRegion().charAt(6)));
            otp_six_edit_text.setText(String.valueOf(transaction.getRegion().charAt(7)));
        }


        // Runs after transaction is assigned because it reads the bank codes and builds the QR
        // string from it.
        showKbzLogo();

        webView = (WebView) view.findViewById(R.id.webview);
        // The WebView cannot take focus, so it does not pull focus away inside the surrounding
        // ScrollView; onClick also calls requestFocus and clearFocus on it.
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);

        // The client is set before any loadUrl call, so the first page already drives the progress
        // bar and keeps links inside this WebView.
        webView.setWebViewClient(new ReceiptWebViewClient());

        // Only one URL is loaded: "my" loads the Zawgyi URL and matches neither later branch, "mm"
        // loads the Unicode URL, and any other value loads the default URL.
        String language2 = AppPreferences.getInstance().getString("lang", "my");

        if (language2.equalsIgnoreCase("my")) {
             webView.loadUrl(transaction.getBankInfo().getZawgyiUrl());
        }
        String language3 = AppPreferences.getInstance().getString("lang", "my");

        if (language3.equalsIgnoreCase("mm")) {
            webView.loadUrl(transaction.getBankInfo().getUnicodeUrl());
        } else if (!language3.equalsIgnoreCase("my")) {
            webView.loadUrl(transaction.getBankInfo().getDefaultUrl());
        }


        bottomNavigation = (BottomNavigationView) view.findViewById(R.id.navigation);

        // Each top-level item and every item of a non-empty submenu gets its title re-set with the
        // app typeface.
        Menu m = bottomNavigation.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(subMenuItem);
                }
            }
            applyMenuFont(mi);
        }

        // Any selected item forwards the original argument object and the item id to the host;
        // returning true marks the item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(
                item -> {
                    navigationListener.onResponse2(getArguments().getSerializable(AppConstants2.Data), item.getItemId(), "");
                    return true;
                });

    }


    /**
     * Shows progress_id while a page loads and hides it when loading finishes, and keeps link
     * navigation inside the same WebView.
     */
    class ReceiptWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final CookieManager cookieManager;
            // Cookies are enabled on the shared CookieManager before the next page is loaded.
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // Loading the URL here and returning true keeps the navigation in this WebView instead
            // of passing it to another app.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            try {
                // The try block keeps an exception from the visibility change, for example when
                // the view is gone, from reaching the WebView callback; it is only printed.
                if (progress_id.getVisibility() != View.GONE) {
                    progress_id.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar for every page start, including pages reached by links, and
            // onPageFinished hides it again.
            if (progress_id.getVisibility() != View.VISIBLE) {
                progress_id.setVisibility(View.VISIBLE);
            }

            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * Shows the QR image only when the bank codes contain "KBZ": the QR string built from the
     * transaction is drawn as a bitmap with the kbz_ok drawable. Otherwise the image is hidden and
     * takes no layout space.
     */
    private void showKbzLogo() {
        if (transaction.getBankInfo().getBankCodes().contains("KBZ")) {
            imageView1.setVisibility(View.VISIBLE);
            Bitmap qrImage = CommonUtils.generateQrBitmapOnly(ApiJsonHelper.buildQrString(getActivity(), transaction), getActivity(), R.drawable.kbz_ok);
            imageView1.setImageBitmap(qrImage);

        } else {
            imageView1.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the last five characters of the Zawgyi URL and adds a suffix, so "a/ABC.html" becomes
     * "a/ABC_zw.html", and "a/MAB.html" becomes "a/MAB__zw.html" because names containing MAB or
     * UAB use a double underscore. A URL shorter than five characters makes substring throw.
     */
    public void loadZawgyiPage() {
        String url = transaction.getBankInfo().getZawgyiUrl();
        String newStr = url.substring(0, url.length() - 5);
        String newUrl = newStr + "_zw.html";
        if (newStr.contains("MAB") || newStr.contains("UAB")) {
            newUrl = newStr + "__zw.html";
        }
        webView.loadUrl(newUrl);
    }

    /**
     * Needs webView and transaction, so it can only be called after initViews.
     */
    public void loadUnicodePage() {
        webView.loadUrl(transaction.getBankInfo().getUnicodeUrl());

    }


    /**
     * Creates a BankCounterDetailed with position 2 and the same Data argument, and puts it into
     * inner_container through the child fragment manager. replace keeps at most one such fragment
     * in the container.
     */
    private void showDetailedFragment() {

        BankCounterDetailed secondFragment = new BankCounterDetailed();
        Bundle mArgs = new Bundle();
        mArgs.putInt(AppConstants2.Position, 2);
        mArgs.putSerializable(AppConstants2.Data, getArguments().getSerializable(AppConstants2.Data));
        secondFragment.setArguments(mArgs);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.inner_container, secondFragment, "BankCounterDetailed");
        fragmentTransaction.commit();
    }

    /**
     * Removes whatever fragment currently sits in inner_container; it is called only when expanded
     * is true, so showDetailedFragment has already added one.
     */
    private void hideDetailedFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(getChildFragmentManager().findFragmentById(R.id.inner_container));
        fragmentTransaction.commit();
    }

    /**
     * Tracks whether the detailed section is open; it starts false to match the hidden
     * inner_container.
     */
    boolean expanded;

    @Override
    public void onClick(View view) {
        // Toggles the detailed section: collapsing swaps the arrow, hides and empties the
        // container and scrolls to the top, and expanding does the reverse. The flag flips before
        // or after the fragment change, so the next click always takes the other branch.
        switch (view.getId()) {

            case R.id.detailed:
                if (expanded) {
                    arrow1.setImageResource(R.drawable.ic_arrow_down_black);
                    rootView.findViewById(R.id.inner_container).setVisibility(View.GONE);
                    expanded = false;
                    hideDetailedFragment();
                    webView.requestFocus();
                    scrollview.scrollTo(0, 0);
                    break;
                } else {
                    expanded = true;
                    arrow1.setImageResource(R.drawable.ic_arrow_up_black);
                    rootView.findViewById(R.id.inner_container).setVisibility(View.VISIBLE);
                    showDetailedFragment();
                    // The delay gives the new fragment 500 ms to lay out before scrolling; y 10000
                    // is meant to go past the content, and ScrollView limits scrollTo to its
                    // range, so this lands at the bottom.
                    scrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.scrollTo(0, 10000);
                        }
                    }, 500);

                    // Clearing focus from the WebView keeps it from pulling the scroll position
                    // back toward itself.
                    webView.clearFocus();
                    break;
                }

        }
    }

    /**
     * Wraps the full title, from index 0 to its length, in a span that uses the app typeface;
     * INCLUSIVE_INCLUSIVE also extends the span to text added at either end.
     */
    private void applyMenuFont(MenuItem mi) {
        SpannableString myItemTitle;
        myItemTitle = new SpannableString(mi.getTitle());

        myItemTitle.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())), 0, myItemTitle.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(myItemTitle);
    }

    /**
     * One HTML fragment built from concatenated literals: centered grey headings, paragraphs and
     * list items with inline margin styles.
     */
    String htmlContent = "" +
            "<ul>\n" +
            "<h3 style=\"text-align:center; padding:5px; background:#e0e0e0\">\u1039For AGD, AYA, KBZ, MAB & UAB Bank\n" +
            "    AGD, AYA, KBZ, MAB & UAB \u1018\u100f\u1039\u1019\u103a\u102c\u1038\u1021\u1010\u103c\u1000\u1039\u101e\u102c</h3>\n" +
            "\n" +
            "<p style=\"margin-bottom:5px\">\u1021\u1014\u102e\u1038\u101b\u103d\u102d \u1018\u100f\u1039\u1001\u103c\u1032\u101e\u102d\u102f \u1037\u101e\u103c\u102c\u1038\u1031\u101b\u102c\u1000\u1039\u104d \u1018\u100f\u1039\u1031\u1000\u102c\u1004\u1039\u1010\u102c \u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038\u1019\u103d\u1010\u1006\u1004\u1037\u1039 OK $ \u1021\u1031\u1000\u102c\u1004\u1037\u1039\u1011\u1032\u101e\u102d\u102f \u1037\u1031\u1004\u103c\u103b\u1016\u100a\u1037\u1039 \u108f\u102d\u102f\u1004\u1039\u1015\u102b\u101e\u100a\u1039\u104b</p>\n" +
            "<p style=\"margin-bottom:5px\">\u1018\u100f\u1039\u1031\u1000\u102c\u1004\u1039\u1010\u102c \u1010\u103c\u1004\u1039\u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038 \u101b\u1014\u1039\u1021\u1010\u103c\u1000\u1039 \u1031\u1021\u102c\u1000\u1039\u1010\u103c\u1004\u1039\u1031\u1016\u102c\u1039\u103b\u1015\u1011\u102c\u1038\u101e\u100a\u1037\u1039 \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038 \u1021\u103b\u1015\u100a\u1037\u1039\u1021\u1005\u1036\u102f \u101b\u103d\u102d\u101b\u1014\u1039 \u101c\u102d\u102f\u1021\u1015\u1039\u1015\u102b\u101e\u100a\u1039</p>\n" +
            "    <li style=\"margin-bottom:5px\">OK $ \u1021\u1031\u1000\u102c\u1004\u1037\u1039 \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039</li>\n" +
            "    <li style=\"margin-bottom:5px\">\u108f\u102d\u102f\u1004\u1039\u1004\u1036\u101e\u102c\u1038\u1005\u102d\u1005\u1005\u1039\u1031\u101b\u1038\u1000\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039</li>\n" +
            "    <li style=\"margin-bottom:5px\">\u1031\u1004\u103c\u1031\u1015\u1038\u101e\u103c\u1004\u1039\u1038\u1019\u100a\u1037\u1039 \u1015\u1019\u102c\u100f</li>\n" +
            "    <li style=\"margin-bottom:5px\">\u1031\u1004\u103c\u1031\u1015\u1038\u101e\u103c\u1004\u1039\u1038\u101e\u1030 \u1021\u1019\u100a\u1039</li>\n" +
            "    <li style=\"margin-bottom:5px\">\u1031\u1004\u103c\u1031\u1015\u1038\u101e\u103c\u1004\u1039\u1038\u101e\u1030 \u1006\u1000\u1039\u101e\u103c\u101a\u1039\u101b\u1014\u1039 \u1014\u1036\u1015\u102b\u1010\u1039</li>\n" +
            "</ul>\n" +
            "<p style=\"margin-bottom:5px\">\u1043\u1014\u102c\u101b\u102e\u1021\u1010\u103c\u1004\u1039\u1038 \u1018\u100f\u1039\u1019\u103d\u1010\u1006\u1004\u1037\u1039 \u101e\u1004\u1039\u104f OK $ \u1021\u1031\u1000\u102c\u1004\u1037\u1039\u1011\u1032\u101e\u102d\u102f \u1037\u1031\u1004\u103c\u1031\u1015\u1038\u101e\u103c\u1004\u1039\u1038\u101c\u102d\u1019\u1037\u1039\u1019\u100a\u1039\u104b</p>\n" +
            "\n" +
            "\n" +
            "<h3 style=\"text-align:center; padding:5px; background:#e0e0e0\">\u101e\u1019\u1040\u102b\u101a\u1019\u1018\u100f\u1039 \u1021\u1010\u103c\u1000\u1039</h3>\n" +
            "\n" +
            "<ul>\n" +
            "<li style=\"margin-bottom:5px\">\u1018\u100f\u1039\u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038 \u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039 \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038\u1000\u102d\u102f \u1021\u101b\u1004\u1039\u103b\u1016\u100a\u1037\u1039\u103b\u1015\u102e\u1038\u1019\u103d\u101e\u102c \"\u1018\u100f\u1039\u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038\u1000\u102f\u1012\u1039\" \u1000\u102d\u102f\u1011\u102f\u1010\u1039\u1031\u1015\u1038\u1019\u100a\u1039\u104b</li>\n" +
            "<li style=\"margin-bottom:5px\">\u1011\u102f\u1010\u1039\u1031\u1015\u1038\u1011\u102c\u1038\u101e\u100a\u1037\u1039 \u1000\u102f\u1012\u1039\u103b\u1016\u1004\u1037\u1039 \u1021\u1014\u102e\u1038\u101b\u103d\u102d \u101e\u1019\u1040\u102b\u101a\u1019\u1018\u100f\u1039(CB Bank) \u101e\u102d\u102f \u1037\u101e\u103c\u102c\u1038\u1031\u101b\u102c\u1000\u1039 \u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u108f\u102d\u102f\u1004\u1039\u101e\u100a\u1039</li>\n" +
            "<li style=\"margin-bottom:5px\">\u1030\u1018\u100f\u1039\u1031\u1000\u102c\u1004\u1039\u1010\u102c\u1019\u103d \u1040\u1014\u1039\u1011\u1019\u1039\u1038\u1000\u102d\u102f \u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u107e\u1000\u102c\u1038\u104d \u101e\u1004\u1037\u1039\u104f OK $ \u1021\u1031\u1000\u102c\u1004\u1037\u1039\u1011\u1032\u101e\u102d\u102f \u1037\u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038\u108f\u102d\u102f\u1004\u1039\u101e\u100a\u1039</li>\n" +
            "<li style=\"margin-bottom:5px\">\u1018\u100f\u1039\u1031\u1000\u102c\u1004\u1039\u1010\u102c\u1019\u103d \u1040\u1014\u1039\u1011\u1019\u1039\u1038\u1000\u102d\u102f \u1031\u1015\u1038\u101e\u103c\u1004\u1039\u1038\u1019\u100a\u1037\u1039\u1031\u1004\u103c \u1021\u1010\u103c\u1000\u1039 \u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u103b\u1015\u1015\u102b\u104b(\u1031\u1004\u103c\u1015\u1019\u102c\u1000\u102d\u102f \u1000\u102f\u1012\u1039\u1011\u1032\u1010\u103c\u1004\u1039\u1031\u1016\u102c\u1039\u103b\u1015\u1011\u102c\u1038\u101e\u100a\u1039)</li>\n" +
            "<li style=\"margin-bottom:5px\">\u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038\u1019\u1088 \u101c\u102f\u1015\u1039\u1031\u1006\u102c\u1004\u1039 \u103b\u1015\u102e\u1038\u1031\u103b\u1019\u102c\u1000\u1039\u1015\u102b\u1000 OK $ \u1021\u1031\u1000\u102c\u1004\u1037\u1039\u1011\u1032\u101e\u102d\u102f \u1037\u1031\u1004\u103c\u101c\u1000\u1039\u1001\u1036\u101b\u101b\u103d\u102d\u101e\u100a\u1039\u104b</li>\n" +
            "\n" +
            "</ul>";
}
