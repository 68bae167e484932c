/*
 * Shows the receipt for a completed agent withdrawal, built from two parcelable models passed in
 * the fragment's arguments. It also offers navigation home, an invoice screen and sharing of a PNG
 * snapshot of the receipt. After the view is created, setupViews reads the arguments, fills the
 * text views and captures mainLayout into an image whose path it keeps in receiptPath; only then
 * does it configure the toolbar. The "more" dialog reuses that path for sharing, capturing again
 * if it is empty, and passes both models to the invoice fragment through the host's
 * DepositFragmentListener.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.receipt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.DepositWithDrawMainActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DepositFragmentListener;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;

public class WithDrawReceiptFragment extends Fragment {

    /**
     * Read from the "RECEIVED_DATA" argument. Its nested data supplies the withdrawer and
     * depositor names and mobile numbers.
     */
    private SaveResponseModel receiptData;
    /**
     * Read from the "PAYMENT_SUCCESS" argument. It supplies the amount, wallet balance, local
     * transaction id and response timestamp.
     */
    private Data paymentData;

    @Bind(R.id.txt_receiver_name)
    CustomTextView txtReceiverName;
    @Bind(R.id.lin_balance)
    LinearLayout linBalance;
    @Bind(R.id.txt_receiver_number)
    CustomTextView txtReceiverNumber;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.txt_receied_amount)
    CustomTextView txtReceiedAmount;
    @Bind(R.id.txt_user_balance)
    CustomTextView txtUserBalance;
    @Bind(R.id.txt_user_balance_value)
    CustomTextView txtUserBalanceValue;
    @Bind(R.id.txt_trans_id)
    CustomTextView txtTransId;
    @Bind(R.id.txt_trans_type_label)
    CustomTextView txtTransTypeLabel;
    @Bind(R.id.txt_trans_type_value)
    CustomTextView txtTransTypeValue;
    @Bind(R.id.txt_cash_back_value)
    CustomTextView txtCashBackValue;
    @Bind(R.id.lin_kick_back)
    LinearLayout linKickBack;
    @Bind(R.id.txt_remark)
    CustomTextView txtRemark;
    @Bind(R.id.lin_remark)
    LinearLayout linRemark;
    @Bind(R.id.txt_bonus_point_value)
    CustomTextView txtBonusPointValue;
    @Bind(R.id.lin_bonus_point_layout)
    LinearLayout linBonusPointLayout;
    @Bind(R.id.txt_date)
    CustomTextView txtDate;
    @Bind(R.id.txt_trans_time)
    CustomTextView txtTransTime;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.lin_add_fav)
    LinearLayout linAddFav;
    @Bind(R.id.lin_add_contact)
    LinearLayout linAddContact;
    @Bind(R.id.lin_home)
    LinearLayout linHome;
    @Bind(R.id.line_more_pay)
    LinearLayout lineMorePay;
    @Bind(R.id.lin_bottom_view)
    LinearLayout linBottomView;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardviewLanguageFlag;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.under_line)
    View underLine;
    @Bind(R.id.txt_depositor_name)
    CustomTextView txtDepositorName;
    @Bind(R.id.txt_depositor_number)
    CustomTextView txtDepositorNumber;
    @Bind(R.id.txt_agent_number)
    CustomTextView txtAgentNumber;

    /**
     * Stays null when the host activity does not implement DepositFragmentListener, and
     * openInvoice calls it without a check. The invoice option therefore needs a host that
     * implements it.
     */
    private DepositFragmentListener navigationListener;
    /**
     * Starts empty. It holds the saved PNG path after a successful capture and is null after a
     * failed one.
     */
    private String receiptPath = "";
    @Bind(R.id.txt_receiver_numbers)
    CustomTextView txt_receiver_numbers;
    @Bind(R.id.txt_money)
    CustomTextView txt_money;
    @Bind(R.id.img_home)
    ImageView imgHome;
    @Bind(R.id.txt_home)
    CustomTextView txtHome;
    @Bind(R.id.img_more)
    ImageView imgMore;
    @Bind(R.id.txt_more)
    CustomTextView txtMore;

    /**
     * Kept as a field so opening the dialog again can dismiss a copy that is still showing.
     */
    private Dialog moreDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DepositFragmentListener) {
            navigationListener = (DepositFragmentListener) context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_money_exchange_receipt_with_draw, container, false);
        // Fields are bound before the view is returned, so they are already set when onViewCreated
        // runs setupViews.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // Arguments must be read first, because populateViews dereferences both models. Missing
        // arguments or keys lead to a NullPointerException there.
        readArguments();
        // The receipt image is captured inside this step, so the toolbar setup that follows is not
        // in place when the snapshot is taken.
        populateViews();
        setupToolbar();
    }


    private void setupToolbar()
    {
        // Asks the activity to rebuild its options menu, which runs onCreateOptionsMenu below.
        getActivity().invalidateOptionsMenu();
        toolbar1.setNavigationOnClickListener(view -> onToolbarNavigate(view));
        toolbarTitleText.setText(getString(R.string.receipt));

    }

    private void onToolbarNavigate(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items left by the previous screen, so only this fragment's menu
        // remains.
        menu.clear();
        inflater.inflate(R.menu.bank_deposite_counter_withdraw, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void readArguments() {
        receiptData = getArguments().getParcelable("RECEIVED_DATA");
        paymentData = getArguments().getParcelable("PAYMENT_SUCCESS");
        Log.d("confirmationViewModel", new Gson().toJson(receiptData));
        Log.d("paymentSuccessData", new Gson().toJson(paymentData));
    }

    private void populateViews() {
        // The remark and bonus rows are always hidden on this receipt, whatever the models
        // contain.
        linRemark.setVisibility(View.GONE);
        linBonusPointLayout.setVisibility(View.GONE);
        txtUserBalanceValue.setText(formatAmount(txtUserBalanceValue, paymentData.getEstelPostWallet()));
        txtTransId.setText(paymentData.getWithdrawLocalTransId());
        txtReceiedAmount.setText(formatAmount(txtReceiedAmount, paymentData.getAmount()));
        // The withdrawer's name goes into the txt_receiver_numbers view with a localized "name"
        // label prefix.
        txt_receiver_numbers.setText(getString(R.string.name) + " : " + receiptData.getData().getWithdrawerName());
        txtReceiverNumber.setText(getString(R.string.number) + " : " + formatAccountLabel(receiptData.getData().getWithdrawerMobileNo()));
        txtDepositorName.setText(receiptData.getData().getDepositorName());
        txtDepositorNumber.setText(formatAccountLabel(receiptData.getData().getDepositorMobileNo()));
        // The agent's own number is read from preferences under "MOBILENO". An empty default is
        // passed on when the key is absent.
        txtAgentNumber.setText(formatAccountLabel(AppPreferences.getInstance().getString("MOBILENO", "")));
        // Time is filled first from the LOCALE_T pattern. The catch below sets it again with the
        // same call if date parsing fails.
        txtTransTime.setText(DateFormatter.getInstance().format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_));
        try {
            // Both formatters use Locale.ENGLISH, so digits and the weekday and month names stay
            // in English on any device locale. The input must match yyyy-MM-dd'T'HH:mm:ss.
            SimpleDateFormat local_date_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat formatter = new SimpleDateFormat("E, dd-MMM-yyyy", Locale.ENGLISH);
            // A timestamp that does not match the pattern, or a null one, throws. Control then
            // moves to the DateFormatter fallback.
            Date date = local_date_format.parse(paymentData.getEstelResponseCts());
            txtDate.setText(formatter.format(date));
        } catch (Exception e) {
            txtDate.setText(DateFormatter.getInstance().format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
            txtTransTime.setText(DateFormatter.getInstance().format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_));
            e.printStackTrace();
        }

        // Capture runs after every text view is filled, so the saved image shows the completed
        // receipt.
        receiptPath = captureReceipt(mainLayout);

    }

    private String formatAccountLabel(String number) {
        // Element 0 of the split array is placed in parentheses and element 3 follows it directly.
        // splitNumber must therefore return at least four entries.
        String[] account = PhoneNumberFormatter.getInstance().splitNumber(number);
        return String.format("(%s)%s", account[0], account[3]);
    }


    private void openImageShare(String imagePath) {
        ShareUtils.shareFile(getActivity(), imagePath, "image/*", "");
    }

    /**
     * Temporarily hides the money label and balance row so the saved image leaves them out. It
     * renders the view to a bitmap cropped to the view's size and writes it as PNG when external
     * storage is mounted. Both views are made visible again on success and on failure. It returns
     * the absolute file path, or null when the file was not written or any step threw.
     */
    private String captureReceipt(View v) {
        txt_money.setVisibility(View.GONE);
        linBalance.setVisibility(View.GONE);
        String path = null;
        try {
            // The whole app cache directory is emptied before capturing. A failure there is only
            // printed and does not stop the capture.
            clearCacheDir(getContext());
            Bitmap b = AppUtils2.captureViewBitmapCached(v, 0, 0);
            // Cropping needs a source bitmap at least v's width and height. A smaller one throws,
            // and the catch returns null.
            b = Bitmap.createBitmap(b, 0, 0, v.getWidth(), v.getHeight());
            File file = null;
            if (b != null) {
                // When external storage is not mounted, file stays null, so the method returns
                // null and the share option later shows an error toast.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File folder = new File(AppUtils2.getAppFolderPath() + "FacePay/Receipt/Withdraw Receipt");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The file name joins the current millisecond time, "@" and the
                    // plain-formatted amount. The time part keeps each capture in its own file.
                    file = new File(AppUtils2.getAppFolderPath() + "FacePay/Receipt/Withdraw Receipt",
                            System.currentTimeMillis() + "@" + AppUtils2.formatAmountPlain(paymentData.getAmount(), getContext()) + "_Bank_withdrawal.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 50.
                        b.compress(Bitmap.CompressFormat.PNG, 50, fOut);
                        fOut.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws.
                        fOut.close();
                    }
                }
                path = file != null ? file.getAbsolutePath() : null;
                AppUtils2.saveImageToGallery(path, getContext());
            }
            // Balance views are shown again here; the catch does the same before returning.
            txt_money.setVisibility(View.VISIBLE);
            linBalance.setVisibility(View.VISIBLE);
            return file != null ? file.getAbsolutePath() : null;
        } catch (Exception ex) {
            txt_money.setVisibility(View.VISIBLE);
            linBalance.setVisibility(View.VISIBLE);
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so no view field may be used after this point.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.lin_add_contact, R.id.lin_home, R.id.line_more_pay, R.id.lin_bottom_view})
    public void onViewClicked(View view) {

        // Only the home and more-pay ids trigger an action. Any other id that reaches this switch
        // does nothing.
        switch (view.getId()) {
            case R.id.lin_add_contact:
                break;
            case R.id.lin_home:
                goToHome();
                break;
            case R.id.line_more_pay:

                showMoreDialog();
                break;
        }
    }


    private void showMoreDialog() {

        // Dismissing the old dialog before creating a new one keeps repeated taps from stacking
        // dialogs.
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        moreDialog = new Dialog(getActivity());
        moreDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature must run before setContentView, which the platform requires for
        // window features.
        moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreDialog.setContentView(R.layout.more_dialog);

        final RelativeLayout relative_morePayment = (RelativeLayout) moreDialog.findViewById(R.id.relative_morePayment);
        // The more-payment row is hidden, so its listener set below is not reachable by a tap.
        // Invoice and share stay visible.
        relative_morePayment.setVisibility(View.GONE);
        final RelativeLayout relative_invoice = (RelativeLayout) moreDialog.findViewById(R.id.relative_invoice);
        final RelativeLayout relative_repeatPayment = (RelativeLayout) moreDialog.findViewById(R.id.relative_repeatPayment);
        final RelativeLayout relative_Share = (RelativeLayout) moreDialog.findViewById(R.id.relative_Share);

        relative_repeatPayment.setVisibility(View.GONE);
        moreDialog.setCancelable(true);
        moreDialog.show();

        /*To Enable the Share content*/
        relative_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so sharing and any new capture run with it
                // closed.
                moreDialog.dismiss();

                shareReceipt();
            }
        });

        relative_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                openInvoice();
            }
        });

        relative_morePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                Intent homeIntent = new Intent(getActivity(), DepositWithDrawMainActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
            }
        });
    }

    private void shareReceipt() {
        // A path that is empty or missing, because the first capture failed, triggers one more
        // capture attempt before sharing.
        if (AppUtils2.toSafeString(receiptPath).isEmpty()) {
            receiptPath = captureReceipt(mainLayout);
        }
        if (receiptPath != null && !receiptPath.isEmpty()) {
            openImageShare(receiptPath);
        } else {
            // Reached only when the second capture also produced no path.
            Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void openInvoice() {
        // Hands the same two models to the invoice fragment through the host's addFragment.
        navigationListener.addFragment(WithDrawInvoiceFragment.newInstance(receiptData, paymentData));
    }

    private void goToHome() {
        Intent dasboard = new Intent(getActivity(), NewHomeScreen.class);
        // CLEAR_TOP removes activities above an existing home instance. finish then also closes
        // the current activity.
        dasboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dasboard);
        getActivity().finish();
    }

    private Spannable formatAmount(CustomTextView view, String amount) {
        // The amount is first formatted with decimals and then styled using the target view's
        // current text size.
        return AppUtils2.formatMmkAmount(view.getTextSize(), AppUtils2.formatAmountDecimals(amount, getContext()), 0);
    }

    private static void clearCacheDir(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursively(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first and returns false at the first child that cannot be deleted, leaving the
     * rest in place. A directory is removed only after all its children, so the cache directory
     * itself is deleted too. A null file or a path that is neither a file nor a directory returns
     * false.
     */
    private static boolean deleteRecursively(File f) {
        if (f != null && f.isDirectory()) {
            for (String child : f.list()) {
                if (!deleteRecursively(new File(f, child)))
                    return false;
            }
            return f.delete();
        } else if (f != null && f.isFile()) {
            return f.delete();
        } else {
            return false;
        }
    }

}
