/*
 * Builds a dialog that offers Excel or PDF export of a list of offer-detail rows. listener() wires
 * both buttons: a non-empty list is exported, an empty one shows a toast, and every click
 * dismisses the dialog. For Excel, the offer's amount type picks one column family, and both the
 * header titles and the per-row values come from that family in OfferUtils. The rows and offer are
 * stored at construction, so the list the caller passes is the one read at click time.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.PromotionTypeOffers;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.ExportExcel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.ExportPDF;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.AppUtils2;

public class DownloadDialog {
    private Dialog mDialog;
    private Activity mActivity;
    private ExportPDF exportPDF;
    private float mTextSize;
    private String toDate = "";
    private String fromDate = "";
    private List<OfferDetailsNewModel> model;
    private OffersModel offersModel;

    public DownloadDialog(Activity mActivity,List<OfferDetailsNewModel> model,String toDate,String fromDate,OffersModel offersModel){
        this.mActivity= mActivity;
        this.model= model;
        this.toDate= toDate;
        this.fromDate= fromDate;
        this.offersModel = offersModel;
        // getDimension returns the size already converted to pixels for the current display.
        mTextSize = mActivity.getResources().getDimension(R.dimen.text_size);
    }

    /**
     * The content view must be set before listener(), which looks up the buttons in it; the caller
     * shows the returned dialog.
     */
    public Dialog init(){
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(R.layout.dialog_download_pdf);

        listener();
        return mDialog;
    }

    void listener(){
        mDialog.findViewById(R.id.tv_downloadExcel).setOnClickListener(v -> {
            // The size check keeps both exports from running on an empty list.
            if(model.size()>0) {
                exportExcel();
            }else {
                AppUtils2.showCenterToast(mActivity, "No Data To Share");
            }
            // Dismissal happens on both paths, so the dialog closes even when nothing is exported.
            mDialog.dismiss();
        });
        mDialog.findViewById(R.id.tv_downloadPDF).setOnClickListener(v -> {
            // Any exception from the PDF path is printed and swallowed, and the dialog is still
            // dismissed below.
            try {
                if(model.size()>0) {
                    sharePDF();

                }else {
                    AppUtils2.showCenterToast(mActivity, "No Data To Share");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mDialog.dismiss();
        });
    }

    private String getString(int id){
        return mActivity.getString(id);
    }

    private String getText(int id){
        return mActivity.getString(id);
    }

    void sharePDF(){
    }

    /**
     * Configures an ExportExcel with its folder and file name, the activity, the headers and one
     * row per item, and calls createFile as the final step.
     */
    void exportExcel(){
        ExportExcel exportExcel = new ExportExcel();
        exportExcel.setFolderName("Offer_Report_Excel");
        exportExcel.setFileName("Offer_Excel");
        exportExcel.init(mActivity);
        exportExcel.setHeaders(getExcelHeaders());
        exportExcel.setDetails(getExcelDetails());
        exportExcel.createFile();
    }

    List<String> getExcelHeaders(){
        // The flag is read from the first row alone and used for every column; an empty list gives
        // false without touching get(0).
        boolean superAdminFlag = model.size()>0 && model.get(0).isSuperAdminFlag();
        // The stored amount type is compared with enum ordinals, so its int value must follow
        // PromotionTypeOffers declaration order. FIXED and PERCENTAGE of the same kind share one
        // title set, and any unmatched value falls through to the generic titles.
        if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE.ordinal()){
            return  Arrays.asList(OfferUtils.getExcelDescTitlesForFree(superAdminFlag,mActivity));
        }else if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY.ordinal()){
            return  Arrays.asList(OfferUtils.getExcelDescTitlesForBuy(superAdminFlag,mActivity));
        }else if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE_FIXED.ordinal() || offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal()){
            return  Arrays.asList(OfferUtils.getExcelDescTitlesForFreeAmountAndPercentage(superAdminFlag,mActivity));
        }else if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY_FIXED.ordinal() || offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal()){
            return  Arrays.asList(OfferUtils.getExcelDescTitlesForBuyAmountAndPercentage(superAdminFlag,mActivity));
        }else {
            return Arrays.asList(OfferUtils.getExcelDescTitles(superAdminFlag, mActivity));
        }
    }

    /**
     * The branches match getExcelHeaders one for one, so each row uses the same column family as
     * the headers. A change to a branch in one method needs the same change in the other.
     */
    List<List<String>> getExcelDetails(){
        boolean superAdminFlag = model.size()>0 && model.get(0).isSuperAdminFlag();
        List<List<String>> details = new ArrayList<>();
        if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE.ordinal()) {
            // The loop variable shadows the field; inside each loop, model is a single row.
            for (OfferDetailsNewModel model : model) {
                details.add(Arrays.asList(OfferUtils.getExcelValuesForFree(superAdminFlag,model, true)));
            }
        }else if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY.ordinal()) {
            for (OfferDetailsNewModel model : model) {
                details.add(Arrays.asList(OfferUtils.getExcelValuesForBuy(superAdminFlag,model, true)));
            }
        }else if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE_FIXED.ordinal() || offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal()) {
            for (OfferDetailsNewModel model : model) {
                details.add(Arrays.asList(OfferUtils.getExcelValuesForFreeAmountAndPercentage(superAdminFlag,model, true)));
            }
        }else if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY_FIXED.ordinal() || offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal()) {
            for (OfferDetailsNewModel model : model) {
                details.add(Arrays.asList(OfferUtils.getExcelValuesForBuyAmountAndPercentage(superAdminFlag,model, true)));
            }
        }else {
            for (OfferDetailsNewModel model : model) {
                details.add(Arrays.asList(OfferUtils.getExcelValues(superAdminFlag,model, true)));
            }
        }
        // The result holds one list per row, in the order of the rows.
        return details;
    }

}
