package garteto;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One receipt block for ReceiptPdfBuilder: optional logo, title, header, subtitle and description,
 * the amount line(s), the label/value rows and an optional QR image and footer.
 */
public class PdfReportSection {

    private String title;
    private String header;
    private String subtitle;
    private String description;
    private String footer;
    private Bitmap logo;
    private Bitmap qrBitmap;
    private final List<String> amountLabels = new ArrayList<>();
    private final List<String> amounts = new ArrayList<>();
    private List<ReceiptRow> rows = new ArrayList<>();

    public static class ReceiptRow {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public Bitmap getQrBitmap() {
        return qrBitmap;
    }

    public void setQrBitmap(Bitmap qrBitmap) {
        this.qrBitmap = qrBitmap;
    }

    /** The single amount label; replaces any added before. */
    public void setAmountLabel(String label) {
        amountLabels.clear();
        amountLabels.add(label);
    }

    /** The single amount; replaces any added before. */
    public void setAmount(String amount) {
        amounts.clear();
        amounts.add(amount);
    }

    public void addAmountTitle(String label) {
        amountLabels.add(label);
    }

    public void addAmountValue(String amount) {
        amounts.add(amount);
    }

    public List<String> getAmountLabels() {
        return amountLabels;
    }

    public List<String> getAmounts() {
        return amounts;
    }

    public List<ReceiptRow> getRows() {
        return rows;
    }

    public void setRows(List<ReceiptRow> rows) {
        this.rows = rows;
    }
}
