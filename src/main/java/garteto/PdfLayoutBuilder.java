package garteto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes PdfDocument2 reports as text onto landscape A4 pages of an android.graphics.pdf.PdfDocument:
 * the centred title and subtitle, the filter parameters, the account rows in a left and a right column
 * (the full list in one column when neither is set), then the table, one line of cells per row,
 * continued on new pages under a repeated header. Each report starts on a new page. The file is
 * written to the given path, then the callback is told on the calling thread.
 */
public class PdfLayoutBuilder {

    private static final int PAGE_WIDTH = 842;
    private static final int PAGE_HEIGHT = 595;
    private static final int MARGIN = 30;
    private static final int LINE = 13;
    private static final int PADDING = 3;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private PdfDocument document;
    private PdfDocument.Page page;
    private int pageNumber;
    private float y;

    public PdfLayoutBuilder(Context context) {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(9);
        boldPaint.setColor(Color.BLACK);
        boldPaint.setTextSize(9);
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(16);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void generatePdf(String path, List<PdfDocument2> reports, Context context, PdfCallback callback) {
        File file = new File(path);
        document = new PdfDocument();
        pageNumber = 0;
        try {
            for (PdfDocument2 report : reports) {
                drawReport(report);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
        } catch (Exception e) {
            callback.pdfGenerationFailure(e);
            return;
        } finally {
            if (page != null) {
                document.finishPage(page);
                page = null;
            }
            document.close();
        }
        callback.pdfGenerationSuccess(file);
    }

    private void drawReport(PdfDocument2 report) {
        startPage();
        for (String line : lines(report.getTitle())) {
            drawCentered(line, titlePaint, 20);
        }
        for (String line : lines(report.getSubtitle())) {
            drawCentered(line, boldPaint, LINE);
        }
        if (report.getParameters() != null) {
            for (PdfDocument2.ReportField field : report.getParameters()) {
                ensureSpace(infoLines(PAGE_WIDTH - 2f * MARGIN, field.getName(), field.getValue()) * LINE);
                y += drawInfo(MARGIN, PAGE_WIDTH - 2f * MARGIN, field.getName(), field.getValue()) * LINE;
            }
        }
        y += LINE;
        List<PdfDocument2.PdfInfoRow> left = report.getLeftInfoRows();
        List<PdfDocument2.PdfInfoRow> right = report.getRightInfoRows();
        if ((left == null || left.isEmpty()) && (right == null || right.isEmpty())) {
            left = report.getInfoRows();
            right = null;
        }
        int count = Math.max(left == null ? 0 : left.size(), right == null ? 0 : right.size());
        float column = PAGE_WIDTH / 2f - MARGIN;
        for (int i = 0; i < count; i++) {
            int needed = 2;
            if (left != null && i < left.size()) {
                needed = Math.max(needed, infoLines(column - MARGIN, left.get(i).getLabel(), left.get(i).getValue()));
            }
            if (right != null && i < right.size()) {
                needed = Math.max(needed, infoLines(column, right.get(i).getLabel(), right.get(i).getValue()));
            }
            ensureSpace(needed * LINE);
            int height = 1;
            if (left != null && i < left.size()) {
                height = drawInfo(MARGIN, column - MARGIN, left.get(i).getLabel(), left.get(i).getValue());
            }
            if (right != null && i < right.size()) {
                height = Math.max(height, drawInfo(PAGE_WIDTH / 2f, column, right.get(i).getLabel(), right.get(i).getValue()));
            }
            y += height * LINE;
        }
        y += LINE;
        drawTable(report.getTableHeaders(), report.getTableRows());
        document.finishPage(page);
        page = null;
    }

    private void drawTable(List<String> headers, List<PdfDocument2.PdfReportCell> rows) {
        int columns = headers == null ? 0 : headers.size();
        if (rows != null) {
            for (PdfDocument2.PdfReportCell row : rows) {
                columns = Math.max(columns, row.getCells() == null ? 0 : row.getCells().size());
            }
        }
        if (columns == 0) {
            return;
        }
        float width = (PAGE_WIDTH - 2f * MARGIN) / columns;
        List<String> header = headers == null ? new ArrayList<String>() : headers;
        drawRow(header, width, boldPaint, header);
        if (rows == null) {
            return;
        }
        for (PdfDocument2.PdfReportCell row : rows) {
            List<String> texts = new ArrayList<>();
            if (row.getCells() != null) {
                for (PdfDocument2.PdfReportCell cell : row.getCells()) {
                    texts.add(cell.getText());
                }
            }
            drawRow(texts, width, textPaint, header);
        }
    }

    /** One table line; it moves to a new page, under the header again, when it does not fit. */
    private void drawRow(List<String> texts, float width, Paint paint, List<String> header) {
        List<List<String>> cellLines = new ArrayList<>();
        int height = 1;
        for (String text : texts) {
            List<String> wrapped = wrap(text, paint, width - 2 * PADDING);
            cellLines.add(wrapped);
            height = Math.max(height, wrapped.size());
        }
        float rowHeight = height * LINE + 2 * PADDING;
        if (y + rowHeight > PAGE_HEIGHT - MARGIN) {
            document.finishPage(page);
            startPage();
            if (texts != header) {
                drawRow(header, width, boldPaint, header);
            }
        }
        Canvas canvas = page.getCanvas();
        for (int c = 0; c < cellLines.size(); c++) {
            float x = MARGIN + c * width;
            canvas.drawRect(x, y, x + width, y + rowHeight, linePaint);
            float lineY = y + PADDING;
            for (String line : cellLines.get(c)) {
                lineY += LINE;
                canvas.drawText(line, x + PADDING, lineY - 3, paint);
            }
        }
        y += rowHeight;
    }

    /** Splits text at its line breaks and wherever a line is wider than width. */
    private List<String> wrap(String text, Paint paint, float width) {
        List<String> out = new ArrayList<>();
        for (String line : lines(text)) {
            while (line.length() > 0) {
                int n = paint.breakText(line, true, width, null);
                if (n <= 0) {
                    n = 1;
                }
                if (n < line.length()) {
                    int space = line.lastIndexOf(' ', n);
                    if (space > 0) {
                        n = space + 1;
                    }
                }
                out.add(line.substring(0, n).trim());
                line = line.substring(n);
            }
        }
        // Trailing blank lines only pad headers such as "Transaction ID\n\n" to the same height.
        while (!out.isEmpty() && out.get(out.size() - 1).isEmpty()) {
            out.remove(out.size() - 1);
        }
        return out;
    }

    private static List<String> lines(String text) {
        List<String> out = new ArrayList<>();
        if (text != null) {
            for (String line : text.split("\n", -1)) {
                out.add(line);
            }
        }
        return out;
    }

    private void startPage() {
        page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, ++pageNumber).create());
        y = MARGIN;
    }

    private void ensureSpace(float height) {
        if (y + height > PAGE_HEIGHT - MARGIN) {
            document.finishPage(page);
            startPage();
        }
    }

    private void drawCentered(String text, Paint paint, int lineHeight) {
        ensureSpace(lineHeight);
        y += lineHeight;
        if (!TextUtils.isEmpty(text)) {
            page.getCanvas().drawText(text.trim(), (PAGE_WIDTH - paint.measureText(text.trim())) / 2f, y, paint);
        }
    }

    /** The number of lines drawInfo uses for "label : value" within width. */
    private int infoLines(float width, String label, String value) {
        String name = (label == null ? "" : label.trim()) + " : ";
        return Math.max(1, wrap(value, textPaint, Math.max(width - boldPaint.measureText(name), LINE)).size());
    }

    /** Draws "label : value" within width, the value wrapped; returns the number of lines used. */
    private int drawInfo(float x, float width, String label, String value) {
        Canvas canvas = page.getCanvas();
        String name = (label == null ? "" : label.trim()) + " : ";
        float nameWidth = boldPaint.measureText(name);
        canvas.drawText(name, x, y + LINE, boldPaint);
        List<String> valueLines = wrap(value, textPaint, Math.max(width - nameWidth, LINE));
        for (int i = 0; i < valueLines.size(); i++) {
            canvas.drawText(valueLines.get(i), x + nameWidth, y + (i + 1) * LINE, textPaint);
        }
        return Math.max(1, valueLines.size());
    }

    /** The callback generatePdf reports to. */
    public interface PdfCallback {
        /** The PDF was written; file is the path given to generatePdf. */
        void pdfGenerationSuccess(File file);

        void pdfGenerationFailure(Exception exception);
    }
}
