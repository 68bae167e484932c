/*
 * Hosts a two-tab pager whose pages are a before-payment fragment and an after-payment fragment,
 * and prompts the user when the selected tab has nothing stored yet. onCreateView reads both row
 * lists from the Room database, builds the pager through setupViewPager, and links the tabs
 * through setupTabLayout. setupViewPager makes the first check for the before-payment tab.
 * onPageSelected re-queries the database and repeats the check for whichever tab is shown. The two
 * list fields are shared between these steps, and refreshFragments lets the owner react through
 * PageRefreshListener before this fragment removes itself.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.RequestMoneyScanQRCode;
import com.melvivia.digitalkyats.ui.request_money.data.QRInfoDBRoom;

import java.util.List;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.CacheEntry;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import garteto.QrBeforePayment;
import garteto.RequestMoneyListener;
import garteto.TabsPagerAdapter2;

@SuppressLint("ValidFragment")
public class SetInfoAndAdvertisementFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    ViewPager viewPager;
    private TabLayout tabLayout;
    PaymentPagerAdapter pagerAdapter;
    /**
     * Set only by the two-argument constructor; a fragment made with the no-argument constructor
     * keeps it null, which refreshFragments checks before calling it.
     */
    PageRefreshListener listener;
    RequestMoneyListener qrInfo;
    private TabsPagerAdapter2 infoPagerAdapter;
    private QRInfoDBRoom database;
    /**
     * Replaced with a fresh query on every page selection; onPageSelected empties the old list
     * first.
     */
    List<CacheEntry> afterPaymentItems;
    List<QrBeforePayment> promotionItems;

    public SetInfoAndAdvertisementFragment() {
    }

    /**
     * Keeps the owner's refresh callback and the request-money listener; the framework recreates
     * fragments through the empty constructor, which leaves both null.
     */
    @SuppressLint("ValidFragment")
    public SetInfoAndAdvertisementFragment(SetInfoAndAdvertisementFragment.PageRefreshListener listener, RequestMoneyListener myQrCode) {
        this.listener = listener;
        this.qrInfo = myQrCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_info_and_advertisement, container, false);
        viewPager = view.findViewById(R.id.containers);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        // Both lists are read before setupViewPager because its empty-promotion check reads
        // promotionItems.
        database = QRInfoDBRoom.getDatabase(getActivity().getApplicationContext());
        afterPaymentItems = database.getAfterPaymentDao().getAll();
        promotionItems = database.getBeforePaymentDao().getAll();
        // This adapter uses the activity's fragment manager; setupViewPager replaces it a few
        // lines later with infoPagerAdapter.
        pagerAdapter = new PaymentPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Switching tabs hides the soft keyboard so it does not carry over from one page's inputs
        // to the other.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppUtils2.hideKeyboard(getActivity());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setupViewPager(viewPager);
        setupTabLayout(tabLayout);
        // Registered once the final adapter is in place; the first tab's check is made inside
        // setupViewPager, not through this listener.
        viewPager.addOnPageChangeListener(this);
        //set tab font
        applyTabFont();
        return view;
    }

    /**
     * Walks the TabLayout's first child, the strip holding one view per tab, and gives every
     * TextView in each tab the app typeface at size 16 in setTextSize's default unit. The casts
     * need the tab views to exist, so it only works after setupWithViewPager has created them.
     */
    private void applyTabFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getContext()));
                    ((TextView) tabViewChild).setTextSize(16);
                }
            }
        }

    }

    public void setupViewPager(ViewPager viewPager) {
        // One Bundle with Position 0 is given to both payment fragments, and the BarcodeNumber
        // entry is put into that same object after setArguments.
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 0);
        BeforePaymentFragment beforePayment = new BeforePaymentFragment();
        beforePayment.setArguments(bundle);
        AfterPaymentFragment afterPayment = new AfterPaymentFragment();
        afterPayment.setArguments(bundle);
        bundle.putString(AppConstants2.BarcodeNumber, "PROMOTION");

        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, 1);
        RequestMoneyScanQRCode qr_scan = new RequestMoneyScanQRCode();
        qr_scan.setArguments(args);
        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        infoPagerAdapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
        // Adding order fixes the page indices: 0 is before-payment and 1 is after-payment, which
        // onPageSelected relies on.
        infoPagerAdapter.addFragmentWithId(beforePayment, getString(R.string.qr_before_payment), R.drawable.scan_qrcode);
        infoPagerAdapter.addFragmentWithId(afterPayment, getString(R.string.qr_after_payment), R.drawable.scan_pay);
        viewPager.setAdapter(infoPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // The prompt shows when there are no promotion rows, or exactly one row whose message is
        // empty; two or more rows never prompt, even if blank.
        if (promotionItems.size() == 0) {
            showAlertDialog(getActivity(), getResources().getString(R.string.qr_qr_deal_promotion));
        } else if (promotionItems.size() == 1) {
            if (promotionItems.get(0).message.length() == 0) {
                showAlertDialog(getActivity(), getResources().getString(R.string.qr_qr_deal_promotion));
            }
        }
    }

    public void setupTabLayout(TabLayout tabLayout) {
        // 1 and 0 are TabLayout.MODE_FIXED and GRAVITY_FILL, so the tabs share the full width.
        tabLayout.setTabMode(1);
        tabLayout.setTabGravity(0);
        // Creates one tab per adapter page and keeps tab taps and swipes in step; it must run
        // before applyTabFont, which needs those tab views.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabFont();
    }

    /**
     * Notifies the owner first, then removes this fragment through the activity's fragment
     * manager; commit schedules the removal rather than running it at once.
     */
    public void refreshFragments() {
        if (listener != null) {
            listener.refresh();
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffSet, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i("Welcome ","Check"+position);
        // The stale lists are dropped and re-read so that rows saved since the last check count.
        afterPaymentItems.clear();
        promotionItems.clear();
        afterPaymentItems = database.getAfterPaymentDao().getAll();
        promotionItems = database.getBeforePaymentDao().getAll();
        // Position 0 is the before-payment tab, and every other position is treated as
        // after-payment. Example: selecting tab 1 with a single stored row whose value is empty
        // shows the after-payment prompt.
        if (position == 0) {
            if (promotionItems.size() == 0) {
                showAlertDialog(getActivity(), getResources().getString(R.string.qr_qr_deal_promotion));
            } else if (promotionItems.size() == 1) {
                if (promotionItems.get(0).message.length() == 0) {
                    showAlertDialog(getActivity(), getResources().getString(R.string.qr_qr_deal_promotion));
                }
            }
        } else {
            if (afterPaymentItems.size() == 0) {
                showAlertDialog(getActivity(), getResources().getString(R.string.qr_qr_deal_promotion_after));
            } else if (afterPaymentItems.size() == 1) {
                if (afterPaymentItems.get(0).value.length() == 0) {
                    showAlertDialog(getActivity(), getResources().getString(R.string.qr_qr_deal_promotion_after));
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface PageRefreshListener {
        void refresh();
    }

    /**
     * Two-page adapter that creates AfterPaymentFragment at index 0 and BeforePaymentFragment at
     * index 1 through their newInstance factories, titled "Page 0" and "Page 1".
     */
    public static class PaymentPagerAdapter extends FragmentPagerAdapter {
        private static int pageCount = 2; // total number of screen

        public PaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return AfterPaymentFragment.newInstance(0, "After Payment");
                case 1:
                    return BeforePaymentFragment.newInstance(1, "Before Payment");
                default:
                    // Indices outside 0..1 return null; getCount keeps the pager from asking for
                    // them.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

        /**
         * On notifyDataSetChanged the after-payment page is kept as it is, and every other page is
         * destroyed and recreated.
         */
        @Override
        public int getItemPosition(Object object) {
            // -1: position unchanged, -2: item no longer present
            if (object instanceof AfterPaymentFragment) {
                return -1;
            }
            return -2;
        }
    }

    /**
     * Builds a one-button info dialog from the gps_alert_dialog layout. The title, cancel button
     * and btn_view are hidden, leaving the info icon, the message and an OK button that closes it.
     */
    public void showAlertDialog(Context context, String msg) {
        final Dialog dialogBuilder = new Dialog(context);
        dialogBuilder.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(R.layout.gps_alert_dialog);
        ImageView success_image = (ImageView) dialogBuilder.findViewById(R.id.image_dialog);
        success_image.setImageResource(R.drawable.info);
        success_image.setVisibility(View.VISIBLE);
        CustomTextView title = (CustomTextView) dialogBuilder.findViewById(R.id.title);
        CustomTextView alert = (CustomTextView) dialogBuilder.findViewById(R.id.alert);
        View background_viewer = dialogBuilder.findViewById(R.id.btn_view);
        background_viewer.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        CustomButton ok = (CustomButton) dialogBuilder.findViewById(R.id.btn_settings);
        CustomButton cancel = (CustomButton) dialogBuilder.findViewById(R.id.btn_cancel);
        title.setText(R.string.location_not_found);
        alert.setText(msg);
        ok.setText(getResources().getString(R.string.ok));
        cancel.setText(getResources().getString(R.string.no));
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener((v) -> {
            dismissDialog(dialogBuilder, v);
        });
        cancel.setOnClickListener((v) -> {
            cancelDialog(dialogBuilder, v);
        });
        dialogBuilder.show();
    }

    private static void dismissDialog(final Dialog dialog, View l) {
        dialog.dismiss();
    }

    private static void cancelDialog(final Dialog dialog, View l) {
        dialog.dismiss();
    }
}
