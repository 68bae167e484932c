package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.receipt;

import android.annotation.SuppressLint;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.SaveDepositRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel.Data;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import garteto.CommonUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;
import garteto.ReceiptPdfBuilder;
import garteto.PdfReportSection;

/**
 * Shows a deposit invoice built from the save request and the payment reply (opened from
 * DepositReceiptFragment) and can share the same rows as a PDF file. The withdraw counterpart is
 * WithDrawInvoiceFragment.
 */
public class ExchangeInvoiceFragment extends Fragment {


    @Bind({com.melvivia.digitalkyats.R.id.invoice_logo})
    ImageView invoiceLogo;
    @Bind({com.melvivia.digitalkyats.R.id.txt_receipt_title})
    CustomTextView txtReceiptTitle;
    @Bind({com.melvivia.digitalkyats.R.id.lin_add_view})
    LinearLayout linAddView;
    @Bind({com.melvivia.digitalkyats.R.id.txt_amount_paid})
    CustomTextView txtAmountPaid;
    @Bind({com.melvivia.digitalkyats.R.id.btn_share})
    CustomButton btnShare;
    @Bind({com.melvivia.digitalkyats.R.id.img_toolbar})
    ImageView imgToolbar;
    @Bind({com.melvivia.digitalkyats.R.id.toolbar_title_text})
    CustomTextView toolbarTitleText;
    @Bind({com.melvivia.digitalkyats.R.id.custom_textview_timer})
    CustomTextView customTextviewTimer;
    @Bind({com.melvivia.digitalkyats.R.id.imageview_change_language})
    ImageView imageviewChangeLanguage;
    @Bind({com.melvivia.digitalkyats.R.id.llFlagLanguage})
    LinearLayout llFlagLanguage;
    @Bind({com.melvivia.digitalkyats.R.id.cardview_language_flag})
    FrameLayout cardviewLanguageFlag;
    @Bind({com.melvivia.digitalkyats.R.id.toolbar1})
    Toolbar toolbar1;
    @Bind({com.melvivia.digitalkyats.R.id.search_view})
    MaterialSearchView searchView;
    @Bind({R.id.txt_paid})
    CustomTextView txt_paid;

    private SaveDepositRequestModel requestModel;
    private Data paymentData;
    private double commission;
    private boolean isDepositor;
    private double receivedAmount;

    private boolean pdfSaved = false;
    LinkedHashMap<String, Object> receiptDetails = new LinkedHashMap<String, Object>();
    LinkedHashMap<String, Object> pendingDetails = new LinkedHashMap<String, Object>();

    File invoiceFile;
    PdfDocument pdfDocument;



    /**
     * The keys must match those read in onCreate ("RECEIVED_DATA", "PAYMENT_SUCCESS" and
     * "comission" as DepositReceiptFragment names them). receivedAmount is the amount the receipt
     * showed as received.
     */
    public static Fragment newInstance(SaveDepositRequestModel requestModel, Data paymentData, double commission,
                                       boolean isDepositor, double receivedAmount) {
        Fragment mFragment = new ExchangeInvoiceFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("RECEIVED_DATA", requestModel);
        mBundle.putParcelable("PAYMENT_SUCCESS", paymentData);
        mBundle.putDouble("comission", commission);
        mBundle.putBoolean("isDepositor", isDepositor);
        mBundle.putDouble("receivedAmount", receivedAmount);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    public ExchangeInvoiceFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and the receipt code dereferences them
        // unconditionally, so create this fragment only through newInstance.
        if (getArguments() != null) {
            requestModel = getArguments().getParcelable("RECEIVED_DATA");
            paymentData = getArguments().getParcelable("PAYMENT_SUCCESS");
            commission = getArguments().getDouble("comission");
            isDepositor = getArguments().getBoolean("isDepositor");
            receivedAmount = getArguments().getDouble("receivedAmount");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_money_exchange_invoice, container, false);
        // Binding must happen here, before onViewCreated runs setupContent, because
        // fillReceiptFields writes to the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();

    }

    private void setupContent() {
        fillReceiptFields();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Rows appear in the LinkedHashMap's insertion order. Keys are localized labels, so two labels
     * with the same text would merge into one row, with the later value kept at the first
     * position. The map is a field, so a second call overwrites values under the same labels
     * rather than adding rows.
     */
    private void fillReceiptFields() {
        // This uses the app locale, while the row labels follow the stored "lang" preference, so
        // the two can differ.
        txt_paid.setText(getString(R.string.amount_received));
        receiptDetails.put(getLocalizedString(R.string.depositor_name_bank), requestModel.getDepositorInfo().getName());
        receiptDetails.put(getLocalizedString(R.string.depositor_mobile_number), formatPhoneNumber(requestModel.getDepositorInfo().getMobileNo()));
        receiptDetails.put(getLocalizedString(R.string.withdrawer_name_new), requestModel.getWithdrawerInfo().getName());
        receiptDetails.put(getLocalizedString(R.string.withdrawer_number), formatPhoneNumber(requestModel.getWithdrawerInfo().getMobileNo()));
        receiptDetails.put(getLocalizedString(R.string.agent_account_number), formatPhoneNumber(requestModel.getAppInfo().getMobileNo()));
        receiptDetails.put(getLocalizedString(R.string.total_amount), paymentData.getEstelAmount() + " MMK");
        receiptDetails.put(getLocalizedString(R.string.categories), "Face ID Pay");
        receiptDetails.put(getLocalizedString(R.string.r_trans_id), paymentData.getEstelOkTransid());
        receiptDetails.put(getLocalizedString(R.string.transaction_count), "PAYTO");
        receiptDetails.put(getLocalizedString(R.string.date_time), formatTransactionDate());

        txtAmountPaid.setText(styleText(String.valueOf(receivedAmount)) + " MMK");

        // Clearing first lets this run again when the view is recreated without stacking duplicate
        // rows.
        linAddView.removeAllViews();
        for (Map.Entry item : receiptDetails.entrySet()) {

            // Not attached to the parent here, so a row is added only when it has a value.
            LinearLayout line = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_receipt_view_with, linAddView, false);

            CustomTextView lblTitle = (CustomTextView) line.findViewById(R.id.txt_label_title);
            CustomTextView lblValue = (CustomTextView) line.findViewById(R.id.txt_label_value);

            // rows without a value are not shown
            if (!AppUtils2.toSafeString(item.getValue()).isEmpty()) {
                lblTitle.setText(item.getKey().toString());


                // Any value containing "mmk" in any case has it stripped before amount styling.
                // For example, "1,500 MMK" becomes "1,500".
                if (item.getValue().toString().toLowerCase().contains("mmk")) {

                    lblValue.setText(AppUtils2.styleAmount(lblTitle.getTextSize(), item.getValue().toString().toLowerCase().replace("mmk", "").trim(), 0));
                } else {

                    lblValue.setText(item.getValue().toString());
                }

                linAddView.addView(line);
            }


        }

    }

    private SpannableString styleText(String amount) {
        return AppUtils2.formatAmountPlain(amount, getContext());
    }


    private String formatTransactionDate() {
        return DateFormatter.getInstance().format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
    }

    /**
     * Only elements 0 and 3 of the split result are used, so splitNumber must return at least four
     * elements. The output has the shape "(" + part0 + ")" + part3.
     */
    private String formatPhoneNumber(String phoneNumber) {
        String formatPhone = "";
        String[] splitPhoneNumber = PhoneNumberFormatter.getInstance().splitNumber(phoneNumber);
        formatPhone = "(" + splitPhoneNumber[0] + ")" + splitPhoneNumber[3];

        return formatPhone;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null until the next onCreateView.
        ButterKnife.unbind(this);
    }


    @OnClick({com.melvivia.digitalkyats.R.id.btn_share})
    public void onViewClicked() {
        if (AppUtils2.isClickAllowed()) {
            shareInvoice();
        }
    }

    private void shareInvoice() {

        // This only covers starting the task. Failures inside it are reported through
        // onPostExecute instead.
        try {
            generatePdfInBackground();
        } catch (Exception e) {
            AppUtils2.showMessage(getContext(), getString(R.string.something_wrong));
        }

    }

    /**
     * invoiceFile is set by prepareInvoiceFile. This is reached only after that returned true.
     */
    private void openPdfFile() {
        ShareUtils.shareFile(getActivity(), invoiceFile.getAbsolutePath(),
                "application/pdf", "");

    }

    /**
     * Runs on the AsyncTask's background thread. It builds the same ten rows as the screen, but
     * empty values are not skipped here.
     */
    private void generatePdf() {

        ArrayList<PdfReportSection> receipt = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> receiptRows = new ArrayList<>();

        PdfReportSection mReport = new PdfReportSection();
        mReport.setTitle(getLocalizedString(R.string.face_id_transfer_receipt));
        mReport.setSubtitle("");

        mReport.setAmountLabel(getString(R.string.amount_received));

        mReport.setAmount(styleText(String.valueOf(receivedAmount)) + " MMK");
        PdfReportSection.ReceiptRow row1 = new PdfReportSection.ReceiptRow();
        row1.setLabel(getLocalizedString(R.string.depositor_name_bank));
        row1.setValue(AppUtils2.formatValue(requestModel.getDepositorInfo().getName()));

        PdfReportSection.ReceiptRow row2 = new PdfReportSection.ReceiptRow();
        row2.setLabel(getLocalizedString(R.string.depositor_mobile_number));
        row2.setValue(formatPhoneNumber(requestModel.getDepositorInfo().getMobileNo()));

        PdfReportSection.ReceiptRow row3 = new PdfReportSection.ReceiptRow();
        row3.setLabel(getLocalizedString(R.string.withdrawer_name_new));
        row3.setValue(AppUtils2.formatValue(requestModel.getWithdrawerInfo().getName()));

        PdfReportSection.ReceiptRow row4 = new PdfReportSection.ReceiptRow();
        row4.setLabel(getLocalizedString(R.string.withdrawer_number));
        row4.setValue(formatPhoneNumber(requestModel.getWithdrawerInfo().getMobileNo()));

        PdfReportSection.ReceiptRow row5 = new PdfReportSection.ReceiptRow();
        row5.setLabel(getLocalizedString(R.string.agent_account_number));
        row5.setValue(formatPhoneNumber(requestModel.getAppInfo().getMobileNo()));

        PdfReportSection.ReceiptRow rowTotal = new PdfReportSection.ReceiptRow();
        rowTotal.setLabel(getLocalizedString(R.string.total_amount));
        rowTotal.setValue(paymentData.getEstelAmount() + " MMK");

        PdfReportSection.ReceiptRow row6 = new PdfReportSection.ReceiptRow();
        row6.setLabel(getLocalizedString(R.string.categories));
        row6.setValue("Face ID Pay");

        PdfReportSection.ReceiptRow row7 = new PdfReportSection.ReceiptRow();
        row7.setLabel(getLocalizedString(R.string.r_trans_id));
        row7.setValue(paymentData.getEstelOkTransid());

        PdfReportSection.ReceiptRow row8 = new PdfReportSection.ReceiptRow();
        row8.setLabel(getLocalizedString(R.string.transaction_count));
        row8.setValue("PAYTO");

        PdfReportSection.ReceiptRow row9 = new PdfReportSection.ReceiptRow();
        row9.setLabel(getLocalizedString(R.string.date_time));
        row9.setValue(formatTransactionDate());

        // The order added here is the order in the PDF. Keep it in step with fillReceiptFields.
        receiptRows.add(row1);
        receiptRows.add(row2);
        receiptRows.add(row3);
        receiptRows.add(row4);
        receiptRows.add(row5);
        receiptRows.add(rowTotal);
        receiptRows.add(row6);
        receiptRows.add(row7);
        receiptRows.add(row8);
        receiptRows.add(row9);


        mReport.setRows(receiptRows);
        receipt.add(mReport);

        ReceiptPdfBuilder pdfBuilder = new ReceiptPdfBuilder(getActivity(), receipt, pdfDocument);

        PdfDocument finalDocument = pdfBuilder.build();

        // A null result from the builder means nothing is written to invoiceFile.
        if (finalDocument != null) {
            pdfDocument = finalDocument;
            String filePath = invoiceFile.toString();
            try (FileOutputStream outputStream = new FileOutputStream(invoiceFile)) {
                pdfDocument.writeTo(outputStream);
                android.util.Log.d("ez_Receipt", "The external pdf file should be stored at: " + filePath);
            } catch (IOException e) {
                pdfDocument.close();
                throw new RuntimeException(e);
            }
            pdfDocument.close();
        } else {
            AppUtils2.showMessage(getActivity(), "Generate PDF is not available for your android version.");
        }
    }

    /**
     * The anonymous AsyncTask keeps a reference to this fragment while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private void generatePdfInBackground() {
        try {


            AsyncTask<Void, Void, Boolean> prepareMyReport = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {

                        // The dialog is shown on the main thread before the work starts.
                        // onPostExecute hides it whatever the outcome.
                        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait), false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    // Returns false only when prepareInvoiceFile caught an exception.
                    return prepareInvoiceFile();
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    try {
                        AppUtils2.hideProgressDialog();
                        if (result) {
                            pdfSaved = true;
                            openPdfFile();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.unable_to_process),
                                    Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            prepareMyReport.execute();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means only this fragment's menu items show, not any left by the host.
        menu.clear();
        inflater.inflate(R.menu.bank_deposite_counter_withdraw, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * The first File is the directory, created with any missing parents. It is then replaced by a
     * file inside it named "<currentTimeMillis>.pdf", so each share writes a new file and earlier
     * ones stay. The storage path is concatenated without a separator, so getStoragePath must end
     * with one.
     */
    private boolean prepareInvoiceFile() {
        try {
            invoiceFile = new File(AppUtils2.getAppFolderPath() + "FacePay/Invoice/Deposit Invoice");


            if (!invoiceFile.exists()) {
                invoiceFile.mkdirs();
            }

            invoiceFile = new File(AppUtils2.getAppFolderPath() + "FacePay/Invoice/Deposit Invoice", java.lang.System.currentTimeMillis() + ".pdf");

            generatePdf();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Chinese falls back to English strings
    private String getLocalizedString(int stringID) {
        // An unset preference defaults to "my". Other codes are passed lowercased, for example
        // "EN" becomes "en".
        return CommonUtils.getStringForLocale(CrashActivity.getAppContext(), stringID, ((AppPreferences.getInstance().getValue("lang", "my")).toLowerCase().equalsIgnoreCase("zh") ? "en" : AppPreferences.getInstance().getValue("lang", "my").toLowerCase()));
    }
}
