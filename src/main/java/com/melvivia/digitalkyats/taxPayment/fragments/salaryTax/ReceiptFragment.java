/*
 * Shows the receipt after an income tax payment. The arguments carry the transaction and IRD
 * models; onCreateView binds the views and fills them in, saves the transaction and captures
 * mainLayout to a JPEG for sharing. Taps go through onViewClicked: home closes the activity, share
 * sends the JPEG, next opens a dialog offering tax home, share or invoice, and the next button
 * opens a PDF viewer with file paths the caller passed in. The invoice option builds a PDF from
 * the text on screen the first time, and later taps reuse the stored pdfPath. The RequestCallback
 * methods do little beyond dismissing the progress dialog.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.taxPayment.InvoiceActivity;
import com.melvivia.digitalkyats.taxPayment.PDFViewerActivity;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.taxPayment.fragments.TaxHomeFragment;
import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import garteto.AttributeMap;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.TaxFragmentNavigator;
import garteto.PdfReportSection;
import garteto.PhoneNumberFormatter;
import garteto.ReceiptPdfBuilder;
import garteto.RequestCallback;
import garteto.ShareUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.VotingUtils;

import retrofit2.Response;

/**
 * Receipt screen for an income tax payment. It fills the summary from the transaction and IRD
 * models, saves the transaction, keeps a JPEG snapshot for sharing and builds a PDF invoice on
 * demand.
 */
public class ReceiptFragment extends Fragment implements RequestCallback {

    public static final String TAG = ReceiptFragment.class.getSimpleName();
    /**
     * Set from the host context in onAttach and cleared in onDetach. onCreate and
     * navigateToTaxHome both call it, so they depend on the fragment being attached.
     */
    public TaxFragmentNavigator navigationListener;
    /**
     * These start as empty strings, but onCreate overwrites them with whatever the arguments hold,
     * which is null for an absent key. They are passed on unchanged when navigating to
     * TaxHomeFragment.
     */
    String tokenType = "";
    String accessToken = "";
    String firstParam;
    String secondParam;


    @Bind(R.id.transaction_success_name)
    CustomTextView transactionSuccessName;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.transcation_summnery_amount_input)
    CustomTextView transcationSummneryAmountInput;
    @Bind(R.id.transcation_summnery_amount_mmk)
    CustomTextView transcationSummneryAmountMmk;
    @Bind(R.id.name_ctv)
    CustomTextView nameCtv;
    @Bind(R.id.ok_number)
    CustomTextView okNumber;
    @Bind(R.id.email_receipt)
    CustomTextView emailId;
    @Bind(R.id.income_tax_receipt)
    CustomTextView incomeTaxNumber;
    @Bind(R.id.total_emp_receipt)
    CustomTextView totalNumberOfEmp;
    @Bind(R.id.car_details)
    CustomTextView carDetails;
    @Bind(R.id.transcation_success_car)
    CustomTextView transcationSuccessCar;
    @Bind(R.id.transaction_success_car_layout)
    LinearLayout transactionSuccessCarLayout;
    @Bind(R.id.balance_layout)
    LinearLayout balanceLayout;
    @Bind(R.id.ird_office_ctv)
    CustomTextView irdOfficeCtv;
    @Bind(R.id.ird_office_value_ctv)
    CustomTextView irdOfficeValueCtv;
    @Bind(R.id.salary_tax_corporate_ctv)
    CustomTextView salaryTaxCorporateCtv;
    @Bind(R.id.transcation_summnery_transid)
    CustomTextView transcationSummneryTransid;
    @Bind(R.id.transcation_summnery_transid_input)
    CustomTextView transcationSummneryTransidInput;
    @Bind(R.id.transcation_summnery_transtypeid)
    CustomTextView transcationSummneryTranstypeid;
    @Bind(R.id.transcation_summnery_transtypeid_input)
    CustomTextView transcationSummneryTranstypeidInput;
    @Bind(R.id.transaction_summary_balance)
    CustomTextView transactionSummaryBalance;
    @Bind(R.id.transaction_summary_balance_input)
    CustomTextView transactionSummaryBalanceInput;
    @Bind(R.id.total_paid_amount_value)
    CustomTextView totalPaidAmountValue;
    @Bind(R.id.transcation_summery_kickback_lay)
    LinearLayout transcationSummeryKickbackLay;
    @Bind(R.id.transcation_summnery_comment_input)
    CustomTextView transcationSummneryCommentInput;
    @Bind(R.id.comments_layout)
    LinearLayout commentsLayout;
    @Bind(R.id.transcation_summnery_loyalty_input)
    CustomTextView transcationSummneryLoyaltyInput;
    @Bind(R.id.bonus_layout)
    LinearLayout bonusLayout;
    @Bind(R.id.transcation_summnery_operation_input)
    CustomTextView transcationSummneryOperationInput;
    @Bind(R.id.transcation_success_date_input)
    CustomTextView transcationSuccessDateInput;
    @Bind(R.id.transcation_success_time_input)
    CustomTextView transcationSuccessTimeInput;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.transcation_summery_scrollview)
    ScrollView transcationSummeryScrollview;
    @Bind(R.id.home_layout)
    LinearLayout homeLayout;
    @Bind(R.id.share_layout)
    LinearLayout shareLayout;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.linTotal)
    LinearLayout linTotal;
    @Bind(R.id.linOk)
    LinearLayout linOk;
    @Bind(R.id.lin_balance)
    LinearLayout linBalance;
    @Bind(R.id.lin_categery)
    LinearLayout linCategery;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    @Bind(R.id.next_btn)
    CustomButton nextBtn;
    /**
     * Both models arrive as Serializable arguments. populateReceipt uses them without null checks,
     * so both arguments must be present for the view to build.
     */
    TransationModel transactionModel = null;

    IRDModel irdModel = null;
    float totalAmount = 0;
    float balanceAmount = 0;
    float bonusAmount = 0;
    float kickbackAmount = 0;
    private OnFragmentInteractionListener fragmentListener;
    /**
     * Paths supplied by the caller and only forwarded to PDFViewerActivity. They are separate from
     * pdfPath, which this fragment writes itself.
     */
    private String receiptFilePath = "";
    private String pdfFilePath = "";
    private String taxType = "";

    /**
     * Empty until generatePdf writes a file. openInvoice tests it for emptiness to decide between
     * building a PDF and opening the invoice straight away. A failed write resets it to empty so
     * the next tap tries again.
     */
    private String pdfPath = "";
    /**
     * Null when the snapshot could not be saved; shareImage checks for this before sharing.
     */
    private String receiptImagePath;
    private AccountTypeModel accountType;
    private TaxPaymentActivity taxActivity;
    /**
     * Passed to ReceiptPdfBuilder and replaced by the document it returns. It is closed after
     * every write attempt, whether the write succeeds or fails.
     */
    private PdfDocument pdfDocument;

    public ReceiptFragment() {
    }

    /**
     * onAttach runs before onCreate, so navigationListener is already set when it is called here.
     * The menu reset is repeated in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
            tokenType = getArguments().getString("org_token_type");
            accessToken = getArguments().getString("org_access_token");
            irdModel = (IRDModel) getArguments().getSerializable("mIRDModel");
            transactionModel = (TransationModel) getArguments().getSerializable("mTransationModel");
            // Bundle.getString returns null for a missing key, so these fields become null rather
            // than keeping their empty defaults.
            receiptFilePath = getArguments().getString("RECEIPT_FILE_PATH");
            pdfFilePath = getArguments().getString("PDF_FILE_PATH");
            taxType = getArguments().getString("tax_type");
        }
        navigationListener.navigateWithAccountType(new ReceiptFragment(), false, "", accountType);
        resetActivity();
    }

    /**
     * Hides the search and more items on TaxPaymentActivity and rebuilds the options menu. Any
     * exception is printed and ignored, such as a host of another type or no activity at all.
     */
    private void resetActivity() {
        TaxPaymentActivity activity;
        try {
            activity = (TaxPaymentActivity) getActivity();
            activity.searchVisible = false;
            activity.moreItemVisible = false;
            activity.refreshOptionsMenu();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the menu reset each time the fragment comes back to the front. The view must be
     * made focusable in touch mode first, or requestFocus would not give it focus while the user
     * is touching the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetActivity();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

    }

    /**
     * The activity cast must succeed, because populateReceipt writes to taxActivity's toolbar and
     * title. Binding must come before populateReceipt, which fills the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        taxActivity = (TaxPaymentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_receipt, container, false);
        ButterKnife.bind(this, view);
        setToolbarTitle(getResources().getString(R.string.toolbar_receipt));
        populateReceipt();
        return view;
    }

    /**
     * Fills the summary, saves the transaction, then hides the category and balance rows before
     * capturing mainLayout. saveViewAsImage shows the rows again after the capture, so the JPEG
     * leaves them out while the screen shows them. If the capture throws before that point, the
     * rows stay hidden.
     */
    private void populateReceipt() {
        AppUtils2.clearToken();
        taxActivity.toolbar.setNavigationIcon(null);
        taxActivity.titleText.setText(getString(R.string.receipt));
        salaryTaxCorporateCtv.setText(getResources().getString(R.string.income_tax_));
        transactionSuccessName.setText(transactionModel.getDestination());
        // Commas are removed before formatting, so a receipt amount of "1,500" is parsed as 1500.
        // The balance is turned into a string from the model's value and formatted the same way.
        String amountReceipt = "" + AppUtils2.formatAmountPlain("" + transactionModel.getAmountReceipt().replace(",", ""), getContext());
        String balance = "" + AppUtils2.formatAmountPlain("" + String.valueOf(transactionModel.getBalance()), getContext());
        transcationSummneryAmountInput.setText(AppUtils2.formatAmountPlain(amountReceipt, getContext()));
        nameCtv.setText(irdModel.getEmpName());
        // An empty mobile number on the transaction falls back to the number stored under
        // MOBILENO. In both branches the text shown is "(" + part 0 + ")" + part 3 of
        // splitPhoneNumber's result, so that array needs at least four entries.
        if (transactionModel.getMobileNumber().isEmpty()) {
            String[] splitMobNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
            String finalEmailNumber = splitMobNumber[0].concat(")").concat(splitMobNumber[3]);
            String mobNumberOnly = "(" + finalEmailNumber;
            okNumber.setText(mobNumberOnly);
        } else {
            String[] splitMobNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactionModel.getMobileNumber());
            String finalEmailNumber = splitMobNumber[0].concat(")").concat(splitMobNumber[3]);
            String mobNumberOnly = "(" + finalEmailNumber;
            okNumber.setText(mobNumberOnly);
        }
        emailId.setText(irdModel.getEmail());
        // The income year is shown as "<month> <year>" only when both values are present;
        // otherwise the localized unknown text is used.
        if (!(irdModel.getMonth() == null || irdModel.getYear() == null)) {
            incomeTaxNumber.setText(irdModel.getMonth().concat(" ").concat(irdModel.getYear()));
        } else {
            incomeTaxNumber.setText(getActivity().getString(R.string.unknown));
        }
        // Employee count and IRD office name are trimmed without a null check, so the IRD model
        // must supply both.
        totalNumberOfEmp.setText(AppUtils2.formatAmountPlain(irdModel.getEmpCount().trim(), getContext()));
        irdOfficeValueCtv.setText(irdModel.getIrdOfficeName().trim());
        transcationSummneryTransidInput.setText(transactionModel.getTransatId());
        transactionSummaryBalanceInput.setText(balance);
        // A non-empty createdDate on the IRD model is formatted twice: once as the date line and
        // once as a full date-time line. Otherwise the transaction date is split on spaces. A
        // value "D T" gives date D and time T, any further parts are dropped, and a value with no
        // space makes the time lookup throw.
        if (irdModel != null && !AppUtils2.toSafeString(irdModel.getCreatedDate()).isEmpty()) {
            String dateFormatedNew = DateFormatter.getInstance().format(irdModel.getCreatedDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE);
            String timeFormatedNew = DateFormatter.getInstance().format(irdModel.getCreatedDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A_SEC);
            transcationSuccessDateInput.setText(dateFormatedNew);
            transcationSuccessTimeInput.setText(timeFormatedNew);
        } else {
            String[] dateString = transactionModel.getDate().split(" ");
            String dateFormated = dateString[0];
            String timeFormated = dateString[1];
            transcationSuccessDateInput.setText(dateFormated);
            transcationSuccessTimeInput.setText(timeFormated);
        }

        // Runs every time the view is created, not once per fragment instance.
        recordTransaction(transactionModel);
        setDetailsVisible(false);

        // The amount with commas removed becomes part of the JPEG name. The returned path, or
        // null, is kept for shareImage.
        receiptImagePath = saveViewAsImage(mainLayout, transactionModel.getAmountReceipt().replace(",", ""));
    }

    /**
     * Saves through the shared DbHelper instance; no result is checked here.
     */
    private void recordTransaction(TransationModel model) {
        DbHelper.getInstance().saveTransaction(model);
    }

    /**
     * The host must implement OnFragmentInteractionListener or a RuntimeException is thrown. It
     * must also be a TaxFragmentNavigator, or the cast fails.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            fragmentListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        navigationListener = (TaxFragmentNavigator) context;
    }

    /**
     * Drops the host references after detaching. navigateToTaxHome needs navigationListener, so it
     * must not run after this point.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
        navigationListener = null;
    }

    /**
     * Clears the bound fields through the view binder's unbind. None of the views may be used
     * again until the next onCreateView binds them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setToolbarTitle(String title) {
    }

    /**
     * Builds a new dialog on each call. The more-payment row is hidden and the invoice row shown,
     * and every remaining row dismisses the dialog before running its action.
     */
    public void showMoreDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);
        RelativeLayout morePaymentLayout = dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout invoiceLayout = dialog.findViewById(R.id.relative_invoice);
        // The row with id relative_repeatPayment is the one that leads back to tax home.
        RelativeLayout statusLayout = dialog.findViewById(R.id.relative_repeatPayment);
        // This local hides the bound shareLayout field; here it means the share row inside the
        // dialog.
        RelativeLayout shareLayout = dialog.findViewById(R.id.relative_Share);
        CustomTextView repeatText = dialog.findViewById(R.id.repeatText);
        CustomTextView moreText = dialog.findViewById(R.id.moreText);
        dialog.setCancelable(true);
        if (!dialog.isShowing()) {
            dialog.show();
        }

        morePaymentLayout.setVisibility(View.GONE);
        invoiceLayout.setVisibility(View.VISIBLE);
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                navigateToTaxHome();

            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareImage();
            }
        });
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openInvoice();

            }
        });

    }

    /**
     * A non-empty pdfPath means a PDF was already written by this fragment, so the invoice opens
     * with that file. Otherwise a PDF is built only when checkPdfSupport allows it, and nothing
     * happens when it does not. Exceptions from either path are printed and ignored.
     */
    private void openInvoice() {
        try {
            if (!pdfPath.equals("")) {
                startInvoiceActivity();
            } else {
                if (AppUtils2.checkPdfSupport()) {
                    generatePdf();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects label and value pairs in insertion order through the LinkedHashMap, reading the
     * text as shown on screen. Keys are localized labels, so two labels that resolve to the same
     * text would leave only the later value. The sender number comes from AppUtils2, not from the
     * okNumber view.
     */
    private void startInvoiceActivity() {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put(getString(R.string.sender_acc_name), nameCtv.getText().toString());

        param.put(getString(R.string.sender_acc_number), AppUtils2.normalizeMobileNumber(AppUtils2.getMobileNumber()));
        param.put(getString(R.string.email_id), emailId.getText().toString());
        param.put(getString(R.string.income_year), incomeTaxNumber.getText().toString());
        param.put(getString(R.string.total_number_of_employee_s), totalNumberOfEmp.getText().toString());
        param.put(getString(R.string.ird_office), irdOfficeValueCtv.getText().toString());
        param.put(getString(R.string.categories), salaryTaxCorporateCtv.getText().toString());
        param.put(getString(R.string.transaction_ID), transcationSummneryTransidInput.getText().toString());
        // Date and time are joined with a single space, the same way the PDF's date row is built.
        param.put(getString(R.string.date_time), transcationSuccessDateInput.getText().toString() + " " + transcationSuccessTimeInput.getText().toString());

        Intent mIntent = new Intent(getActivity(), InvoiceActivity.class);
        AttributeMap mAttrMap = new AttributeMap();
        mAttrMap.setMap(param);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("senderInfo", (Serializable) param);
        // amt is the formatted text of the amount view, not the raw model value.
        mIntent.putExtra("amt", transcationSummneryAmountInput.getText().toString());
        mIntent.putExtra("pdf", pdfPath);
        mIntent.putExtra("heading", getString(R.string.tax_transaction_details));
        mIntent.putExtra("title", getString(R.string.receipt_invoice));
        mIntent.putExtra("senderInfo", mAttrMap);
        startActivity(mIntent);
    }

    /**
     * Passes the tokens received in the arguments on to the tax home screen.
     */
    private void navigateToTaxHome() {
        navigationListener.navigate(new TaxHomeFragment(), 0, accessToken, tokenType);
    }

    /**
     * Shares the JPEG written by saveViewAsImage, if there is one.
     */
    private void shareImage() {
        if (receiptImagePath != null) {
            ShareUtils.shareFile(getActivity(), receiptImagePath, "image/*", "");
        }
    }

    /**
     * The binder wires these same four ids, so the cases here must match what it registers. Home
     * closes the host activity outright; no navigation is done.
     */
    @OnClick({R.id.home_layout, R.id.share_layout, R.id.next_layout, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_layout:
                getActivity().getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().finish();
                break;
            case R.id.share_layout:
                shareImage();
                break;
            case R.id.next_layout:
                showMoreDialog();
                break;
            case R.id.next_btn:
                openPdfViewer();
                break;
        }
    }

    /**
     * Forwards the caller's file paths and both models, which go into the intent as Serializable
     * extras. The viewer is started only while the fragment is added.
     */
    private void openPdfViewer() {
        Intent detailIntent =
                new Intent(getActivity(), PDFViewerActivity.class);
        detailIntent.putExtra("RECEIPT_URL", receiptFilePath);
        detailIntent.putExtra("PDF_FILE_PATH", pdfFilePath);
        detailIntent.putExtra("mIRDModel", irdModel);
        detailIntent.putExtra("mTransationModel", transactionModel);
        if (isAdded())
            getActivity().startActivity(detailIntent);
    }

    /**
     * Only request code 142895 is handled, and only by dismissing the progress dialog. A null
     * response is ignored.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (response != null) {
            Gson mGson = new Gson();
            if (requestCode == 142895) {
                AppUtils2.dismissProgressDialog();
            }
        }
    }

    /**
     * Any non-null response hides the keyboard. For code 142895 the response must be a retrofit
     * Response with an error body; that body is read to text, logged under TAG, and the dialog
     * dismissed.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (response != null) {
            AppUtils2.hideKeyboard(getActivity());
            Gson mGson = new Gson();
            if (requestCode == 142895) {
                String output = VotingUtils.readStream(((Response) response).errorBody().byteStream());
                Log.i(TAG, "Output: " + output);

                AppUtils2.dismissProgressDialog();
            }
        }
    }

    /**
     * Dismisses the progress dialog for any request code.
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Empty interface that the host must implement; onAttach enforces this.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * Returns the JPEG path, or null when storage is not mounted or capture fails. The name is
     * "<millis>@<formatted amount>_income_tax.jpg" under PayWallet/salarytax.
     */
    private String saveViewAsImage(View view, String amount) {
        File file = null;
        try {
            // captureView has just laid the view out at its measured size, so getWidth and
            // getHeight equal the bitmap's size and this copy keeps the whole image.
            Bitmap bitmap = captureView(view);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, view.getWidth(), view.getHeight());
            // Without mounted external storage no file is written and null is returned. The hidden
            // rows are still shown again.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(Environment.getExternalStorageDirectory(), "/PayWallet/salarytax");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The leading separator makes fileName start with a slash, which File(parent,
                // child) still places under dir. The millisecond prefix keeps file names distinct
                // from one capture to the next.
                file = saveBitmap(bitmap, File.separator + System.currentTimeMillis() + "@" + AppUtils2.formatAmountPlain(amount, getContext()) + "_income_tax.jpg", dir);
            }
            setDetailsVisible(true);
            return file != null ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Toggles the category and balance rows together. GONE, not INVISIBLE, so the rows take no
     * space in the captured image.
     */
    private void setDetailsVisible(boolean isVisible) {
        if (isVisible) {
            linCategery.setVisibility(View.VISIBLE); //salary tax and corporater tax tilte and textview
            linBalance.setVisibility(View.VISIBLE); //balance
        } else {
            linCategery.setVisibility(View.GONE); //salary tax and corporater tax tilte and textview
            linBalance.setVisibility(View.GONE); //balance
        }
    }


    /**
     * Measures with an unspecified spec so the view reports its full content size, not its
     * on-screen size. It then lays the view out at that size and draws it into a new ARGB_8888
     * bitmap. A view that measures zero in either dimension makes createBitmap throw, and
     * saveViewAsImage catches that.
     */
    private Bitmap captureView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Builds one section with the transaction-details title, the on-screen amount plus " MMK", and
     * ten label and value rows. Labels come from getLocalizedString and values are read from the
     * views. On success the PDF is written to pdfPath and the invoice opens. If the write fails,
     * pdfPath is cleared. If the builder returns null, a toast is shown instead.
     */
    private void generatePdf(){
        // Each of the three endings below dismisses this dialog again.
        AppUtils2.showProgressDialog(getContext(), "");

        ArrayList<PdfReportSection.ReceiptRow> mList = new ArrayList<PdfReportSection.ReceiptRow>();
        ArrayList<PdfReportSection> mSectionList = new ArrayList<>();

        PdfReportSection mSection = new PdfReportSection();
        mSection.setTitle(getString(R.string.tax_transaction_details));
        mSection.setAmountLabel(getString(R.string.total_amount));
        mSection.setDescription("");

        String amount = transcationSummneryAmountInput.getText().toString();
        String finalAmount = "";
        finalAmount = amount;
        mSection.setAmount(AppUtils2.formatAmountPlain(finalAmount, getContext()) + " MMK");
        PdfReportSection.ReceiptRow mReceiptRowOne = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowThree = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowFive = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowSix = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowSeven = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowEight = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowNine = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowTen = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowEleven = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow mReceiptRowCategories = new PdfReportSection.ReceiptRow();

        if (!AppPreferences.getInstance().getValue("usertype", "").equalsIgnoreCase("SUBSBR")) {
            String businessName = AppPreferences.getInstance().getValue("BusinessName", "");
        }


        mReceiptRowOne.setLabel(getLocalizedString(R.string.sender_acc_name));
        mReceiptRowOne.setValue(AppUtils2.translateDigitsPair(nameCtv.getText().toString()));


        mReceiptRowThree.setLabel(getLocalizedString(R.string.sender_acc_number));
        mReceiptRowThree.setValue(AppUtils2.normalizeMobileNumber(AppUtils2.getMobileNumber()));


        mReceiptRowFive.setLabel(getLocalizedString(R.string.income_year));
        mReceiptRowFive.setValue(incomeTaxNumber.getText().toString());

        mReceiptRowSix.setLabel(getLocalizedString(R.string.email_id));
        mReceiptRowSix.setValue(emailId.getText().toString());

        mReceiptRowSeven.setLabel(getLocalizedString(R.string.total_number_of_employee_s));
        mReceiptRowSeven.setValue(totalNumberOfEmp.getText().toString());

        mReceiptRowEight.setLabel(getLocalizedString(R.string.ird_office));
        mReceiptRowEight.setValue(irdOfficeValueCtv.getText().toString());

        mReceiptRowNine.setLabel(getLocalizedString(R.string.categories));
        mReceiptRowNine.setValue(getLocalizedString(R.string.income_tax_));

        mReceiptRowEleven.setLabel(getLocalizedString(R.string.transId));
        mReceiptRowEleven.setValue(transcationSummneryTransidInput.getText().toString());

        mReceiptRowTen.setLabel(getLocalizedString(R.string.trans_type));
        mReceiptRowTen.setValue(getLocalizedString(R.string.tax_payment));


        mReceiptRowCategories.setLabel(getLocalizedString(R.string.date_time));
        mReceiptRowCategories.setValue(transcationSuccessDateInput.getText().toString() + " " + transcationSuccessTimeInput.getText().toString());

        // Rows appear in the order they are added, not in the order of their variable names: email
        // comes before income year, and transaction id before transaction type.
        mList.add(mReceiptRowOne);
        mList.add(mReceiptRowThree);
        mList.add(mReceiptRowSix);
        mList.add(mReceiptRowFive);
        mList.add(mReceiptRowSeven);
        mList.add(mReceiptRowEight);
        mList.add(mReceiptRowNine);
        mList.add(mReceiptRowEleven);
        mList.add(mReceiptRowTen);
        mList.add(mReceiptRowCategories);



        // mkdirs creates any missing parent directories; mkdir is tried again if it reports
        // failure.
        String pdfDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PAYWALLET_PDF";
        File dir = new File(pdfDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                dir.mkdir();
            }
        }
        mSection.setRows(mList);
        mSectionList.add(mSection);

        // The name uses the amount text with commas removed and lowercased. For example, "1,500"
        // gives ".../PAYWALLET_PDF//Pay_Wallet Tax Transaction receipt_1500_MMK.pdf". The doubled
        // slash resolves to the same directory.
        pdfPath = dir + File.separator + "/Pay_Wallet Tax Transaction receipt_" +
                transcationSummneryAmountInput
                        .getText().toString().replace(",", "").toLowerCase().replace("MMK","") +
                "_MMK.pdf";
        // The previous document is handed to the builder. A null result is treated as the platform
        // being unable to produce PDFs.
        PdfDocument pdfDocument = new ReceiptPdfBuilder(getActivity(), mSectionList, this.pdfDocument).build();
        if (pdfDocument != null) {
            this.pdfDocument = pdfDocument;
            try {
                pdfPath.toString();
                // try-with-resources closes the stream whether or not writeTo succeeds. An
                // IOException from either call lands in the catch below.
                try (FileOutputStream outputStream = new FileOutputStream(pdfPath.toString())) {
                    this.pdfDocument.writeTo(outputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
                pdfPath = "";
                this.pdfDocument.close();
                AppUtils2.dismissProgressDialog();
                return;
            }
            this.pdfDocument.close();
            AppUtils2.dismissProgressDialog();
            startInvoiceActivity();
        } else {
            AppUtils2.dismissProgressDialog();
            AppUtils2.showCenterToast(getContext(), "Generate PDF is not available for your android version.");
        }
    }

    /**
     * Resolves the string in the language saved under "lang", which defaults to "my" and is
     * lowercased, with "zh" mapped to "en". A saved "ZH" yields "en", and "EN" yields "en". The
     * context comes from CrashActivity.getAppContext, not from this fragment.
     */
    private String getLocalizedString(int resourceId) {
        Context mContext = CrashActivity.getAppContext();
        String localeStr = AppPreferences.getInstance().getValue("lang", "my").toLowerCase().equalsIgnoreCase("zh") ? "en" : AppPreferences.getInstance().getValue("lang", "my").toLowerCase();
        return CommonUtils.getLocalizedString(mContext, resourceId, localeStr);

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into folderName, creating the folder if needed
     * and overwriting any file with the same name. It returns null if opening, compressing or
     * closing the file throws.
     */
    private File saveBitmap(Bitmap bm, String fileName, File folderName) {
        File dir = new File(folderName.getAbsolutePath());
        if (!dir.exists())
            dir.mkdirs();

        File file = new File(folderName.getAbsolutePath(), fileName);
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
