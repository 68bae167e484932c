/*
 * Displays the receipt for a finished commercial-tax payment and lets the user share it as an
 * image, export it as a PDF invoice, or leave the screen. onCreate copies the transaction, tokens,
 * tax type and payment results out of the arguments. onCreateView then binds the views, and
 * populateReceipt fills them, stores the transaction through DbHelper and renders mainLayout into
 * a JPEG whose path is kept in receiptImagePath. Clicks funnel into onViewClicked, which finishes
 * the host, shares that image, opens a PDF viewer, or shows a dialog whose invoice entry writes a
 * PDF once and reuses pdfPath afterwards. The host must be a TaxPaymentActivity that also
 * implements TaxFragmentNavigator.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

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
import com.melvivia.digitalkyats.taxPayment.model.CommercialTaxPaymentModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import garteto.RequestCallback;
import garteto.AppUtils2;
import garteto.TaxFragmentNavigator;
import garteto.PdfReportSection;
import garteto.ReceiptPdfBuilder;
import garteto.AttributeMap;
import garteto.ShareUtils;
import garteto.VotingUtils;
import garteto.DbHelper;

import retrofit2.Response;

/**
 * RequestCallback is implemented, but the callbacks below only hide the keyboard, log, or dismiss
 * the progress dialog. Nothing in this class issues a request itself.
 */
public class CommercialReceiptFragment extends Fragment implements RequestCallback {

    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreateView and reset to null by
     * ButterKnife.unbind in onDestroyView, so each view field is valid only while the fragment has
     * a view.
     */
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
    @Bind(R.id.car_details)
    CustomTextView carDetails;
    @Bind(R.id.transcation_success_car)
    CustomTextView transcationSuccessCar;
    /**
     * This field and the two after it do not match their ids (linOk, linYear, linTotal).
     * populateReceipt hides all three, plus emailLayout.
     */
    @Bind(R.id.linOk)
    LinearLayout okLayout;
    @Bind(R.id.email_layout)
    LinearLayout emailLayout;
    @Bind(R.id.linYear)
    LinearLayout incomeTaxLayout;
    @Bind(R.id.linTotal)
    LinearLayout employeeLayout;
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
    @Bind(R.id.lin_balance)
    LinearLayout linBalance;
    @Bind(R.id.lin_categery)
    LinearLayout linCategery;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    @Bind(R.id.next_btn)
    CustomButton nextBtn;

    /**
     * Used as the log tag when a failed request's error body is printed.
     */
    public static final String TAG = CommercialReceiptFragment.class.getSimpleName();
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument keys for param1 and param2; the other arguments read in onCreate use literal keys.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onCreateView by casting getActivity(), before populateReceipt reads its toolbar and
     * titleText.
     */
    private TaxPaymentActivity activity;
    /**
     * Both tokens are handed to the navigator in goToHome. Bundle.getString returns null for a
     * missing key, so these empty defaults survive only when there are no arguments at all.
     */
    String orgTokenType = "";
    String orgAccessToken = "";
    /**
     * Must be non-null by the time onCreateView runs, because populateReceipt reads its amount,
     * balance, id and date without a check.
     */
    TransationModel transactionModel = null;
    float spareFloat1 = 0;
    float spareFloat2 = 0;
    float spareFloat3 = 0;
    float spareFloat4 = 0;
    String param1;
    String param2;
    private String spareString1 = "";
    private String spareString2 = "";
    private String taxType = "";
    /**
     * Only the first element is read, for the tax payer name and account title, so the list must
     * hold at least one entry.
     */
    private ArrayList<CommercialTaxPaymentModel.Result> paymentModels;
    public TaxFragmentNavigator listener;
    /**
     * Empty means no PDF has been written yet. generatePdf sets it before writing and resets it to
     * empty if the write fails, and sharePdf checks it to choose between reuse and generation.
     */
    private String pdfPath = "";
    /**
     * Null until captureReceiptImage succeeds. It stays null when storage is not mounted or the
     * capture throws, and shareImage then does nothing.
     */
    private String receiptImagePath;
    /**
     * Passed to each ReceiptPdfBuilder, replaced by the document the builder returns, and closed
     * after writing.
     */
    private PdfDocument pdfDocument;


    /**
     * Required empty public constructor
     */
    public CommercialReceiptFragment() {
    }

    /**
     * Copies everything out of the arguments once. Without arguments every field keeps its
     * default, and populateReceipt later fails on the null transactionModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
            orgTokenType = getArguments().getString("org_token_type");
            orgAccessToken = getArguments().getString("org_access_token");
            transactionModel = (TransationModel) getArguments().getSerializable("mTransationModel");
            taxType = getArguments().getString("tax_type");
            // The cast only checks that the value is an ArrayList; its element type is checked
            // when populateReceipt calls get(0) and uses the result.
            paymentModels = (ArrayList<CommercialTaxPaymentModel.Result>) getArguments().getSerializable("mCommercialTaxPaymentModel");
        }
    }

    /**
     * Runs on every return to this screen, so search and the extra menu items are switched off
     * each time and the root view requests focus again.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetActivityState();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

    }

    /**
     * Any exception, such as a host that is not a TaxPaymentActivity, is printed and swallowed, so
     * resuming never fails here.
     */
    private void resetActivityState() {
        try {
            TaxPaymentActivity activity = (TaxPaymentActivity) getActivity();
            activity.searchVisible = false;
            activity.moreItemVisible = false;
            activity.refreshOptionsMenu();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast must come before populateReceipt, which uses activity.toolbar and
        // activity.titleText.
        activity = (TaxPaymentActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_receipt, container, false);
        // Binding must happen before populateReceipt, which writes straight to the bound fields.
        ButterKnife.bind(this, view);

        populateReceipt();
        return view;
    }

    /**
     * Fills the receipt, records the transaction and captures the image in one pass. It runs on
     * every onCreateView, so a recreated view repeats all three steps, including another DbHelper
     * save and another JPEG file.
     */
    private void populateReceipt() {
        AppUtils2.resetState();
        // Passing null removes the toolbar's navigation icon on the receipt screen.
        activity.toolbar.setNavigationIcon(null);
        okLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        incomeTaxLayout.setVisibility(View.GONE);
        employeeLayout.setVisibility(View.GONE);
        activity.titleText.setText(getString(R.string.receipt));
        transactionSuccessName.setText(transactionModel.getDestination());
        irdOfficeCtv.setText(getResources().getString(R.string.account_title));
        salaryTaxCorporateCtv.setText(getResources().getString(R.string.tax_s_commercial));
        // Grouping commas are stripped before formatting, so "12,500" becomes "12500" before it
        // reaches AppUtils2.formatAmount.
        String transAmount = transactionModel.getAmountReceipt().replace(",", "");
        // The empty-string prefix turns the formatter's result into a String whatever its declared
        // type.
        String amount = "" + AppUtils2.formatAmountPlain(transAmount, getContext());
        // The balance goes through String.valueOf first, so it is formatted the same way as the
        // amount text.
        String balance = "" + AppUtils2.formatAmountPlain(String.valueOf(transactionModel.getBalance()), getContext());
        transcationSummneryAmountInput.setText(amount);
        nameCtv.setText(paymentModels.get(0).getTaxPayerName());
        irdOfficeValueCtv.setText(paymentModels.get(0).getAccountDetail().getAccountTitle());
        transcationSummneryTransidInput.setText(transactionModel.getTransatId());
        transactionSummaryBalanceInput.setText(balance);
        // The date must be "<date> <time>" separated by a space. Without a space,
        // dateTimeParts[1] throws ArrayIndexOutOfBoundsException.
        String dateTimeParts[] = transactionModel.getDate().split(" ");
        Log.e("date time ", transactionModel.getDate());
        String date = dateTimeParts[0];
        String time = dateTimeParts[1];
        transcationSuccessDateInput.setText(date);
        transcationSuccessTimeInput.setText(time);


        storeTransaction(transactionModel);
        // the balance row stays hidden while the receipt image is captured
        setSummaryVisibility(false);
        // This runs from onCreateView, before the view is attached to a window. createViewBitmap
        // measures and lays out mainLayout itself, so the capture does not depend on a finished
        // layout pass.
        receiptImagePath = captureReceiptImage(mainLayout, transactionModel.getAmountReceipt().replace(",", ""));
    }

    private void storeTransaction(TransationModel transactionModel) {
        // Delegates to DbHelper.getInstance(), once per populateReceipt call.
        DbHelper.getInstance().saveTransaction(transactionModel);
    }

    /**
     * The host must implement TaxFragmentNavigator; attaching to any other context
     * throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned here, before onCreateView, so goToHome can use it for as long as the fragment
        // stays attached.
        if (context instanceof TaxFragmentNavigator) {
            listener = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a goToHome call after this point throws NullPointerException.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. Dialogs or handlers that outlive the view and then read those
        // fields get null.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a new dialog on each call. The invoice row exports the PDF, the repeat row returns to
     * the tax home screen, and the share row shares the receipt image; the more-payment row is
     * hidden.
     */
    public void showMoreDialog() {
        final Dialog dialog1 = new Dialog(getActivity());
        dialog1.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // window features once content has been set.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.more_dialog);

        final RelativeLayout relative_morePayment,
                relative_invoice, relative_repeatPayment, relative_Share;
        relative_morePayment = (RelativeLayout) dialog1.findViewById(R.id.relative_morePayment);
        relative_invoice = (RelativeLayout) dialog1.findViewById(R.id.relative_invoice);
        relative_repeatPayment = (RelativeLayout) dialog1.findViewById(R.id.relative_repeatPayment);
        relative_Share = (RelativeLayout) dialog1.findViewById(R.id.relative_Share);
        CustomTextView repeatPaymentText = (CustomTextView) dialog1.findViewById(R.id.repeatText);
        CustomTextView morePaymentText = (CustomTextView) dialog1.findViewById(R.id.moreText);

        dialog1.setCancelable(true);

        // A freshly built dialog is never showing, so this always shows it. The listeners set
        // afterwards still apply, because taps are handled later on the same thread.
        if (!dialog1.isShowing()) {
            dialog1.show();
        }

        relative_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                sharePdf();
            }
        });
        relative_morePayment.setVisibility(View.GONE);
        relative_invoice.setVisibility(View.VISIBLE);

        relative_repeatPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                goToHome();
            }
        });
        relative_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                shareImage();
            }
        });
    }

    /**
     * Opens an already written PDF if there is one. Otherwise it writes a new one only when
     * AppUtils2 reports storage permission, and does nothing when it does not.
     */
    private void sharePdf() {
        try {
            if (!pdfPath.equals("")) {
                openInvoice();
            } else if (AppUtils2.hasStoragePermission()) {
                generatePdf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one PdfReportSection with seven label/value rows, read back from the on-screen receipt
     * views. It must therefore run while the view is bound. The progress dialog is dismissed on
     * both result branches.
     */
    private void generatePdf() {
        // The progress dialog is shown first and dismissed on every exit path below, including the
        // write failure.
        AppUtils2.showProgressDialog(getContext(), "");
        ArrayList<PdfReportSection> pdfDataList = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> tablList = new ArrayList<>();

        PdfReportSection pdfData1 = new PdfReportSection();
        pdfData1.setTitle(getString(R.string.commercialtax_transaction_details));
        pdfData1.setAmountLabel(getString(R.string.total_amount));
        pdfData1.setSubtitle("");
        // The amount shown on screen is passed through formatAmountPlain again and suffixed with
        // MMK.
        pdfData1.setAmount(AppUtils2.formatAmountPlain(transcationSummneryAmountInput.getText().toString(), getContext()) + " MMK");

        PdfReportSection.ReceiptRow tablRow1 = new PdfReportSection.ReceiptRow();
        tablRow1.setLabel(AppUtils2.getStringResource(R.string.sender_acc_name));
        tablRow1.setValue(AppUtils2.toTitleCase(nameCtv.getText().toString().trim()));
        PdfReportSection.ReceiptRow tablRow2 = new PdfReportSection.ReceiptRow();
        tablRow2.setLabel(AppUtils2.getStringResource(R.string.sender_acc_number));
        // The sender number comes from AppUtils2, not from a view on this screen.
        tablRow2.setValue(AppUtils2.normalizeMobileNumber(AppUtils2.getMobileNumber()));

        PdfReportSection.ReceiptRow tablRow3 = new PdfReportSection.ReceiptRow();
        tablRow3.setLabel(AppUtils2.getStringResource(R.string.account_title));
        tablRow3.setValue(irdOfficeValueCtv.getText().toString());

        PdfReportSection.ReceiptRow tablRow4 = new PdfReportSection.ReceiptRow();
        tablRow4.setLabel(AppUtils2.getStringResource(R.string.categories));
        tablRow4.setValue(AppUtils2.getStringResource(R.string.tax_s_commercial));

        PdfReportSection.ReceiptRow tablRow5 = new PdfReportSection.ReceiptRow();
        tablRow5.setLabel(AppUtils2.getStringResource(R.string.transId));
        tablRow5.setValue(transcationSummneryTransidInput.getText().toString());

        PdfReportSection.ReceiptRow tablRow6 = new PdfReportSection.ReceiptRow();
        tablRow6.setLabel(AppUtils2.getStringResource(R.string.trans_type));
        tablRow6.setValue(AppUtils2.getStringResource(R.string.tax_payment));

        PdfReportSection.ReceiptRow tablRow7 = new PdfReportSection.ReceiptRow();
        tablRow7.setLabel(AppUtils2.getStringResource(R.string.date_time));
        tablRow7.setValue(transcationSuccessDateInput.getText().toString() + " " + transcationSuccessTimeInput.getText().toString());


        tablList.add(tablRow1);
        tablList.add(tablRow2);
        tablList.add(tablRow3);
        tablList.add(tablRow4);
        tablList.add(tablRow5);
        tablList.add(tablRow6);
        tablList.add(tablRow7);

        // The PDF folder sits at the root of external storage; mkdirs is tried first and mkdir as
        // a fallback.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "PAYWALLET_PDF";
        File myDir = new File(path);
        boolean isDirectoryCreated = myDir.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = myDir.mkdirs();
            if (!isDirectoryCreated)
                isDirectoryCreated = myDir.mkdir();
        }

        pdfData1.setRows(tablList);
        pdfDataList.add(pdfData1);

        // The file name comes from the on-screen amount with commas removed and lowercased. For an
        // amount shown as 12,500, the name ends in receipt_12500_MMK.pdf.
        pdfPath = myDir + File.separator +
                "/PayWallet Tax Transaction receipt_" + transcationSummneryAmountInput.getText().toString().replace(",", "").toLowerCase().replace("MMK", "") + "_MMK.pdf";

        // The current pdfDocument, which is null before the first export, is passed in. A null
        // result is treated as the platform being unable to build a PDF.
        ReceiptPdfBuilder ss = new ReceiptPdfBuilder(getActivity(), pdfDataList, pdfDocument);
        PdfDocument dd = ss.build();
        if (dd != null) {
            pdfDocument = dd;
            try {
                pdfPath.toString();
                // try-with-resources closes the stream even when writeTo throws.
                try (FileOutputStream outputStream = new FileOutputStream(pdfPath)) {
                    pdfDocument.writeTo(outputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing the path makes the next sharePdf call generate the PDF again instead of
                // opening a file that was not written.
                pdfPath = "";
                pdfDocument.close();
                AppUtils2.dismissProgressDialog();
                return;
            }
            pdfDocument.close();
            AppUtils2.dismissProgressDialog();
            // Reached only after a successful write, so the invoice screen receives the path of a
            // written file.
            openInvoice();
        } else {
            AppUtils2.dismissProgressDialog();
            AppUtils2.showToast(getContext(), "Generate PDF is not available for your android version.");
        }
    }


    /**
     * Collects six sender details, kept in insertion order by the LinkedHashMap, and starts
     * InvoiceActivity with them plus the comma-free amount, the PDF path and two headings. The
     * values are read from the bound views, so the view must still exist.
     */
    private void openInvoice() {
        LinkedHashMap<String, Object> mapInfo = new LinkedHashMap<>();
        mapInfo.put(getString(R.string.sender_acc_name), AppUtils2.toTitleCase(nameCtv.getText().toString().trim()));
        mapInfo.put(getString(R.string.sender_acc_number), AppUtils2.normalizeMobileNumber(AppUtils2.getMobileNumber()));
        mapInfo.put(getString(R.string.account_title), irdOfficeValueCtv.getText().toString());
        mapInfo.put(getString(R.string.categories), salaryTaxCorporateCtv.getText().toString());
        mapInfo.put(getString(R.string.transaction_ID), transcationSummneryTransidInput.getText().toString());
        mapInfo.put(getString(R.string.date_time), transcationSuccessDateInput.getText().toString() + " " + transcationSuccessTimeInput.getText().toString());

        Intent invoiceIntent = new Intent(getActivity(), InvoiceActivity.class);
        AttributeMap senderAttrMap = new AttributeMap();
        senderAttrMap.setMap(mapInfo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("senderInfo", mapInfo);

        invoiceIntent.putExtra("amt", transcationSummneryAmountInput.getText().toString().replace(",", ""));
        invoiceIntent.putExtra("pdf", pdfPath);
        invoiceIntent.putExtra("heading", getString(R.string.commercialtax_transaction_details));
        invoiceIntent.putExtra("title", getString(R.string.receipt_invoice));
        // The map travels wrapped in an AttributeMap under the senderInfo key.
        invoiceIntent.putExtra("senderInfo", senderAttrMap);

        startActivity(invoiceIntent);

    }

    private void goToHome() {
        // Uses the listener set in onAttach and passes back the same tokens that came with the
        // arguments.
        listener.navigate(new TaxHomeFragment(), 0, orgAccessToken, orgTokenType);
    }

    /**
     * The binder's debounced listeners call this for the same four ids. Each id maps to one
     * action, and other ids are ignored.
     */
    @OnClick({R.id.home_layout, R.id.share_layout, R.id.next_btn, R.id.next_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.home_layout:
                // Ends the whole host activity rather than switching fragments.
                getActivity().getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().finish();
                break;
            case R.id.share_layout:
                shareImage();
                break;
            case R.id.next_btn:
                openPdfViewer();
                break;
            case R.id.next_layout:
                showMoreDialog();
                break;

        }
    }

    private void openPdfViewer() {
        Intent intent = new Intent(getActivity(), PDFViewerActivity.class);
        intent.putExtra("mTransationModel", transactionModel);
        // startActivity is called only while the fragment is added.
        if (isAdded()) {
            getActivity().startActivity(intent);
        }
    }

    private void shareImage() {
        // Does nothing when no image was captured; otherwise hands the file to ShareUtils with an
        // image MIME type.
        if (receiptImagePath != null)
            ShareUtils.shareFile(getActivity(), receiptImagePath, "image/*", "");
    }


    /**
     * Only request code 142895 is acted on, and only by dismissing the progress dialog. A null
     * response does nothing.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (response != null) {
            Gson gson = new Gson();
            if (requestCode == 142895) {
                AppUtils2.dismissProgressDialog();
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (response != null) {
            AppUtils2.hideKeyboard(getActivity());
            Gson gson = new Gson();
            if (requestCode == 142895) {
                // For that code the response is taken to be a Retrofit Response; its error body is
                // read to text and logged. A response of any other type fails with
                // ClassCastException.
                Response cs = (Response) response;
                String errResponse = VotingUtils.readStream(cs.errorBody().byteStream());
                Log.i(TAG, "Output: " + errResponse);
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
     * Renders v1 into a bitmap and writes it as a JPEG under external storage when storage is
     * mounted. It then shows the summary rows again and returns the file path. The result is null
     * when storage is not mounted, the write fails, or anything throws.
     */
    private String captureReceiptImage(View v1, String amount) {
        String imagePath = null;
        try {
            // The crop uses v1's size, which equals the measured size because createViewBitmap has
            // just laid v1 out at that size. A zero width or height makes createBitmap throw, and
            // the catch then returns a null path.
            Bitmap returnedBitmap = Bitmap.createBitmap(createViewBitmap(v1), 0, 0, v1.getWidth(), v1.getHeight());
            File filePath = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File directory = new File(Environment.getExternalStorageDirectory(),
                        "/PayWallet/salarytax");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // The file name has the form "<millis>@<formatted amount>_commercial_tax.jpg", so
                // repeated captures never collide.
                filePath = saveBitmapAsJpeg(returnedBitmap, File.separator + System.currentTimeMillis() + "@" + AppUtils2.formatAmountPlain(amount, getContext()) + "_commercial_tax.jpg", directory);
            }

            // Restores the rows hidden before the capture. This step is skipped when an exception
            // is thrown above, which leaves the balance row hidden.
            setSummaryVisibility(true);
            imagePath = filePath != null ? filePath.getAbsolutePath() : null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imagePath;
    }

    /**
     * true shows both the category and balance rows, while false hides only the balance row, so
     * this method never hides the category row.
     */
    private void setSummaryVisibility(boolean visibility) {
        if (visibility) {
            linCategery.setVisibility(View.VISIBLE);
            linBalance.setVisibility(View.VISIBLE);
        } else {
            linBalance.setVisibility(View.GONE);
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its full natural size rather than the
     * screen size, then lays it out and draws it. ARGB_8888 uses four bytes per pixel, so a 1080
     * by 3000 view needs 1080 × 3000 × 4 = 12,960,000 bytes.
     */
    private Bitmap createViewBitmap(View v) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);

        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Layout is required before draw, because the view may not have been laid out yet when
        // this runs from onCreateView.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap at quality 100. The File is returned on success, and null if the write fails.
     */
    private File saveBitmapAsJpeg(Bitmap bitmap, String imageName, File filePath) {
        // Creates the directory if it does not exist, so callers may pass one that has not been
        // created yet.
        File file = new File(filePath.getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        File outputStream = new File(filePath.getAbsolutePath(), imageName);
        try {
            FileOutputStream out = new FileOutputStream(outputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return outputStream;
    }

}
