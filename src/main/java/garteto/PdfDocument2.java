package garteto;

import java.util.ArrayList;
import java.util.List;

/**
 * One report for PdfLayoutBuilder: title and subtitle, the account rows (all of them, and the left and
 * right columns they are shown in), the filter parameters, and a table of header names and rows, each
 * row a PdfReportCell whose child cells are the columns.
 */
public class PdfDocument2 {

    private String title;
    private String subtitle;
    private List<PdfInfoRow> infoRows = new ArrayList<>();
    private List<PdfInfoRow> leftInfoRows = new ArrayList<>();
    private List<PdfInfoRow> rightInfoRows = new ArrayList<>();
    private List<ReportField> parameters = new ArrayList<>();
    private List<String> tableHeaders = new ArrayList<>();
    private List<PdfReportCell> tableRows = new ArrayList<>();

    /** A label/value line of the account details. */
    public static class PdfInfoRow {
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

    /** A filter the report was made with, by name and chosen value. */
    public static class ReportField {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** A table cell (text), or a table row (cells). */
    public static class PdfReportCell {
        private String text;
        private List<PdfReportCell> cells = new ArrayList<>();

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<PdfReportCell> getCells() {
            return cells;
        }

        public void setCells(List<PdfReportCell> cells) {
            this.cells = cells;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<PdfInfoRow> getInfoRows() {
        return infoRows;
    }

    public void setInfoRows(List<PdfInfoRow> infoRows) {
        this.infoRows = infoRows;
    }

    public List<PdfInfoRow> getLeftInfoRows() {
        return leftInfoRows;
    }

    public void setLeftInfoRows(List<PdfInfoRow> leftInfoRows) {
        this.leftInfoRows = leftInfoRows;
    }

    public List<PdfInfoRow> getRightInfoRows() {
        return rightInfoRows;
    }

    public void setRightInfoRows(List<PdfInfoRow> rightInfoRows) {
        this.rightInfoRows = rightInfoRows;
    }

    public List<ReportField> getParameters() {
        return parameters;
    }

    public void setParameters(List<ReportField> parameters) {
        this.parameters = parameters;
    }

    public List<String> getTableHeaders() {
        return tableHeaders;
    }

    public void setTableHeaders(List<String> tableHeaders) {
        this.tableHeaders = tableHeaders;
    }

    public List<PdfReportCell> getTableRows() {
        return tableRows;
    }

    public void setTableRows(List<PdfReportCell> tableRows) {
        this.tableRows = tableRows;
    }
}
