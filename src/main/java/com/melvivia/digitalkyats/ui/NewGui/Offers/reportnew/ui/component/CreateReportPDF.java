/*
 * Turns a DetailsModel into a one-section PDF receipt on external storage and hands the file to
 * the share sheet. createPDFshare builds a PdfReportSection with the page title, a logo, one row
 * per title/value pair and a list of amount lines. ReceiptPdfBuilder then draws the section into a
 * PdfDocument, which is written to a timestamped file and shared. The path is kept in mPath, so
 * later calls on the same instance share the existing file instead of rebuilding it. Each failure
 * clears mPath, so the next call starts over.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.util.Log;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.PromotionTypeOffers;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.DetailsModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.ShareUtils;
import garteto.ReceiptPdfBuilder;
import garteto.PdfReportSection;

public class CreateReportPDF {
    DetailsModel mDetailsModel;
    Activity mActivity;
    /**
     * Empty means no file has been written yet; otherwise it holds the path of the PDF already
     * shared.
     */
    private String mPath = "";
    private final float mTextSize;
    PdfDocument pdfDocument;
    OffersModel offerModel;

    public CreateReportPDF(Activity context, DetailsModel detailsModel) {
        this.mActivity = context;
        this.mDetailsModel = detailsModel;
        mTextSize = mActivity.getResources().getDimension(R.dimen.text_size);
    }

    /**
     * offerModel is set before any check, so it holds the latest argument even when the call
     * returns early.
     */
    public void createPDFshare(OffersModel offersModel) throws Exception {
        this.offerModel = offersModel;

        if (mDetailsModel == null || offersModel == null) {
            AppUtils2.showExportMessage((Context) mActivity, "Cannot Create PDF");
            return;
        }

        // Reuses the stored file even if offersModel differs from the one the file was built with.
        if (mPath != null && mPath.length() > 0) {
            // IF already created
            shareImage(mPath);
            return;
        } else {
            ArrayList<PdfReportSection> sectionList = new ArrayList<>();
            ArrayList<PdfReportSection.ReceiptRow> dataListing = new ArrayList<>();

            PdfReportSection section = new PdfReportSection();
            section.setTitle(mDetailsModel.getPageTitle());
            // The cast requires the logo drawable to be a bitmap drawable.
            Bitmap logo = ((BitmapDrawable) mActivity.getResources().getDrawable(R.drawable.ok_icon)).getBitmap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            logo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            section.setLogo(logo);

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAMPLEWALLET_PDF";
            File pdfFolder = new File(path);
            if (!pdfFolder.exists() && !pdfFolder.mkdirs()) {
                pdfFolder.mkdir();

            }
            pdfDocument = new PdfDocument();
            // Each build gets a new name from the current time in milliseconds, so earlier exports
            // are not overwritten.
            mPath = pdfFolder + File.separator + System.currentTimeMillis() + ".pdf";
            String[] title = mDetailsModel.getTitle();
            Object[] values = mDetailsModel.getValue();
            // title[i] is paired with values[i], so values needs at least as many entries as
            // title. The "" + turns a null value into the text null.
            for (int i = 0; i < title.length; i++) {
                PdfReportSection.ReceiptRow data = new PdfReportSection.ReceiptRow();
                data.setLabel(title[i]);

                data.setValue("" + values[i]);
                dataListing.add(data);
            }


            // if Type Free
            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()) {
                String[] amountTitles = mDetailsModel.getAmountTitle();
                Object[] amountValues = mDetailsModel.getAmountValues();
                if (offersModel != null && offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()) {
                    amountTitles = OfferUtils.getAmountTitlesForFree(mActivity, "");
                    amountValues = OfferUtils.getAmountValuesForFree(mDetailsModel.getAmountValues()[3].toString());
                }
                // Assumes amountValues is at least as long as amountTitles.
                for (int i = 0; i < amountTitles.length; i++) {
                    section.addAmountTitle(amountTitles[i]);
                    section.addAmountValue(amountValues[i].toString());
                }
            } else {
                String[] amountTitles = mDetailsModel.getAmountTitle();
                Object[] amountValues = mDetailsModel.getAmountValues();
                for (int i = 0; i < amountTitles.length; i++) {
                    // An entry with an empty title is dropped together with its value, which keeps
                    // titles and values aligned.
                    if (!amountTitles[i].isEmpty()) {
                        section.addAmountTitle(amountTitles[i]);
                        section.addAmountValue(amountValues[i] + "".toString());
                    }
                }
            }

            section.setRows(dataListing);


            sectionList.add(section);

            // The builder draws into the passed PdfDocument and returns it. A null result is
            // reported as an unsupported Android version.
            PdfDocument document = new ReceiptPdfBuilder(mActivity, sectionList, pdfDocument).build();
            if (document != null) {
                pdfDocument = document;
                String filePath = mPath.toString();
                // On a write failure the document is closed and mPath is cleared, so a retry
                // builds a fresh file.
                try (FileOutputStream outputStream = new FileOutputStream(mPath)) {
                    pdfDocument.writeTo(outputStream);
                    Log.d("ez_Receipt", "The external pdf file should be stored at: " + filePath);
                } catch (IOException ex) {
                    Log.e("ez_Receipt", "Could not write pdf file: " + filePath, ex);
                    pdfDocument.close();
                    mPath = "";
                    AppUtils2.showExportMessage((Context) mActivity, "Cannot Create PDF");
                    return;
                }

                // close the document
                pdfDocument.close();
                shareImage(mPath);
                return;
            }

            mPath = "";
            AppUtils2.showExportMessage((Context) mActivity, "Generate PDF" + " is not available for your android version.");
        }
    }

    private void shareImage(String filePath) {
        ShareUtils.shareFile(mActivity, filePath, "application/pdf", "");
    }
}
