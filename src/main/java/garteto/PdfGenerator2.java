package garteto;

import java.io.File;

/** Holds the callback PdfLayoutBuilder.generatePdf reports to. */
public class PdfGenerator2 {

    public interface PdfCallback {
        /** The PDF was written; file is the path given to generatePdf. */
        void pdfGenerationSuccess(File file);

        void pdfGenerationFailure(Exception exception);
    }
}
