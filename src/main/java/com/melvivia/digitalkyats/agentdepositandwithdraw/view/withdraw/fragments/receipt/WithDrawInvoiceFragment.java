/*
 * Shows the receipt for a completed withdrawal and lets the user share it as a PDF. newInstance
 * packs the save and payment models into the arguments, and onCreate reads them back. Once the
 * view is bound, fillReceiptFields turns them into label/value rows under linAddView plus the
 * amount line. Tapping share starts an AsyncTask that creates a timestamped file in the app
 * folder, builds a one-section PDF of the same nine rows through ReceiptPdfBuilder and writes it;
 * on success the file goes to ShareUtils. Row labels follow the language stored in AppPreferences.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.receipt;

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
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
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

public class WithDrawInvoiceFragment extends Fragment {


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

    /**
     * Both come from the arguments set by newInstance and are read without null checks when the
     * receipt and the PDF are filled. The fragment must therefore be created through newInstance
     * with non-null models.
     */
    private SaveResponseModel saveResponse;
    private Data paymentData;

    private boolean pdfSaved = false;
    /**
     * Insertion order decides the row order on screen. Labels are the keys, so if two resources
     * localize to the same text, the later put replaces the value but keeps the first position.
     */
    LinkedHashMap<String, Object> receiptDetails = new LinkedHashMap<String, Object>();
    LinkedHashMap<String, Object> pendingDetails = new LinkedHashMap<String, Object>();

    /**
     * Set on the worker thread by prepareInvoiceFile, written by generatePdf, then read by
     * openPdfFile on the main thread after the task finishes.
     */
    File invoiceFile;
    PdfDocument pdfDocument;



    /**
     * These keys must match the ones read in onCreate. Storing the models as Parcelables lets them
     * be restored from the arguments when the fragment is recreated.
     */
    public static Fragment newInstance(SaveResponseModel MoneyExchangeResponse, Data paymentData) {
        Fragment mFragment = new WithDrawInvoiceFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("RECEIVED_DATA", MoneyExchangeResponse);
        mBundle.putParcelable("PAYMENT_SUCCESS", paymentData);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    public WithDrawInvoiceFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            saveResponse = getArguments().getParcelable("RECEIVED_DATA");
            paymentData = getArguments().getParcelable("PAYMENT_SUCCESS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_money_exchange_invoice, container, false);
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

    private void fillReceiptFields() {
        // This heading uses getString, which follows the current resources, while the row labels
        // below use getLocalizedString.
        txt_paid.setText(getString(R.string.amount_received));
        receiptDetails.put(getLocalizedString(R.string.depositor_name_bank), saveResponse.getData().getDepositorName());
        receiptDetails.put(getLocalizedString(R.string.depositor_mobile_number), formatPhoneNumber(saveResponse.getData().getDepositorMobileNo()));
        receiptDetails.put(getLocalizedString(R.string.withdrawer_name_new), saveResponse.getData().getWithdrawerName());
        receiptDetails.put(getLocalizedString(R.string.withdrawer_number), formatPhoneNumber(saveResponse.getData().getWithdrawerMobileNo()));
        // The agent's own number comes from the stored MOBILENO preference; the empty default
        // still goes through formatPhoneNumber.
        receiptDetails.put(getLocalizedString(R.string.agent_account_number), formatPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", "")));
        receiptDetails.put(getLocalizedString(R.string.categories), "Face ID Pay");
        receiptDetails.put(getLocalizedString(R.string.r_trans_id), paymentData.getWithdrawLocalTransId());
        receiptDetails.put(getLocalizedString(R.string.transaction_count), "PAYTO");
        receiptDetails.put(getLocalizedString(R.string.date_time), formatTransactionDate());

        txtAmountPaid.setText(styleText(paymentData.getAmount()) + " MMK");

        // Clearing first keeps a second call from stacking another copy of every row. The map
        // itself is reused and its keys are overwritten.
        linAddView.removeAllViews();
        for (Map.Entry item : receiptDetails.entrySet()) {

            // A line is inflated for every entry but attached only when its value is non-empty, so
            // skipped entries leave no gap.
            LinearLayout line = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_receipt_view_with, linAddView, false);

            CustomTextView lblTitle = (CustomTextView) line.findViewById(R.id.txt_label_title);
            CustomTextView lblValue = (CustomTextView) line.findViewById(R.id.txt_label_value);

            // rows without a value are not shown
            if (!AppUtils2.toSafeString(item.getValue()).isEmpty()) {
                lblTitle.setText(item.getKey().toString());


                // Values containing mmk in any case are treated as amounts: lowercased, stripped
                // of the unit, trimmed, then styled at the label's text size. For example, "5,000
                // MMK" reaches styleAmount as "5,000".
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
        // Parses the payment's CTS timestamp with the LOCALE_T pattern and renders it again in the
        // OUTPUT_DAY_DATE_TIME pattern through the shared DateFormatter.
        return DateFormatter.getInstance().format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
    }

    private String formatPhoneNumber(String phoneNumber) {
        String formatPhone = "";
        String[] splitPhoneNumber = PhoneNumberFormatter.getInstance().splitNumber(phoneNumber);
        // Only parts 0 and 3 of the split are used. For parts {"a","b","c","d"} the result is
        // "(a)d", so the split must return at least four elements.
        formatPhone = "(" + splitPhoneNumber[0] + ")" + splitPhoneNumber[3];

        return formatPhone;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields through the binder, so nothing may touch them after the
        // view is destroyed.
        ButterKnife.unbind(this);
    }


    @OnClick({com.melvivia.digitalkyats.R.id.btn_share})
    public void onViewClicked() {
        // AppUtils2.isClickAllowed adds a second guard against repeated taps on top of the
        // binder's debounce.
        if (AppUtils2.isClickAllowed()) {
            shareInvoice();
        }
    }

    private void shareInvoice() {

        // Only failures while creating or starting the task land here; failures during the
        // background work are reported by the task's own callbacks.
        try {
            generatePdfInBackground();
        } catch (Exception e) {
            AppUtils2.showMessage(getContext(), getString(R.string.something_wrong));
        }

    }

    private void openPdfFile() {
        // Uses the path set by the last prepareInvoiceFile run and passes the application/pdf type
        // with an empty last argument.
        ShareUtils.shareFile(getActivity(), invoiceFile.getAbsolutePath(),
                "application/pdf", "");

    }

    private void generatePdf() {

        ArrayList<PdfReportSection> receipt = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> receiptRows = new ArrayList<>();

        // The single section's nine rows repeat the on-screen receipt in the same order. Unlike
        // the screen, empty values are not filtered out, and both names pass through
        // AppUtils2.formatValue.
        PdfReportSection mReport = new PdfReportSection();
        mReport.setTitle(getLocalizedString(R.string.face_id_transfer_receipt));
        mReport.setSubtitle("");

        mReport.setAmountLabel(getString(R.string.amount_received));

        mReport.setAmount(styleText(paymentData.getAmount()) + " MMK");
        PdfReportSection.ReceiptRow row1 = new PdfReportSection.ReceiptRow();
        row1.setLabel(getLocalizedString(R.string.depositor_name_bank));
        row1.setValue(AppUtils2.formatValue(saveResponse.getData().getDepositorName()));

        PdfReportSection.ReceiptRow row2 = new PdfReportSection.ReceiptRow();
        row2.setLabel(getLocalizedString(R.string.depositor_mobile_number));
        row2.setValue(formatPhoneNumber(saveResponse.getData().getDepositorMobileNo()));

        PdfReportSection.ReceiptRow row3 = new PdfReportSection.ReceiptRow();
        row3.setLabel(getLocalizedString(R.string.withdrawer_name_new));
        row3.setValue(AppUtils2.formatValue(saveResponse.getData().getWithdrawerName()));

        PdfReportSection.ReceiptRow row4 = new PdfReportSection.ReceiptRow();
        row4.setLabel(getLocalizedString(R.string.withdrawer_number));
        row4.setValue(formatPhoneNumber(saveResponse.getData().getWithdrawerMobileNo()));

        PdfReportSection.ReceiptRow row5 = new PdfReportSection.ReceiptRow();
        row5.setLabel(getLocalizedString(R.string.agent_account_number));
        row5.setValue(formatPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", "")));

        PdfReportSection.ReceiptRow row6 = new PdfReportSection.ReceiptRow();
        row6.setLabel(getLocalizedString(R.string.categories));
        row6.setValue("Face ID Pay");

        PdfReportSection.ReceiptRow row7 = new PdfReportSection.ReceiptRow();
        row7.setLabel(getLocalizedString(R.string.r_trans_id));
        row7.setValue(paymentData.getWithdrawLocalTransId());

        PdfReportSection.ReceiptRow row8 = new PdfReportSection.ReceiptRow();
        row8.setLabel(getLocalizedString(R.string.transaction_count));
        row8.setValue("PAYTO");

        PdfReportSection.ReceiptRow row9 = new PdfReportSection.ReceiptRow();
        row9.setLabel(getLocalizedString(R.string.date_time));
        row9.setValue(formatTransactionDate());

        receiptRows.add(row1);
        receiptRows.add(row2);
        receiptRows.add(row3);
        receiptRows.add(row4);
        receiptRows.add(row5);
        receiptRows.add(row6);
        receiptRows.add(row7);
        receiptRows.add(row8);
        receiptRows.add(row9);


        mReport.setRows(receiptRows);
        receipt.add(mReport);

        // The current pdfDocument field is handed to the builder and replaced by whatever build
        // returns. A null result shows the unsupported-version message instead of writing a file.
        ReceiptPdfBuilder pdfBuilder = new ReceiptPdfBuilder(getActivity(), receipt, pdfDocument);

        PdfDocument finalDocument = pdfBuilder.build();

        if (finalDocument != null) {
            pdfDocument = finalDocument;
            try {
                String filePath = invoiceFile.toString();
                // try-with-resources closes the stream before the document is closed. On a write
                // failure the document is closed and the IOException is rethrown unchecked, so
                // prepareInvoiceFile catches it and returns false.
                try (FileOutputStream outputStream = new FileOutputStream(invoiceFile)) {
                    pdfDocument.writeTo(outputStream);
                }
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

    @SuppressLint("StaticFieldLeak")
    private void generatePdfInBackground() {
        try {


            AsyncTask<Void, Void, Boolean> prepareMyReport = new AsyncTask<Void, Void, Boolean>() {
                // Runs on the main thread before the work starts. A failure to show the dialog is
                // only logged, so the export still proceeds.
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {

                        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait), false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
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
        // Clearing first removes items already in the menu, so only this fragment's menu resource
        // is shown.
        menu.clear();
        inflater.inflate(R.menu.bank_deposite_counter_withdraw, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    private boolean prepareInvoiceFile() {
        try {
            // The first File is the folder, created with mkdirs if absent. The variable is then
            // pointed at a new file inside it, named by the current time in milliseconds, so each
            // export writes a fresh file; it must be set before generatePdf, which writes to it.
            invoiceFile = new File(AppUtils2.getAppFolderPath() + "FacePay/Invoice/Withdraw Invoice");


            if (!invoiceFile.exists()) {
                invoiceFile.mkdirs();
            }

            invoiceFile = new File(AppUtils2.getAppFolderPath() + "FacePay/Invoice/Withdraw Invoice", java.lang.System.currentTimeMillis() + ".pdf");

            generatePdf();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Chinese falls back to English strings
    private String getLocalizedString(int stringID) {
        // The lang preference defaults to "my" and is lowercased before use: "ZH" resolves to "en"
        // and "my" stays "my". The app context from CrashActivity is used, so the lookup does not
        // depend on this fragment being attached.
        return CommonUtils.getStringForLocale(CrashActivity.getAppContext(), stringID, ((AppPreferences.getInstance().getValue("lang", "my")).toLowerCase().equalsIgnoreCase("zh") ? "en" : AppPreferences.getInstance().getValue("lang", "my").toLowerCase()));
    }
}
