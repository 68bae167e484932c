/*
 * A RecyclerView adapter that lists send-money-to-bank transactions, narrows them by amount,
 * transaction id or account number, and turns any row into a shareable PDF receipt. Rows are bound
 * from displayedItems, which the filter swaps for a narrowed list while allItems keeps the full
 * set. Tapping a row's PDF icon runs createReceiptPdf, which prepares the output file and a fresh
 * PdfDocument in fields, then drawReceipt, which reads those fields, builds the page through
 * ReceiptPdfBuilder, writes the file and shares it. drawReceipt therefore relies on
 * createReceiptPdf having set pdfFile and pdfDocument first.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SendMoneyToBankReportAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Holds the most recent non-empty filter result; it is only reassigned when a non-empty
     * constraint is filtered.
     */
    public ArrayList<TransactionItem> filteredList = new ArrayList<TransactionItem>();
    /**
     * The list that bindRow and getItemCount read; publishResults replaces this reference after
     * each filter run.
     */
    public ArrayList<TransactionItem> displayedItems;
    /**
     * The unfiltered source that every filter pass searches; the constructor points it at the same
     * list object as displayedItems.
     */
    public ArrayList<TransactionItem> allItems;
    private ItemFilter filter;

    /**
     * Set by createReceiptPdf and read by drawReceipt as the target that the receipt bytes are
     * written to.
     */
    File pdfFile;
    File receiptDir;
    PdfDocument pdfDocument;
    Context context;

    float totalSend = 0;
    float totalFee = 0;
    float totalBalance = 0;
    float totalCharge = 0;

    /**
     * Only used to build the path of tempPdfFile; this directory itself is never created.
     */
    File tempReceiptDir;
    File tempPdfFile;
    /**
     * Notified after each filter result is published so the host can react to the changed row set.
     */
    OnDataChangedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder creates only TransactionViewHolder instances.
        TransactionViewHolder rowPos = (TransactionViewHolder) holder;
        bindRow(rowPos, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Called from publishResults once the filtered rows are in place.
     */
    public interface OnDataChangedListener {
        public void onDataChanged();
    }

    /**
     * Both list fields start as the same reference, so changes the caller makes to itemDetails
     * show in both until a filter replaces displayedItems.
     */
    public SendMoneyToBankReportAdapter(ArrayList<TransactionItem> itemDetails, Context context, SendMoneyToBankReportAdapter.OnDataChangedListener listener) {
        this.displayedItems = itemDetails;
        this.allItems = itemDetails;
        this.context = context;
        this.listener = listener;
    }

    public TransactionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        View lastTransactionView = inflater.inflate(R.layout.row_item_sendmoney_report, parent, false);
        return new TransactionViewHolder(lastTransactionView);

    }

    public void bindRow(TransactionViewHolder transactionViewHolder, int position) {
        // The position indexes the current, possibly filtered, list rather than allItems.
        final TransactionItem itemDetails = displayedItems.get(position);
        DecimalFormat df = new DecimalFormat("##.00");
        try {
            transactionViewHolder.amountText.setText(AppUtils2.formatAmountPlain(itemDetails.getAmount(), context));

            transactionViewHolder.balanceText.setText(AppUtils2.formatAmountPlain(itemDetails.getBalance(), context));

            // Expects the formatted date to contain a double space, for example "Mon 01-Jan-2024
            // 13:05", which becomes date on line one and time on line two; without it, date[1]
            // throws and the catch below skips binding the remaining fields.
            String date[] = DateFormatter.getInstance().format(itemDetails.getDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS).split("  ");
            String time = date[0] + "\n" + date[1];

            transactionViewHolder.dateText.setText(time);

            transactionViewHolder.transactionIdText.setText(itemDetails.getTransactionId());

            transactionViewHolder.branchText.setText(itemDetails.getBranchName());
            transactionViewHolder.accountTypeText.setText(getAccountTypeName(itemDetails.getAccountType().trim()));

            transactionViewHolder.bankText.setText(itemDetails.getBankName());
            // A missing receiver name, whether null, empty or the literal text "null" in any case,
            // is shown as a placeholder instead.
            transactionViewHolder.recNameText.setText(itemDetails.getReceiverName() == null || itemDetails.getReceiverName().equalsIgnoreCase("") || itemDetails.getReceiverName().equalsIgnoreCase("null") ? "xxxxxxx" : AppUtils2.translateComma(itemDetails.getReceiverName()));

            // Account numbers may hold two parts joined by "&"; "123&456" is shown as "123" and
            // "456" on separate lines, and any third part is not shown.
            String[] splitAccount = itemDetails.getAccountNumber().split("&");
            String accountNo = itemDetails.getAccountNumber();
            if (splitAccount.length > 1) {
                String tempAccount = splitAccount[0] + "\n" + splitAccount[1];
                transactionViewHolder.accountNumberText.setText(tempAccount);
            } else {
                transactionViewHolder.accountNumberText.setText(accountNo);
            }

            transactionViewHolder.commentText.setText(itemDetails.getComment());

            // Only the text before the first ";" goes on the receipt, so "rent;ref" prints "rent",
            // while the row above shows the whole comment.
            String comment[] = itemDetails.getComment().split(";");
            String commentString = "";

            if (comment.length > 1) {
                commentString = comment[0];
            } else {
                commentString = itemDetails.getComment();
            }
            // The anonymous click listener can only capture an effectively final variable, hence
            // this copy.
            final String finalCommentString = commentString;

            // A recycled holder gets a new listener on every bind, so the click always uses the
            // item currently shown in that row.
            transactionViewHolder.pdfIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When PDFs are not supported the tap does nothing.
                    if (AppUtils2.checkPdfSupport()) {
                        createReceiptPdf(
                                AppUtils2.translateComma(itemDetails.getReceiverName()),
                                itemDetails.getBankName(),
                                itemDetails.getBranchName(),
                                itemDetails.getAccountNumber(),
                                getAccountTypeName(itemDetails.getAccountType().trim()),
                                itemDetails.getTransactionId(),
                                DateFormatter.getInstance().format(itemDetails.getDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A),
                                AppUtils2.translateComma(finalCommentString),
                                itemDetails.getAmount(),
                                AppUtils2.translateComma(itemDetails.getReferenceNo())

                        );
                    }
                }
            });
        } catch (Exception ex) {
            // Any failure while binding leaves the remaining views of the row with whatever they
            // held before.
            Log.e("Exception", ex.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        System.out.println("getItemCount Size : " + displayedItems.size());
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every call returns the same ItemFilter.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }


    class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Filter runs performFiltering on a worker thread and publishResults on the main
            // thread.
            FilterResults results = new FilterResults();

            //If there's nothing to filter on, return the original data for your list
            if (constraint == null || constraint.length() <= 0) {
                // An empty or null constraint restores the full list by handing back allItems
                // itself.
                results.values = allItems;
                results.count = allItems.size();
            } else {
                ArrayList<TransactionItem> filterData = new ArrayList<>();

                TransactionItem filterableString;

                for (int i = 0; i < allItems.size(); i++) {
                    filterableString = allItems.get(i);


                    // Matching is a case-insensitive substring test on three fields; the query
                    // "45" keeps an item whose amount is "1450".
                    if (filterableString.getAmount().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            filterableString.getTransactionId().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            filterableString.getAccountNumber().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterData.add(filterableString);
                    }
                }

                // Stored here as well as returned, so filteredList mirrors the last narrowed
                // result.
                filteredList = filterData;

                results.count = filterData.size();
                results.values = filterData;

                // An empty match still publishes an empty list, so the view clears as well as
                // showing the toast.
                if (filterData.size() == 0) {
                    AppUtils2.showCustomToast(context, R.string.no_record_found);
                }

            }

            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping the reference and then calling notifyDataSetChanged keeps getItemCount and
            // bindRow consistent with the new list.
            displayedItems = (ArrayList<TransactionItem>) results.values;
            notifyDataSetChanged();
            listener.onDataChanged();
        }

    }

    /**
     * Caches the row's view lookups so bindRow does not search the layout on each bind.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder {
        CustomTextView amountText;
        CustomTextView dateText;
        CustomTextView balanceText;
        CustomTextView commentText;
        CustomTextView transactionIdText;
        CustomTextView recNameText;
        CustomTextView accountNumberText;
        CustomTextView bankText;
        CustomTextView branchText;
        CustomTextView accountTypeText;

        ImageView pdfIcon;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            this.amountText = (CustomTextView) itemView.findViewById(R.id.send_amount);
            this.dateText = (CustomTextView) itemView.findViewById(R.id.send_date);
            this.transactionIdText = (CustomTextView) itemView.findViewById(R.id.transaction_id);
            this.balanceText = (CustomTextView) itemView.findViewById(R.id.send_balance);
            this.branchText = (CustomTextView) itemView.findViewById(R.id.branch_name);
            this.accountTypeText = (CustomTextView) itemView.findViewById(R.id.account_type);
            this.bankText = (CustomTextView) itemView.findViewById(R.id.bank_name);
            this.recNameText = (CustomTextView) itemView.findViewById(R.id.rec_name);
            this.accountNumberText = (CustomTextView) itemView.findViewById(R.id.account_number);
            this.commentText = (CustomTextView) itemView.findViewById(R.id.last_trasncation_textview_row_comment);
            this.pdfIcon = (ImageView) itemView.findViewById(R.id.pdf_icon_send);
        }
    }

    /**
     * Maps three-letter account codes to display names; any unrecognised code, including an empty
     * one, yields "-".
     */
    public String getAccountTypeName(String accountType){
        String account_type = "-";
        switch (accountType) {
            case "ACA":
                account_type = "Atm Card Account";
                break;
            case "CUR":
                account_type = "Current Account";
                break;
            case "CDA":
                account_type = "Call Deposit Account";
                break;
            case "SAV":
                account_type = "Savings Account";
                break;
        }
        return account_type;
    }

    private void createReceiptPdf(String recName, String bankName,String branch, String accountNumber, String accountType, String transitionNo, String datetime, String narration, String amount, String refNo) {
        try {
            // Receipts are written to a fixed folder under external storage, created on first use.
            receiptDir = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Send Money To Bank Receipt");
            tempReceiptDir = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Send Money To Bank Receipt1");

            if (!receiptDir.exists()) {
                receiptDir.mkdir();
                Log.i("Log", "Pdf Directory created");
            }

            // The file name is the folder name plus ".pdf", so every receipt overwrites the same
            // file.
            pdfFile = new File(receiptDir, receiptDir.getName() + ".pdf");
            // Concatenating the File with ".pdf" uses its path text, giving a file beside that
            // folder path rather than inside it.
            tempPdfFile = new File(tempReceiptDir + ".pdf");

            // Check whether file is exists and delete
            if (pdfFile.exists()) {
                pdfFile.delete();
                // Recreates the deleted file empty, leaving a fresh file at that path before
                // drawing.
                pdfFile.createNewFile();
            }

            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
                tempPdfFile.createNewFile();
            }

            // A new document per receipt; drawReceipt builds from this field, not from its own
            // parameter.
            pdfDocument = new PdfDocument();
            drawReceipt(pdfDocument, recName, bankName, branch, accountNumber, accountType, transitionNo, datetime, narration, amount, refNo);

            // The temp file is removed again once drawing has finished.
            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * context must be an Activity here, otherwise the cast throws ClassCastException.
     */
    public void shareFile(File file) {
        ShareUtils.shareFile((Activity) context, file.getAbsolutePath(), "application/pdf", "Report By,\nOK Android Application");
    }

    private String getLocalizedText(int id) {
        // Uses the "lang" preference, defaulting to "my", with "zh" falling back to "en"; a stored
        // "ZH" is lowercased to "zh" and so also yields English.
        return CommonUtils.getLocalizedString(context, id, AppPreferences.getInstance().getString("lang","my").toLowerCase().equalsIgnoreCase("zh")?"en":AppPreferences.getInstance().getString("lang","my").toLowerCase());
    }

    /**
     * Builds the send-money receipt PDF, writes it to the receipt file and shares it.
     */

    public void drawReceipt(PdfDocument pdfDocument, String receiverName, String bankName, String branchName, String accountNumber, String accountType, String transactionId, String dateTime, String comment,String amount, String refNumber) throws IOException {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        bm.compress(Bitmap.CompressFormat.PNG,10, stream);


        String branchTitle = "";
        String branchName1 = "";

        // A blank reference keeps the plain branch label; otherwise the branch and reference are
        // joined, so "Main" and "R12" give "Main & R12" under the combined label.
        if(refNumber.trim().equalsIgnoreCase("") || refNumber.trim().equalsIgnoreCase(" ")){
            branchTitle = getLocalizedText(R.string.branch_name);
            branchName1 = branchName.trim();
        }else{
            branchTitle = getLocalizedText(R.string.br_name);
            branchName1 = branchName.trim() + " & " + refNumber;
        }

        String bussName="";
        String usertype = AppPreferences.getInstance().getString("usertype","");
        // Users of type SUBSBR get no business name, and the matching row is left out below.
        if(!usertype.equals("SUBSBR")){
            bussName= AppPreferences.getInstance().getString("BusinessName","");
        }
        ArrayList<PdfReportSection> reportSects = new ArrayList<PdfReportSection>();
        ArrayList<PdfReportSection.ReceiptRow> rows = new ArrayList<PdfReportSection.ReceiptRow>();
        PdfReportSection section = new PdfReportSection();
        section.setTitle("\n Send Money To Bank Receipt \n");
        section.setSubtitle("");

        section.setAmountLabel(getLocalizedText(R.string.amount));
        // The amount is formatted to two decimal places and labelled in MMK.
        section.setAmount(AppUtils2.formatAmount(amount, 2) + " MMK");

        PdfReportSection.ReceiptRow row1 = new PdfReportSection.ReceiptRow();
        row1.setLabel(getLocalizedText(R.string.receivername));
        row1.setValue(AppUtils2.translateDigitsPair(receiverName.trim()));

        PdfReportSection.ReceiptRow row2 = new PdfReportSection.ReceiptRow();
        row2.setLabel(getLocalizedText(R.string.sendmoneybank_name));
        row2.setValue(AppUtils2.translateComma(bankName.trim()));

        PdfReportSection.ReceiptRow row3 = new PdfReportSection.ReceiptRow();
        row3.setLabel(branchTitle);
        row3.setValue(AppUtils2.translateComma(branchName1));

        PdfReportSection.ReceiptRow row4 = new PdfReportSection.ReceiptRow();
        row4.setLabel(getLocalizedText(R.string.receiver_acc_number));
        row4.setValue(accountNumber);

        PdfReportSection.ReceiptRow row5 = new PdfReportSection.ReceiptRow();
        row5.setLabel(getLocalizedText(R.string.recei_account_type));
        row5.setValue(accountType);

        PdfReportSection.ReceiptRow row7 = new PdfReportSection.ReceiptRow();
        row7.setLabel(getLocalizedText(R.string.transId));
        row7.setValue(transactionId);

        PdfReportSection.ReceiptRow row8 = new PdfReportSection.ReceiptRow();
        row8.setLabel(getLocalizedText(R.string.datetime));
        row8.setValue(dateTime);


        PdfReportSection.ReceiptRow row6 = new PdfReportSection.ReceiptRow();
        row6.setLabel(getLocalizedText(R.string.r_bussiness_name));
        row6.setValue(AppUtils2.translateComma(bussName.toUpperCase()));

        // When present, the business name row is placed first on the receipt.
        if(!usertype.equals("SUBSBR")) {
            rows.add(row6);
        }

        // The order of these add calls, not the row variable names, decides the line order on the
        // receipt.
        rows.add(row1);
        rows.add(row2);
        rows.add(row3);
        rows.add(row4);
        rows.add(row5);
        rows.add(row7);
        rows.add(row8);

        section.setRows(rows);
        reportSects.add(section);
        // The builder draws onto the document that createReceiptPdf stored in the field.
        ReceiptPdfBuilder builder = new ReceiptPdfBuilder(context, reportSects, this.pdfDocument);

        PdfDocument builtDocument = builder.build();

        // A null result is treated as the platform not supporting PDF generation, as the toast in
        // the else branch says.
        if (builtDocument != null) {
            this.pdfDocument = builtDocument;

            File file = pdfFile;
            try {
                String targetPdf = file.toString();
                // try-with-resources closes the output stream before the document is closed and
                // the file shared.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    this.pdfDocument.writeTo(outputStream);
                }
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + targetPdf);
            } catch (IOException e) {
                e.printStackTrace();
                this.pdfDocument.close();
                AppUtils2.showCenterToast(context, context.getString(R.string.receipt_not));
                return;
            }

            // Closing releases the document's resources; the written file stays and is shared
            // next.
            this.pdfDocument.close();
            shareFile(file);
        } else {
            AppUtils2.showCenterToast(context, "Generate PDF is not available for your android version.");
        }

    }
}
