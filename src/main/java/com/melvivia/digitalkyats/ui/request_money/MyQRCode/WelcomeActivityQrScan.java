/*
 * Runs a one-time three-slide intro pager and then opens MyQrCodeActivity. onCreate first checks
 * FirstTimeLaunchPrefs and, if the intro was already seen, goes straight to finishIntro. Otherwise
 * it builds the slides, one dot indicator per slide, and the Next and Skip buttons. The
 * page-change listener keeps the dots, the Next label, Skip's visibility and the new-feature
 * banner in step with the current slide. Skip, and Next on the last slide, both end in
 * finishIntro, which clears the first-launch flag, starts MyQrCodeActivity with Position 1 and
 * finishes this activity.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode.MyQrCodeActivity;

import garteto.AppConstants2;
import garteto.AppUtils2;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.content.ContextCompat;
import garteto.FirstTimeLaunchPrefs;

public class WelcomeActivityQrScan extends AppCompatActivity {
    ViewPager introPager;
    LinearLayout dotsLayout;
    private FirstTimeLaunchPrefs iPrefs;
    /**
     * Copied from the adapter in onCreate; it sizes the dots array and bounds the Next button's
     * last-slide test.
     */
    private int pageCount;
    private CustomButton nextButton, skipButton;
    /**
     * One indicator per slide, index-aligned with pager positions.
     */
    private ImageView[] dots;
    /**
     * Time of the last accepted Skip tap on the elapsedRealtime clock; starting at 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0;
    RelativeLayout newFeatureLayout;
    CustomTextView featureText;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        iPrefs = new FirstTimeLaunchPrefs(this);
        // An intro already seen sends the user straight on to MyQrCodeActivity.
        if (!iPrefs.isFirstTimeLaunch()) {
            finishIntro();
            finish();
        }
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status bar,
            // which makeStatusBarTransparent then makes see-through.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
        setContentView(R.layout.activity_intro_qrscan);
        newFeatureLayout = (RelativeLayout) findViewById(R.id.rLayout_qr_newFeature);
        featureText = (CustomTextView) findViewById(R.id.tv_qrscan_feature);
        introPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        featureText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        nextButton = (CustomButton) findViewById(R.id.btn_intro_qrscan_next);
        skipButton = (CustomButton) findViewById(R.id.btn_intro_qrscan_skip);
        // English uses the bundled Helvetica fonts; any other language uses the app-wide typeface
        // from AppUtils2.
        if (AppUtils2.getLanguage().equals("en")) {
            nextButton.setTypeface(AppUtils2.getTypefaceById(this, R.font.helveticarounded));
            featureText.setTypeface(AppUtils2.getTypefaceById(this, R.font.helvetica_lt));
        } else {
            nextButton.setTypeface(AppUtils2.getAppTypeface(this));
            featureText.setTypeface(AppUtils2.getAppTypeface(this));
        }

        IntroPagerAdapter iAdapter = new IntroPagerAdapter(this);
        introPager.setAdapter(iAdapter);
        pageCount = iAdapter.getCount();
        dots = new ImageView[pageCount];
        makeStatusBarTransparent();
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins here are raw pixels, not dp.
            params.setMargins(10, 0, 10, 0);
            // Add the view to the LinearLayout
            dotsLayout.addView(dots[i], params);
        }

        // The page-change listener is attached only further down, so the first slide's dot is lit
        // here by hand.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        /**
         * skip button to quit the intro slider
         */
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();


                finishIntro();
                finish();
            }
        });

        /**
         * next button click listener.
         */
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three slides: from index 1, Next moves to 2; from index 2, nextPage
                // is 3, which is not below pageCount, so the intro ends.
                int nextPage = pageAfterCurrent(1);
                if (nextPage < pageCount) {
                    introPager.setCurrentItem(nextPage);
                } else {
                    finishIntro();
                }
            }
        });


        introPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is lit, so only one dot is active at
                // a time.
                for (int i = 0; i < pageCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                // On the last slide Next gets the continue_new label and Skip is hidden, because
                // Next already ends the intro there.
                if (position == pageCount - 1) {
                    nextButton.setText(getString(R.string.continue_new));
                    skipButton.setVisibility(View.GONE);
                } else {
                    nextButton.setText(getString(R.string.next));
                    skipButton.setVisibility(View.VISIBLE);
                }

                // The blinking new-feature banner shows only on the first slide.
                if (position == 0) {
                    newFeatureLayout.setVisibility(View.VISIBLE);
                } else {
                    newFeatureLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * On Lollipop and later, lets the window draw the system bar background itself and sets the
     * status bar colour to transparent; older versions keep the default bar.
     */
    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * @param distance to be added to the current item position
     * @return integer value of next place of view pager
     */
    private int pageAfterCurrent(int distance) {
        // No bounds check is made here; the Next handler compares the result with pageCount.
        return introPager.getCurrentItem() + distance;
    }

    /**
     * when intro slider completes, it calls an activity to organise an intent to another activity and finishes the current intro slider
     */
    private void finishIntro() {
        // The flag is cleared first, so later launches skip straight to MyQrCodeActivity.
        iPrefs.setFirstTimeLaunch(false);
        // The fade pair is applied both before starting the next activity and again after finish,
        // covering this activity's exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Intent _lActivity = new Intent(WelcomeActivityQrScan.this, MyQrCodeActivity.class);
        _lActivity.putExtra(AppConstants2.Position, 1);
        startActivity(_lActivity);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * View pager adapter
     */
    class IntroPagerAdapter extends PagerAdapter {
        /**
         * The four arrays are parallel, so index i of each describes slide i; getCount uses
         * images.length, so all four must keep the same length.
         */
        private Integer[] images = {R.drawable.qr_intro_new_one, R.drawable.qr_intro_new_two, R.drawable.qr_intro_new_three};
        private Integer[] iconIds = {R.drawable.printer, R.drawable.save_qr, R.drawable.share};
        /**
         * Strings are resolved through the outer activity's resources when the adapter is built,
         * so it can only be created once the activity has its context, as onCreate does.
         */
        private String[] titles = {getResources().getString(R.string.qr_print), getResources().getString(R.string.qr_save), getResources().getString(R.string.share)};
        private String[] descriptions = {getResources().getString(R.string.qr_stand_display), getResources().getString(R.string.qr_save_gallery), getResources().getString(R.string.qr_share)};
        private Context context;
        private LayoutInflater inflater;

        public IntroPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent and added to the container at index 0 below;
            // description2 is always hidden.
            View v = inflater.inflate(R.layout.qr_scan_intro_one, null);
            RelativeLayout r_Layout = (RelativeLayout) v.findViewById(R.id.rLayout_qr_scan_intro);
            CustomTextView content = (CustomTextView) v.findViewById(R.id.tv_qrscan_content);
            CustomTextView description = (CustomTextView) v.findViewById(R.id.tv_qrscan_desc);
            CustomTextView description2 = (CustomTextView) v.findViewById(R.id.tv_qrscan_descc);
            description2.setVisibility(View.GONE);
            if (AppUtils2.getLanguage().equals("en")) {
                description.setTypeface(AppUtils2.getTypefaceById(context, R.font.helvetica_reg));
                content.setTypeface(AppUtils2.getTypefaceById(context, R.font.helveticarounded));
                description2.setTypeface(AppUtils2.getTypefaceById(context, R.font.helvetica_reg));
            } else {
                description.setTypeface(AppUtils2.getAppTypeface(context));
                content.setTypeface(AppUtils2.getAppTypeface(context));
                description2.setTypeface(AppUtils2.getAppTypeface(context));
            }
            r_Layout.setBackgroundResource(images[position]);
            content.setText(titles[position]);

            Drawable img = ContextCompat.getDrawable(context, iconIds[position]);
            // The icon is a square 0.7 times the title's line height. For a 40 px line height,
            // Math.round(28.0) gives 28, so the bounds are 28 by 28.
            int newImgWidth = (int) Math.round(content.getLineHeight() * 0.7);
            img.setBounds(0, 0, newImgWidth, newImgWidth);
            // setCompoundDrawables uses the bounds set just above and places the icon to the left
            // of the title.
            content.setCompoundDrawables(img, null, null, null);
            description.setText(descriptions[position]);
            // The page view itself is returned as the item key, which isViewFromObject and
            // destroyItem rely on.
            container.addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem returned, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check is enough because each page's key is its own view.
            return view == object;
        }
    }
}
