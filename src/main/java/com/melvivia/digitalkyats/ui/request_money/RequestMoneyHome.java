/*
 * Hosts the request-money screens in a ViewPager with tabs, choosing the pages from the "Position"
 * argument: 1 gives a scanner and a my-QR page, 2 gives a my-QR page alone with the tabs hidden,
 * and 3 gives a barcode scanner plus a promotion tab on transparent backgrounds. The host activity
 * must act as both RequestMoneyListener and OnContactActionListener, and page changes are reported
 * to it through those two roles. The activity drives the child pages through public helpers that
 * fetch pages from the adapter by index and act only when the page has the expected type. When a
 * promotion campaign loads, a detail fragment is laid over the pager and a static flag is set, and
 * handleBack reads that flag to decide whether to pop the detail or return to the first page.
 */
package com.melvivia.digitalkyats.ui.request_money;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.promotion.view.fragment.CurrentPromotionFragment;
import com.melvivia.digitalkyats.promotion.view.fragment.LuckyPromotionDetailsFragment;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.RequestMoneyMyQRCodeView;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.RequestMoneyScanQRCode;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.OnContactActionListener;
import garteto.PackageCallback;
import garteto.PromotionCampaign;
import garteto.RequestMoneyListener;
import garteto.TabsPagerAdapter2;

public class RequestMoneyHome extends Fragment implements ViewPager.OnPageChangeListener, PackageCallback {

    /**
     * Static, so it is shared by every instance: 1 while a promotion detail opened by
     * onPackageLoaded is showing, reset to 0 by handleBack.
     */
    private static int promotionOpened = 0;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View rootView;
    private TabsPagerAdapter2 adapter;
    private RequestMoneyListener navigator;

    private Handler mainHandler;
    OnContactActionListener tabListener;
    FrameLayout detailContainer;
    PackageCallback promotionListener;

    Handler delayHandler;
    Runnable myQrRefresher;
    /**
     * Last page index passed to onPageSelected, read later by myQrRefresher when it runs.
     */
    int currentPosition = 0;

    public RequestMoneyHome() {
        // Posted with a delay from onPageSelected, so it reads currentPosition when it fires
        // rather than when it was posted. It reports the generate state only if that page is a
        // my-QR view, and it relies on adapter having been created in setupViews.
        myQrRefresher = new Runnable() {
            @Override
            public void run() {

                Fragment myQRCode = adapter.getItem(currentPosition);

                if (myQRCode instanceof RequestMoneyMyQRCodeView) {
                    navigator.requestMoneyMyQRCode(((RequestMoneyMyQRCodeView) myQRCode).isGenerateEnabled());
                }
            }
        };

    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Both casts throw ClassCastException if the activity does not implement these interfaces.
        this.navigator = (RequestMoneyListener) activity;
        this.tabListener = (OnContactActionListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here, after onCreateView has inflated the layout, so the findViewById lookups
        // can resolve.
        initView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_home_layout, container, false);
    }

    private void initView(View rootView) {
        setupViews(rootView);
    }

    /**
     * initialises instance variables and creates the views as well
     *  @param rootView the rootView of fragment view
     *
     */
    private void setupViews(View rootView) {
        this.rootView = rootView;
        this.mainHandler = new Handler();
        this.delayHandler = new Handler();
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.containers);
        this.detailContainer = (FrameLayout) this.rootView
                .findViewById(R.id.request_money_home);

        this.viewPager = (ViewPager) rootView.findViewById(R.id.containers);
        this.detailContainer = (FrameLayout) rootView.findViewById(R.id.request_money_home);
        this.viewPager.setCurrentItem(0);
        this.viewPager.setOffscreenPageLimit(1);
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        this.promotionListener = this;



        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(getArguments().getInt(AppConstants2.Position) == 2) {
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // The adapter must be set before setupTabs, because setupWithViewPager builds the tabs
        // from the pager's adapter. The page listener is added last, once the pages exist.
        this.setupAdapter(this.viewPager);
        this.setupTabs(this.tabLayout);
        this.viewPager.addOnPageChangeListener(this);

    }

    /**
     * sets the adapter for view pager
     */
    public void setupAdapter(ViewPager viewPager) {

        // A single Bundle carrying the caller's position is shared by both child pages, so each
        // page sees the same mode as this fragment.
        Bundle cp = new Bundle();
        cp.putInt(AppConstants2.Position, getArguments().getInt(AppConstants2.Position));

        RequestMoneyScanQRCode scanQRCode = new RequestMoneyScanQRCode();
        scanQRCode.setArguments(cp);

        RequestMoneyMyQRCodeView myQRCodeView = new RequestMoneyMyQRCodeView();
        myQRCodeView.setArguments(cp);

        Bundle defaultBundle = new Bundle();
        defaultBundle.putInt(AppConstants2.Position,1);

        RequestMoneyScanQRCode defaultQrCode = new RequestMoneyScanQRCode();
        defaultQrCode.setArguments(defaultBundle);


        // Only positions 1, 2 and 3 assign adapter; with any other value it stays null, so every
        // helper below needs one of these three. In mode 1 the scanner sits at index 0 and my QR
        // at index 1; in mode 2 my QR is at index 0 and is the only page.
        if(getArguments().getInt(AppConstants2.Position) == 1) {

            adapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
            adapter.addFragmentWithId(scanQRCode, getString(R.string.scan_qr_code), R.drawable.scan_qrcode);
            adapter.addFragmentWithId(myQRCodeView, getString(R.string.my_qr_code), R.drawable.scan_pay);
            viewPager.setAdapter(adapter);

        } else if(getArguments().getInt(AppConstants2.Position) == 2){

            adapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
            adapter.addFragmentWithId(myQRCodeView, getString(R.string.my_qr_code), R.drawable.scan_pay);
            viewPager.setAdapter(adapter);
            tabLayout.setVisibility(View.GONE);

        } else if(getArguments().getInt(AppConstants2.Position) == 3){

            adapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);

            // A colour value of 0 is fully transparent, so all four layers of the layout let the
            // content behind them show through.
            rootView.findViewById(R.id.main_container).setBackgroundColor(0);
            rootView.findViewById(R.id.containers).setBackgroundColor(0);
            rootView.findViewById(R.id.request_money_home).setBackgroundColor(0);
            rootView.findViewById(R.id.containers_holder).setBackgroundColor(0);

            adapter.addFragmentWithId(scanQRCode,getString(R.string.scan_barcode), R.drawable.flat_icon_scan_bar);
            adapter.addFragmentWithId(null,getString(R.string.current_promotion),R.drawable.flat_icon_promotion_new);
            viewPager.setAdapter(adapter);
        }

        viewPager.setOffscreenPageLimit(1);

    }

    /**
     * setup the tab layout and set up tab for each fragment
     */
    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Creates one tab for each adapter page, using that page's title.
        tabLayout.setupWithViewPager(this.viewPager);
        tabLayout.requestFocus();

        // Must run after the tabs exist, because it walks the tab views that were just created.
        applyTabTypeface();

    }

    private void applyTabTypeface() {
        // Relies on the TabLayout's first child being the strip that holds one ViewGroup per tab,
        // and sets the app typeface on each TextView directly inside each tab.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                }
            }
        }
    }

    public void setQuery(String queryFrom) {
    }

    /**
     * Calls onShareClicked on the my QR code pages
     */
    public void refreshMyQRCodes() {
        // The count check handles mode 2, which has a single page. Both indexes are tried because
        // my QR is at index 1 in mode 1 and at index 0 in mode 2.
        Fragment f = this.adapter.getCount() > 1 ? this.adapter.getItem(1) : null;
        if (f instanceof RequestMoneyMyQRCodeView) {
            ((RequestMoneyMyQRCodeView) f).onShareClicked();
        }
        Fragment g = this.adapter.getItem(0);
        if (g instanceof RequestMoneyMyQRCodeView) {
            ((RequestMoneyMyQRCodeView) g).onShareClicked();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideKeyboard();
    }

    /**
     * Enables the input controls on the my QR code pages
     */
    public void updateMyQRCodes() {
        Fragment f = this.adapter.getCount() > 1 ? this.adapter.getItem(1) : null;
        if (f instanceof RequestMoneyMyQRCodeView) {
            ((RequestMoneyMyQRCodeView) f).enableInputs();
        }
        Fragment g = this.adapter.getItem(0);
        if (g instanceof RequestMoneyMyQRCodeView) {
            ((RequestMoneyMyQRCodeView) g).enableInputs();
        }
    }

    /**
     * Schedules a resume on the scanner pages
     */
    public void startScanners() {
        // The scanner page sits at index 0 in modes 1 and 3, and the type checks skip any page
        // that is not a scanner.
        Fragment f = this.adapter.getItem(0);
        if (f instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) f).scheduleResume();
        }

        Fragment g = this.adapter.getItem(1);
        if (g instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) g).scheduleResume();
        }
    }



    /**
     * Schedules a pause on the scanner pages
     */
    public void restartScanners() {
        Fragment f = this.adapter.getItem(0);
        if (f instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) f).schedulePause();
        }

        Fragment g = this.adapter.getItem(1);
        if (g instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) g).schedulePause();
        }
    }

    /**
     * Notifies the scanner on the first page
     */
    public void releaseScanner() {
        // Only index 0 is checked, since that is where the scanner sits in every mode that has
        // one.
        Fragment f = this.adapter.getItem(0);
        if (f instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) f).onScanReady();
        }
    }

    /**
     * Resumes the scanner pages
     */
    public void resumeScanners() {
        Fragment f = this.adapter.getItem(0);
        if (f instanceof RequestMoneyScanQRCode) {
            // onResume is called directly as a plain method on the child fragment, not through the
            // fragment manager.
            f.onResume();
        }

        // My QR alone (position 2) has one page, so there is no second one to resume.
        Fragment g = this.adapter.getCount() > 1 ? this.adapter.getItem(1) : null;
        if (g instanceof RequestMoneyScanQRCode) {
            g.onResume();
        }

    }

    /**
     * Pauses the scanner pages
     */
    public void pauseScanners() {
        Fragment f = this.adapter.getItem(0);
        if (f instanceof RequestMoneyScanQRCode) {
            f.onPause();
        }

        Fragment g = this.adapter.getCount() > 1 ? this.adapter.getItem(1) : null;
        if (g instanceof RequestMoneyScanQRCode) {
            g.onPause();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        hideKeyboard();
        // The toggle is first cleared for the current item; outside mode 2 it is set again below
        // for the selected page.
        tabListener.onToggleChanged(false, this.viewPager.getCurrentItem());

        currentPosition = position;

        // In mode 2, selecting a page other than 0 removes any pending refresher and posts a new
        // one. Quick swipes therefore cause one refresh, 500 ms after the last selection.
        if(getArguments().getInt(AppConstants2.Position) == 2) {
            if (position == 0) {
                // Removes any pending refresher so that a stale one cannot report my-QR state
                // after the user has come back to page 0.
                delayHandler.removeCallbacks(myQrRefresher);
                navigator.requestMoneyScanQRCode();
            } else {

                delayHandler.removeCallbacks(myQrRefresher);
                delayHandler.postDelayed(myQrRefresher, 500);

            }
        } else {
            // Example for mode 1: selecting page 1 turns the toggle on, finds the my-QR view and
            // passes its generate flag to navigator. In mode 3, page 1 also turns the toggle on,
            // but it is not a my-QR view, so navigator is not called.
            if (position == 0) {
                tabListener.onToggleChanged(false, position);
                navigator.requestMoneyScanQRCode();
            } else {
                tabListener.onToggleChanged(true, position);
                Fragment myQRCode = this.adapter.getItem(position);
                if (myQRCode instanceof RequestMoneyMyQRCodeView) {
                    navigator.requestMoneyMyQRCode(((RequestMoneyMyQRCodeView) myQRCode).isGenerateEnabled());

                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    public void hideKeyboard() {
        // Hide the keyboard only if a view has focus
        View view = getActivity().getCurrentFocus();
        // getActivity() must be non-null here; the focused view supplies the window token that
        // hideSoftInputFromWindow requires.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void handleBack() {
        // On a scanner page this only asks tabListener to remove item 1. On the promotion page it
        // hides the overlay, then either pops the detail added by onPackageLoaded, turning the
        // toggle back on, or goes back to page 0 when no detail is open.
        Fragment fragObj = adapter.getItem(this.viewPager.getCurrentItem());
        if(fragObj instanceof RequestMoneyScanQRCode){
            tabListener.onItemRemoved2(1);
        } else if(fragObj instanceof CurrentPromotionFragment){

            detailContainer.setVisibility(View.GONE);
            if (promotionOpened == 1) {
                promotionOpened = 0;
                tabListener.onToggleChanged(true, this.viewPager.getCurrentItem());
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Returns true only when the current page is the my-QR view and closeMenuIfOpen returns true.
     * The navigation request is sent before that check, so on the my-QR page it is sent whatever
     * is returned.
     */
    public boolean onBackNavigate(){
        Fragment f = adapter.getItem(this.viewPager.getCurrentItem());

        if(f instanceof RequestMoneyMyQRCodeView){
            navigator.requestMoneyNavigatetoAllRequestSent(2);
            return ((RequestMoneyMyQRCodeView) f).closeMenuIfOpen();
        }

        return false;
    }

    @Override
    public void onPackageLoaded(PromotionCampaign campaign) {
        // Shows the overlay container, marks a detail as open and turns the toggle off before
        // adding the detail fragment. That fragment receives the campaign as the serializable
        // "products" argument and an empty "data" string.
        detailContainer.setVisibility(View.VISIBLE);
        promotionOpened =1;
        tabListener.onToggleChanged(false, this.viewPager.getCurrentItem());

        String data = "";
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putSerializable("products", campaign);


        LuckyPromotionDetailsFragment buyDevicePackageFragment = new LuckyPromotionDetailsFragment();

        buyDevicePackageFragment.setArguments(bundle);

        // The detail is added on the activity's fragment manager into the same container that
        // detailContainer refers to, under the back-stack name that handleBack pops.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left)
                .add(R.id.request_money_home, buyDevicePackageFragment, "LuckyDrawView")
                .addToBackStack("RequestMoneyHome").commitAllowingStateLoss();

    }

    @Override
    public void setLoading(boolean isLoading) {
        // Does nothing while the fragment is detached or before setupViews has assigned viewPager.
        if(getActivity() != null) {
            if (viewPager != null) {
                tabListener.onToggleChanged(isLoading, this.viewPager.getCurrentItem());
            }
        }
    }

}
