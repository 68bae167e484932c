package garteto;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.melvivia.digitalkyats.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks before sharing the cash in / cash out rows on screen as one PDF: a section per row, headed
 * by the date range, type filter and period the rows were chosen with.
 */
public class ShareReportDialog extends AlertDialog.Builder {

    private final Activity activity;
    private final List<TransactionResponse.Transaction> items;
    private final String dateRange, filter, period;

    public ShareReportDialog(Activity activity, List<TransactionResponse.Transaction> items, String dateRange, String filter, String period) {
        super(activity);
        this.activity = activity;
        this.items = items;
        this.dateRange = dateRange;
        this.filter = filter;
        this.period = period;
        setTitle(R.string.share);
        setMessage(filter + "\n" + period + (dateRange == null ? "" : "\n" + dateRange));
        setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share();
            }
        });
        setNegativeButton(R.string.cancel, null);
    }

    private void share() {
        String[] labels = {"Transaction ID", "Mobile Number", "Type", "Amount", "Commission", "Date & Time"};
        ArrayList<PdfReportSection> sections = new ArrayList<>();
        for (TransactionResponse.Transaction transaction : items) {
            List<String> values = new CashInOutReceipt(transaction, activity).buildRowValues(transaction, true);
            ArrayList<PdfReportSection.ReceiptRow> rows = new ArrayList<>();
            for (int i = 0; i < labels.length && i < values.size(); i++) {
                PdfReportSection.ReceiptRow row = new PdfReportSection.ReceiptRow();
                row.setLabel(labels[i]);
                row.setValue(values.get(i));
                rows.add(row);
            }
            PdfReportSection section = new PdfReportSection();
            section.setTitle(filter);
            section.setHeader(period);
            section.setSubtitle(dateRange == null ? "" : dateRange);
            section.setRows(rows);
            sections.add(section);
        }
        PdfDocument document = new ReceiptPdfBuilder(activity, sections, null).build();
        if (document == null) {
            AppUtils2.showCenterToast(activity, "Generate PDF is not available for your android version.");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/OK$/CASHINOUT");
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, "CASH_INOUT_REPORT.pdf");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            document.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
            document.close();
            return;
        }
        document.close();
        ShareUtils.shareFile(activity, file.getAbsolutePath(), "application/pdf", "Report By,\nOK Android Application");
    }
}
