package com.melvivia.digitalkyats.luckydraw;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.promotion.view.fragment.LuckyWithoutBarcodeDetailFragment;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.ScannerLayout;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.PromotionCallbackRouter;
import garteto.RequestMoneyListener;
import garteto.PromotionScanCallback;
import garteto.PromotionScanResult;
import garteto.TransactionDetails2;

/**
 * Lucky draw and e-coupon screen (home tile flat_icon_lucky_draw). A camera scanner reads product
 * bar codes; typing a code opens BarCodeOrQrCodeFillingFragment. A product code shows its lucky
 * draw details, a coupon ends in CouponSuccessFull or CouponFailed.
 */
public class LuckyDrawAndCoupon extends AppCompatActivity implements RequestMoneyListener, PromotionScanCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_and_coupon);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        setTitle("");
        CustomTextView title = findViewById(R.id.toolbar_title_text);
        title.setText(getString(R.string.luckydraw));
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            showScanner();
        }
    }

    /**
     * A fresh ScannerLayout each time: it passes on only its first read.
     */
    private void showScanner() {
        Fragment scanner = new ScannerLayout();
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, 3);
        scanner.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, scanner, ScannerLayout.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void requestMoneyScanNumberCode(String from) {
        if (getSupportFragmentManager().findFragmentByTag(BarCodeOrQrCodeFillingFragment.class.getName()) == null) {
            new BarCodeOrQrCodeFillingFragment().show(getSupportFragmentManager(), BarCodeOrQrCodeFillingFragment.class.getName());
        }
    }

    @Override
    public void requestMoneyScanOwnQRCode(int transactionID, Result barcodeResult) {
        if (barcodeResult != null && barcodeResult.getText() != null) {
            new PromotionCallbackRouter().scanProduct(this, barcodeResult.getText(), this);
        } else {
            AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.barcode_error, false);
            showScanner();
        }
    }

    @Override
    public void requestMoneyScanOwnQRCode(int mAction, String AppActPrime) {
        requestMoneyScanOwnQRCode(mAction, new Result(AppActPrime, null, null, null));
    }

    @Override
    public void onScanResult(PromotionScanResult result) {
        if (result == null) {
            showScanner();
            return;
        }
        Fragment typed = getSupportFragmentManager().findFragmentByTag(BarCodeOrQrCodeFillingFragment.class.getName());
        if (typed instanceof BarCodeOrQrCodeFillingFragment) {
            ((BarCodeOrQrCodeFillingFragment) typed).dismissAllowingStateLoss();
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(result));
        Fragment fragment = LuckyWithoutBarcodeDetailFragment.newInstance();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.container, fragment, LuckyWithoutBarcodeDetailFragment.class.getName())
                .addToBackStack(LuckyDrawAndCoupon.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onError(int status) {
        showScanner();
    }

    @Override
    public void onStatusCode(int status) {
    }

    @Override
    public void checkOkAccount(String number, int actionToPerform) {
        Fragment typed = getSupportFragmentManager().findFragmentByTag(BarCodeOrQrCodeFillingFragment.class.getName());
        if (typed instanceof BarCodeOrQrCodeFillingFragment) {
            ((BarCodeOrQrCodeFillingFragment) typed).dismissAllowingStateLoss();
        }
        CouponFailed.newInstance(number, actionToPerform).show(getSupportFragmentManager(), CouponFailed.class.getName());
    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails2, int action) {
        Fragment typed = getSupportFragmentManager().findFragmentByTag(BarCodeOrQrCodeFillingFragment.class.getName());
        if (typed instanceof BarCodeOrQrCodeFillingFragment) {
            ((BarCodeOrQrCodeFillingFragment) typed).dismissAllowingStateLoss();
        }
        CouponSuccessFull.newInstance(transactionDetails2).show(getSupportFragmentManager(), CouponSuccessFull.class.getName());
    }

    /**
     * Back to scanning: the code dialog's close button and CouponFailed's Done.
     */
    @Override
    public void openGalleyScanQR() {
        showScanner();
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int mOption) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int mAction) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int mAction) {
    }

    @Override
    public void validateSearch() {
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void requestMoneyMyQRCode(boolean isVisible) {
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public <T> void openPrintQR(T imageview) {
    }

    @Override
    public void callContacts() {
    }
}
