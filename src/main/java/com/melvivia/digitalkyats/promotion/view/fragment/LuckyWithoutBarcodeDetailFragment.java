/*
 * Shows a scanned promotion's product and lets the user type a lucky number to request a draw.
 * When the view is created, it reads a JSON scan response from the "data" argument to fill the
 * images, names and scan tracking id, and it starts an endless hue cycle behind the number field.
 * Each edit runs luckyNumberChanged, which toggles the clear icon, the hint, the animation and the
 * get-lucky button. The button sends the number and tracking id to LuckyDrawService with this
 * fragment as callback. A draw result is serialised back to JSON for LuckyDrawActivity, and the
 * host activity then finishes.
 */
package com.melvivia.digitalkyats.promotion.view.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.luckydraw.model.luckydrawpaint.WheelDrawView;
import com.melvivia.digitalkyats.luckydraw.view.LuckyDrawActivity;

import garteto.LuckyDrawResult;
import garteto.LuckyDrawService;
import garteto.LuckyDrawCallback;
import garteto.ScanResponse;
import garteto.PromotionScanResult;
import garteto.PromotionScanCallback;
import garteto.RecyclerItemTouchHandler;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.AnalyticsLogger;

public class LuckyWithoutBarcodeDetailFragment extends Fragment implements LuckyDrawCallback, PromotionScanCallback, RecyclerItemTouchHandler.ItemClickListener {

    @Bind(R.id.per_amount_clear)
    AppCompatImageView perAmountClear;
    @Bind(R.id.product_image_package)
    ImageView productPackagetImage;
    @Bind(R.id.parent_scroll)
    ScrollView parentScroll;
    @Bind(R.id.product_image)
    ImageView productImage;
    @Bind(R.id.company_txt)
    CustomTextView companyName;
    @Bind(R.id.product_name)
    CustomTextView productName;
    @Bind(R.id.get_lucky_btn)
    CustomButton getLuckyButton;
    @Bind(R.id.lucky_number_editText)
    CustomEdittext luckyNumber;
    @Bind(R.id.lucky_number_layout)
    LinearLayout luckyNumberLayout;
    @Bind(R.id.main_range_input_layout_name)
    TextInputLayout luckyTextInputNumberLayout;
    /**
     * Created in startColorAnimation; it stays null if onViewCreated skipped setup, which is why
     * every use checks for null.
     */
    private ValueAnimator colorAnimator;

    /**
     * Set by loadProductDetails or onScanResult and null until one succeeds; it is sent with the
     * draw request and saved to preferences.
     */
    private String scanTrackId;
    /**
     * Holds this fragment; it is passed to LuckyDrawService so that results come back to
     * onLuckyDrawResult.
     */
    private LuckyDrawCallback callback;

    public static LuckyWithoutBarcodeDetailFragment newInstance() {

        // The Bundle is empty, so getArguments is non-null but holds no "data" key until a caller
        // adds one.
        Bundle args = new Bundle();

        LuckyWithoutBarcodeDetailFragment fragment = new LuckyWithoutBarcodeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lucky_without_barcode_detail,
                                     container, false);
        ButterKnife.bind(this, view);
        // The callback is assigned after ButterKnife.bind, so the fields exist before any callback
        // can touch them.
        callback = this;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity window, both the product loading and the animation are skipped,
        // which leaves colorAnimator null.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            loadProductDetails();
            startColorAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // The animator repeats forever and writes to luckyNumberLayout, so it is cancelled before
        // the view goes away.
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        super.onDestroyView();
    }

    private void loadProductDetails() {
        try {
            Bundle args = getArguments();
            if (args != null) {
                Gson gson = new Gson();
                // Gson returns null for a null string, so a missing "data" key skips the block; a
                // null product or package throws, and the catch leaves any views already filled as
                // they are.
                ScanResponse scanResponse = gson.fromJson(args.getString("data"), ScanResponse.class);
                if (scanResponse != null) {
                    Glide.with(this).load(scanResponse.getProduct().getImageUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(productImage);
                    Glide.with(this).load(scanResponse.getPromotionPackage().getPromotionPackageImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(productPackagetImage);
                    companyName.setText(scanResponse.getPromotionPackage().getCompany().getCompanyName());
                    productName.setText(scanResponse.getProduct().getProductName());
                    scanTrackId = scanResponse.getScanTrackingId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startColorAnimation() {
        String memberName = AppPreferences.getInstance().getString("names", "");
        String phoneNumber = AppPreferences.getInstance().getString("MOBILENO", "");
        AnalyticsLogger.logEvent("LuckyWheelDetailsScreen", memberName, phoneNumber);
        // The lucky number is capped at 20 characters.
        luckyNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        final float[] hsv = new float[3];
        final int[] background = new int[1];
        // Saturation and value stay at 1, so only the hue changes; hsv and background are arrays
        // so the lambda can write to them.
        hsv[1] = 1;
        hsv[2] = 1;
        // Cycles the hue of the lucky number background endlessly
        colorAnimator = ValueAnimator.ofFloat(0, 1);
        colorAnimator.setDuration(325);
        colorAnimator.addUpdateListener(animation -> {
            // The hue sweeps 0 to 360 every 325 ms; for example, a fraction of 0.5 gives hue 180.
            hsv[0] = animation.getAnimatedFraction() * 360f;
            background[0] = Color.HSVToColor(hsv);
            luckyNumberLayout.setBackgroundColor(background[0]);
        });
        // With INFINITE repeats, only cancel stops it.
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.start();
    }

    @OnClick(R.id.lucky_number_editText)
    public void luckyOnClick() {
        // Scrolls the parent to y = 700 pixels, the same offset that luckyNumberChanged uses while
        // text is present.
        parentScroll.scrollTo(0, 700);
        parentScroll.scrollTo(0, 700);
    }

    /**
     * Runs on every keystroke and on each setText, including the clears in perAmountClear and
     * onLuckyDrawResult. Empty text resets the hint, hides the clear icon and restarts the hue
     * cycle; callers that clear the field hide the button themselves.
     */
    @OnTextChanged(R.id.lucky_number_editText)
    public void luckyNumberChanged() {
        try {

            if (luckyNumber.getText() != null) {
                if (luckyNumber.getText().toString().length() > 0) {
                    parentScroll.scrollTo(0, 700);
                    perAmountClear.setVisibility(View.VISIBLE);
                    luckyTextInputNumberLayout.setHint(getString(R.string.lucky_number));
                    // Typing stops the hue cycle, so the background keeps whatever colour it had
                    // when the first character arrived.
                    if (colorAnimator != null) {
                        colorAnimator.cancel();
                    }
                    // The button shows only past four characters: "12345" shows it, while "1234"
                    // hides it.
                    if (luckyNumber.getText().toString().length() > 4) {
                        getLuckyButton.setVisibility(View.VISIBLE);
                    } else {
                        getLuckyButton.setVisibility(View.GONE);
                    }

                } else {
                    luckyTextInputNumberLayout.setHint(getString(R.string.enter_lucky_number));
                    perAmountClear.setVisibility(View.GONE);
                    if (colorAnimator != null) {
                        // start restarts the cycle from hue 0 once the field is emptied.
                        colorAnimator.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.get_lucky_btn)
    public void onGetLucky() {
        // This check guards the empty case separately from the visibility rule in
        // luckyNumberChanged.
        if (luckyNumber.getText() == null || TextUtils.isEmpty(luckyNumber.getText().toString())) {
            AppUtils2.showMessage(getActivity(), getString(R.string.enter_your_lucky), R.drawable.ic_lucky_draw);
        } else {
            requestLuckyDraw();
        }
    }

    private void requestLuckyDraw() {
        if (luckyNumber.getText() != null && !TextUtils.isEmpty(luckyNumber.getText().toString())) {
            String numberRed = luckyNumber.getText().toString();
            // The tracking id and number are saved to preferences before the request is sent.
            AppPreferences.getInstance().put("scanTrackId", (Object) scanTrackId);
            AppPreferences.getInstance().put("luckyNumber", (Object) numberRed);
            new LuckyDrawService().requestLuckyDraw(numberRed, scanTrackId, callback, getActivity(), luckyNumber);
        }

    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onLuckyDrawResult(LuckyDrawResult luckyDrawResult) {
        try {
            // A null result, or a fragment no longer attached to an activity, skips the navigation
            // entirely.
            if (getActivity() != null && luckyDrawResult != null) {
                WheelDrawView.isNewDraw = true;
                // Clearing the field runs luckyNumberChanged, which restarts the animation but
                // leaves the button visible, so the button is hidden on the next line.
                luckyNumber.setText("");
                getLuckyButton.setVisibility(View.GONE);
                Gson gson = new Gson();
                // The result travels to LuckyDrawActivity as a JSON string under the same "data"
                // key that this fragment reads for its own input.
                String data = gson.toJson(luckyDrawResult);
                Bundle args = new Bundle();
                args.putString("data", data);
                Intent intent = new Intent(getActivity(), LuckyDrawActivity.class);
                intent.putExtras(args);
                startActivity(intent);
                // Finishing the host activity means Back from LuckyDrawActivity does not return to
                // this screen.
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScanResult(PromotionScanResult status) {
        if (status != null) {
            try {
                // Unlike loadProductDetails, a failed image load here shows biller_name, and the
                // company label uses the brand name.
                Glide.with(this).load(status.getProduct().getImageUrl()).placeholder(R.drawable.placeholder).error(R.drawable.biller_name).into(productImage);
                Glide.with(this).load(status.getPromotionPackage().getPromotionPackageImage()).placeholder(R.drawable.placeholder).error(R.drawable.biller_name).into(productPackagetImage);
                companyName.setText(status.getBrandName());
                productName.setText(status.getProduct().getProductName());
                // This overwrites any tracking id taken from the arguments, so the next request
                // uses the latest scan.
                scanTrackId = status.getScanTrackingId();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onStatusCode(int code) {

    }

    @Override
    public void onError(int code) {

    }

    @OnClick(R.id.per_amount_clear)
    public void perAmountClear() {
        // The text change this triggers leaves the button alone for empty text, so it is hidden here.
        luckyNumber.setText("");
        getLuckyButton.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
