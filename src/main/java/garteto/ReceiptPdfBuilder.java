package garteto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * Draws receipt sections as text onto A4 pages of an android.graphics.pdf.PdfDocument: logo,
 * centred title/header/subtitle/description, amount lines, then one label/value line per row and
 * the QR image and footer. A section that does not fit continues on a new page. build() returns
 * null below API 19, where PdfDocument does not exist; the caller writes and closes the document.
 */
public class ReceiptPdfBuilder {

    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 40;
    private static final int LINE = 22;
    private static final int IMAGE_SIZE = 140;

    private final List<PdfReportSection> sections;
    private PdfDocument document;

    private PdfDocument.Page page;
    private int pageNumber;
    private float y;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** document may be null; the pages are then added to a new one. context is not needed to draw. */
    public ReceiptPdfBuilder(Context context, List<PdfReportSection> sections, PdfDocument document) {
        this.sections = sections;
        this.document = document;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12);
        boldPaint.setColor(Color.BLACK);
        boldPaint.setTextSize(14);
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public PdfDocument build() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }
        if (document == null) {
            document = new PdfDocument();
        }
        for (PdfReportSection section : sections) {
            startPage();
            drawImage(section.getLogo());
            drawCentered(section.getTitle(), boldPaint);
            drawCentered(section.getHeader(), textPaint);
            drawCentered(section.getSubtitle(), textPaint);
            drawCentered(section.getDescription(), textPaint);
            List<String> labels = section.getAmountLabels();
            List<String> amounts = section.getAmounts();
            for (int i = 0; i < Math.max(labels.size(), amounts.size()); i++) {
                String label = i < labels.size() ? labels.get(i) : "";
                String amount = i < amounts.size() ? amounts.get(i) : "";
                drawCentered(TextUtils.isEmpty(label) ? amount : label + " " + amount, boldPaint);
            }
            y += LINE / 2f;
            if (section.getRows() != null) {
                for (PdfReportSection.ReceiptRow row : section.getRows()) {
                    drawRow(row.getLabel(), row.getValue());
                }
            }
            y += LINE / 2f;
            drawImage(section.getQrBitmap());
            drawCentered(section.getFooter(), textPaint);
            document.finishPage(page);
            page = null;
        }
        return document;
    }

    private void startPage() {
        PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, ++pageNumber).create();
        page = document.startPage(info);
        y = MARGIN;
    }

    /** Finishes the page and starts the next one when height more points do not fit. */
    private void ensureSpace(float height) {
        if (y + height > PAGE_HEIGHT - MARGIN) {
            document.finishPage(page);
            startPage();
        }
    }

    private void drawCentered(String text, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ensureSpace(LINE);
        Canvas canvas = page.getCanvas();
        y += LINE;
        canvas.drawText(text, (PAGE_WIDTH - paint.measureText(text)) / 2f, y, paint);
    }

    private void drawRow(String label, String value) {
        ensureSpace(LINE);
        Canvas canvas = page.getCanvas();
        y += LINE;
        canvas.drawText(label == null ? "" : label, MARGIN, y, textPaint);
        String text = value == null ? "" : value;
        canvas.drawText(text, PAGE_WIDTH - MARGIN - textPaint.measureText(text), y, textPaint);
    }

    private void drawImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ensureSpace(IMAGE_SIZE + LINE);
        int left = (PAGE_WIDTH - IMAGE_SIZE) / 2;
        int top = (int) y + LINE / 2;
        page.getCanvas().drawBitmap(bitmap, null, new Rect(left, top, left + IMAGE_SIZE, top + IMAGE_SIZE), null);
        y = top + IMAGE_SIZE;
    }
}
