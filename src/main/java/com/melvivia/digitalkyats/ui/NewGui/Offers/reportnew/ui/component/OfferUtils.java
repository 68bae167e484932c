/*
 * Builds the label arrays and value arrays that fill the offer report screens, PDF headers and
 * spreadsheet rows, and loads one chosen offer into the shared DetailsModel before opening the
 * account details screen. Each title method has a matching value method whose array has the same
 * length and order, so index i of one labels index i of the other. showDetails picks the variant
 * (plain, free, buy, or their amount and percentage forms) by comparing the offer's amount type
 * with PromotionTypeOffers ordinals. Labels come from string resources through getLocaleString,
 * which takes the language from AppPreferences and the context from CrashActivity, not from the
 * Activity passed in. Totals over a list of rows are summed as doubles, printed with two decimals
 * in the US locale and regrouped by convertNumberStringThousand, while percentages go through
 * percentOf in BigDecimal.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.PromotionTypeOffers;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.DetailsModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferSummaryModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OffersAccountDetailsActivity;
import com.melvivia.digitalkyats.ui.NewTransationDitails;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.ProfileStore;

/**
 * Holds only static methods and no fields, so each call works from its arguments plus the global
 * AppPreferences, ProfileStore and CrashActivity state it reads.
 */
public class OfferUtils {

    /**
     * Nine labels for one transaction in the default layout, paired by position with the nine
     * entries of getValues(float, Object). showDetails falls back to this pair when the amount
     * type matches none of the free or buy types.
     */
    static String[] getTitles(Activity a, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        // Each call reads the language preference again through getLocaleString, so a language
        // change shows the next time these arrays are built and needs no cache to be cleared.
        return new String[]{
                getLocaleString(R.string.offer_ok_account_name),
                getLocaleString(R.string.offer_ok_account_number),
                getLocaleString(R.string.total_bill_amount),
                getLocaleString(R.string.discount_amount),
                getLocaleString(R.string.offer_discount_percentage),
                getLocaleString(R.string.offer_total_net_received),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.date_time)};
    }

    /**
     * Eleven labels for free-quantity offers that also carry a discount amount or percentage. They
     * match getValuesForFreeAmountAndPercentage, with sale quantity and free quantity placed after
     * the discount percentage.
     */
    static String[] getTitlesForFreeAmountAndPercentage(Activity a, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new String[]{
                getLocaleString(R.string.offer_ok_account_name),
                getLocaleString(R.string.offer_ok_account_number),
                getLocaleString(R.string.total_bill_amount),
                getLocaleString(R.string.discount_amount),
                getLocaleString(R.string.offer_discount_percentage),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.free_quantity),
                getLocaleString(R.string.offer_total_net_received),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.date_time)};
    }

    /**
     * Ten labels for buy offers that carry a discount amount or percentage. This is the free
     * variant without the free-quantity row, and it matches getValuesForBuyAmountAndPercentage.
     */
    static String[] getTitlesForBuyAmountAndPercentage(Activity a, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new String[]{
                getLocaleString(R.string.offer_ok_account_name),
                getLocaleString(R.string.offer_ok_account_number),
                getLocaleString(R.string.total_bill_amount),
                getLocaleString(R.string.discount_amount),
                getLocaleString(R.string.offer_discount_percentage),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.offer_total_net_received),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.date_time)};
    }

    /**
     * Eight labels for plain free-quantity offers with no discount rows, matching getValuesForFree
     * position by position.
     */
    static String[] getTitlesForFree(Activity a, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new String[]{
                getLocaleString(R.string.offer_ok_account_name),
                getLocaleString(R.string.offer_ok_account_number),
                getLocaleString(R.string.total_bill_amount),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.free_quantity),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.date_time)};
    }

    /**
     * Seven labels for plain buy offers, showing only the sale quantity with no discount or free
     * rows, and matching getValuesForBuy.
     */
    static String[] getTitlesForBuy(Activity a, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new String[]{
                getLocaleString(R.string.offer_ok_account_name),
                getLocaleString(R.string.offer_ok_account_number),
                getLocaleString(R.string.total_bill_amount),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.date_time)};
    }

    /**
     * Row values for one transaction in the default layout. Amounts go through
     * AppUtils2.formatMmkAmount with the caller's text size and 0 as the last argument, which is
     * why the array is Object[] and not String[]. The transaction time is read with the
     * LOCALE_T_SSS input type and written as OUTPUT_DAY_TIME.
     */
    static Object[] getValues(float textSize, Object o) {
        // An argument of another type fails here with ClassCastException. A null passes the cast
        // and fails at the first getter instead.
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new Object[]{
                offerDetailsNewModel.getPrmotionUsedCustomerName(),
                offerDetailsNewModel.getPrmotionUsedMobileNumber(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalNetAmountTxt(), 0),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalDiscountAmountTxt(), 0),
                offerDetailsNewModel.getTotalPercentageAmountTxt(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalBillAmountTxt(), 0),
                offerDetailsNewModel.getPromotionName(),
                offerDetailsNewModel.getPromotionCode(),
                DateFormatter.getInstance().format(offerDetailsNewModel.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME)};
    }

    /**
     * Same shape as getValues, plus the selling and free quantity text after the percentage.
     * Adding or removing an entry here means doing the same in
     * getTitlesForFreeAmountAndPercentage; otherwise every later label shifts onto the wrong
     * value.
     */
    static Object[] getValuesForFreeAmountAndPercentage(float textSize, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new Object[]{
                offerDetailsNewModel.getPrmotionUsedCustomerName(),
                offerDetailsNewModel.getPrmotionUsedMobileNumber(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalNetAmountTxt(), 0),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalDiscountAmountTxt(), 0),
                offerDetailsNewModel.getTotalPercentageAmountTxt(),
                offerDetailsNewModel.getSellingQuantityTxt(),
                offerDetailsNewModel.getFreeQuantityTxt(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalBillAmountTxt(), 0),
                offerDetailsNewModel.getPromotionName(),
                offerDetailsNewModel.getPromotionCode(),
                DateFormatter.getInstance().format(offerDetailsNewModel.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME)};
    }

    /**
     * Buy counterpart of the free-with-discount values, with selling quantity only. It has ten
     * entries to match getTitlesForBuyAmountAndPercentage.
     */
    static Object[] getValuesForBuyAmountAndPercentage(float textSize, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new Object[]{
                offerDetailsNewModel.getPrmotionUsedCustomerName(),
                offerDetailsNewModel.getPrmotionUsedMobileNumber(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalNetAmountTxt(), 0),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalDiscountAmountTxt(), 0),
                offerDetailsNewModel.getTotalPercentageAmountTxt(),
                offerDetailsNewModel.getSellingQuantityTxt(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalBillAmountTxt(), 0),
                offerDetailsNewModel.getPromotionName(),
                offerDetailsNewModel.getPromotionCode(),
                DateFormatter.getInstance().format(offerDetailsNewModel.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME)};
    }

    /**
     * Eight entries for free offers. The quantities are the model's ready-made text and are not
     * formatted here; only the single amount goes through formatMmkAmount.
     */
    static Object[] getValuesForFree(float textSize, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new Object[]{
                offerDetailsNewModel.getPrmotionUsedCustomerName(),
                offerDetailsNewModel.getPrmotionUsedMobileNumber(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalNetAmountTxt(), 0),
                offerDetailsNewModel.getSellingQuantityTxt(),
                offerDetailsNewModel.getFreeQuantityTxt(),
                offerDetailsNewModel.getPromotionName(),
                offerDetailsNewModel.getPromotionCode(),
                DateFormatter.getInstance().format(offerDetailsNewModel.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME)};
    }

    /**
     * Seven entries for buy offers, matching getTitlesForBuy index for index. Only the first
     * amount is formatted.
     */
    static Object[] getValuesForBuy(float textSize, Object o) {
        OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

        return new Object[]{
                offerDetailsNewModel.getPrmotionUsedCustomerName(),
                offerDetailsNewModel.getPrmotionUsedMobileNumber(),
                AppUtils2.formatMmkAmount(textSize, offerDetailsNewModel.getTotalNetAmountTxt(), 0),
                offerDetailsNewModel.getSellingQuantityTxt(),
                offerDetailsNewModel.getPromotionName(),
                offerDetailsNewModel.getPromotionCode(),
                DateFormatter.getInstance().format(offerDetailsNewModel.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME)};
    }

    /**
     * Ten labels for a promotion summary: merchant counts, transaction count, amounts, promotion
     * name, code and date. They match getDescriptionValues.
     */
    static String[] getDescriptionTitles(Activity a) {
        return new String[]{
                getLocaleString(R.string.offer_number_of_adv_merchant),
                getLocaleString(R.string.offer_number_of_dummy_merchant),
                getLocaleString(R.string.offer_number_of_transaction),
                getLocaleString(R.string.offer_total_bill_amt),
                getLocaleString(R.string.discount_amount),
                getLocaleString(R.string.offer_discount_percentage),
                getLocaleString(R.string.offer_total_net_received),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.offer_date_time)};
    }

    /**
     * Summary values. Counts go in as the model returns them, and amounts are wrapped by
     * formatMmkAmount. The promotion date and time go in unchanged, unlike the per-transaction
     * rows, which reformat their time through DateFormatter.
     */
    static Object[] getDescriptionValues(float textSize, Object o) {
        OfferSummaryModel offerSummaryModel = (OfferSummaryModel) o;

        return new Object[]{
                offerSummaryModel.getNumberofAdvanceMerchantCount(),
                offerSummaryModel.getNumberofDummyMerchantCount(),
                offerSummaryModel.getmTotalTransaction(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalNetAmountTxt(), 0),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalDiscountAmountTxt(), 0),
                offerSummaryModel.getTotalPercentageAmountTxt(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalBillAmountTxt(), 0),
                offerSummaryModel.getPromotionName(),
                offerSummaryModel.getPromotionCode(),
                offerSummaryModel.getPromotionDateTime()};
    }

    /**
     * Twelve labels for free offers with an amount or percentage discount. showDetails uses this
     * layout for both TYPE_FREE_FIXED and TYPE_FREE_PERCENTAGE summaries.
     */
    static String[] getDescriptionTitlesForFreeAmountAndFixed(Activity a) {
        return new String[]{
                getLocaleString(R.string.offer_number_of_adv_merchant),
                getLocaleString(R.string.offer_number_of_dummy_merchant),
                getLocaleString(R.string.offer_number_of_transaction),
                getLocaleString(R.string.offer_total_bill_amt),
                getLocaleString(R.string.discount_amount),
                getLocaleString(R.string.offer_discount_percentage),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.free_quantity),
                getLocaleString(R.string.offer_total_net_received),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.offer_date_time)};
    }

    /**
     * Eleven labels for buy offers with a discount, used for both TYPE_BUY_FIXED and
     * TYPE_BUY_PERCENTAGE summaries. They match getDescriptionValuesForBuyAmountAndFixed.
     */
    static String[] getDescriptionTitlesForBuyAmountAndFixed(Activity a) {
        return new String[]{
                getLocaleString(R.string.offer_number_of_adv_merchant),
                getLocaleString(R.string.offer_number_of_dummy_merchant),
                getLocaleString(R.string.offer_number_of_transaction),
                getLocaleString(R.string.offer_total_bill_amt),
                getLocaleString(R.string.discount_amount),
                getLocaleString(R.string.offer_discount_percentage),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.offer_total_net_received),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.offer_date_time)};
    }

    /**
     * Nine labels for plain free-offer summaries, matching getDescriptionValuesForFree.
     */
    static String[] getDescriptionTitlesForFree(Activity a) {
        return new String[]{
                getLocaleString(R.string.offer_number_of_adv_merchant),
                getLocaleString(R.string.offer_number_of_dummy_merchant),
                getLocaleString(R.string.offer_number_of_transaction),
                getLocaleString(R.string.offer_total_bill_amt),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.free_quantity),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.offer_date_time)};
    }

    /**
     * Eight labels for plain buy-offer summaries, matching getDescriptionValuesForBuy.
     */
    static String[] getDescriptionTitlesForBuy(Activity a) {
        return new String[]{
                getLocaleString(R.string.offer_number_of_adv_merchant),
                getLocaleString(R.string.offer_number_of_dummy_merchant),
                getLocaleString(R.string.offer_number_of_transaction),
                getLocaleString(R.string.offer_total_bill_amt),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.offer_promotion_name),
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.offer_date_time)};
    }

    /**
     * Twelve summary values. The two quantity entries sit between the percentage and the last
     * amount, the same slots their labels hold in getDescriptionTitlesForFreeAmountAndFixed.
     */
    static Object[] getDescriptionValuesForFreeAmountAndFixed(float textSize, Object o) {
        OfferSummaryModel offerSummaryModel = (OfferSummaryModel) o;

        return new Object[]{
                offerSummaryModel.getNumberofAdvanceMerchantCount(),
                offerSummaryModel.getNumberofDummyMerchantCount(),
                offerSummaryModel.getmTotalTransaction(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalNetAmountTxt(), 0),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalDiscountAmountTxt(), 0),
                offerSummaryModel.getTotalPercentageAmountTxt(),
                offerSummaryModel.getSellingQuantityTxt(),
                offerSummaryModel.getFreeQuantityTxt(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalBillAmountTxt(), 0),
                offerSummaryModel.getPromotionName(),
                offerSummaryModel.getPromotionCode(),
                offerSummaryModel.getPromotionDateTime()};
    }

    /**
     * Eleven summary values: the free-with-discount variant without the free quantity.
     */
    static Object[] getDescriptionValuesForBuyAmountAndFixed(float textSize, Object o) {
        OfferSummaryModel offerSummaryModel = (OfferSummaryModel) o;

        return new Object[]{
                offerSummaryModel.getNumberofAdvanceMerchantCount(),
                offerSummaryModel.getNumberofDummyMerchantCount(),
                offerSummaryModel.getmTotalTransaction(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalNetAmountTxt(), 0),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalDiscountAmountTxt(), 0),
                offerSummaryModel.getTotalPercentageAmountTxt(),
                offerSummaryModel.getSellingQuantityTxt(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalBillAmountTxt(), 0),
                offerSummaryModel.getPromotionName(),
                offerSummaryModel.getPromotionCode(),
                offerSummaryModel.getPromotionDateTime()};
    }

    /**
     * Nine summary values with one formatted amount and both quantities as text.
     */
    static Object[] getDescriptionValuesForFree(float textSize, Object o) {
        OfferSummaryModel offerSummaryModel = (OfferSummaryModel) o;

        return new Object[]{
                offerSummaryModel.getNumberofAdvanceMerchantCount(),
                offerSummaryModel.getNumberofDummyMerchantCount(),
                offerSummaryModel.getmTotalTransaction(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalNetAmountTxt(), 0),
                offerSummaryModel.getSellingQuantityTxt(),
                offerSummaryModel.getFreeQuantityTxt(),
                offerSummaryModel.getPromotionName(),
                offerSummaryModel.getPromotionCode(),
                offerSummaryModel.getPromotionDateTime()};
    }

    /**
     * Eight summary values with one formatted amount and the selling quantity as text.
     */
    static Object[] getDescriptionValuesForBuy(float textSize, Object o) {
        OfferSummaryModel offerSummaryModel = (OfferSummaryModel) o;

        return new Object[]{
                offerSummaryModel.getNumberofAdvanceMerchantCount(),
                offerSummaryModel.getNumberofDummyMerchantCount(),
                offerSummaryModel.getmTotalTransaction(),
                AppUtils2.formatMmkAmount(textSize, offerSummaryModel.getTotalNetAmountTxt(), 0),
                offerSummaryModel.getSellingQuantityTxt(),
                offerSummaryModel.getPromotionName(),
                offerSummaryModel.getPromotionCode(),
                offerSummaryModel.getPromotionDateTime()};
    }

    // Joins the given values with commas and encodes them as a QR image
    static Bitmap getQRData(Object... data) {
        // Starts empty, so the first element written gets no leading comma.
        String qrText = "";

        // Each element becomes text through string concatenation, so a null element becomes the
        // text null and a number uses its own toString. A comma is added only after some text has
        // built up: ("A", "B", "C") gives A,B,C. A leading empty string writes no comma, so ("",
        // "B") gives B and not ,B.
        for (Object object : data) {
            if (data.length == 1) {
                qrText = qrText + object;
            } else {
                if (qrText.isEmpty())
                    qrText = qrText + object;
                else
                    qrText = qrText + "," + object;
            }
        }
        // The joined text is handed to generateQRCode; a call with no arguments encodes the empty
        // string.
        return generateQRCode(qrText);
    }

    static Bitmap generateQRCode(String value) {

        Bitmap bitmap;

        // The image comes from CommonUtils.generateQrWithOkLogo using the context held by
        // CrashActivity, so no Activity has to be passed down to build it.
        bitmap = CommonUtils.generateQrWithOkLogo(value, CrashActivity.getContext());

        return bitmap;
    }

    /**
     * Four amount-section labels. The third is an empty spacer that lines up with the empty third
     * value of getAmountValues. An empty discountPercentage picks the plain discount label; any
     * other text is placed into the discount_percentage template through String.format, so "5"
     * fills that template's placeholder.
     */
    static String[] getAmountTitles(Activity a, String discountPercentage) {
        return new String[]{
                getLocaleString(R.string.total_bill_amount),
                discountPercentage.isEmpty() ? getLocaleString(R.string.discount_amount) : String.format(getLocaleString(R.string.discount_percentage), discountPercentage),
                "",
                getLocaleString(R.string.total_receive_amt)};
    }

    static Object[] getAmountValues(
            float textSize, String totalBillAmount, String discountAmount, String totalReceiveAmount) {
        // Four amount-section values, each amount formatted by formatMmkAmount with 0 as the last
        // argument. The empty string in the third slot matches the spacer label.
        return new Object[]{
                AppUtils2.formatMmkAmount(textSize, totalBillAmount, 0),
                AppUtils2.formatMmkAmount(textSize, discountAmount, 0),
                "",
                AppUtils2.formatMmkAmount(textSize, totalReceiveAmount, 0)};
    }

    /**
     * A one-row amount section holding only the total-receive label.
     */
    static String[] getAmountTitlesForFree(Activity a, String discountPercentage) {
        return new String[]{
                getLocaleString(R.string.total_receive_amt)};
    }

    static Object[] getAmountValuesForFree(String totalBillAmount) {
        // The single value paired with getAmountTitlesForFree; the text is returned as given,
        // without MMK formatting.
        return new Object[]{
                totalBillAmount};
    }

    /**
     * Twelve fixed English labels for the default PDF header, written two per line as left and
     * right cells. getPdfHeaderTitleValues fills the same twelve positions, including the blank
     * eleventh.
     */
    public static String[] getPdfHeaderTitles() {
        return new String[]{
                "Account Name", "Period",
                "Account Number", "Total Bill Amount",
                "E-mail", "Total Net Received Amount",
                "Address", "Total Discount Amount",
                "Total Percentage Amount", "Dates & Time",
                " ", "Total Transactions"
        };
    }

    /**
     * Builds the default PDF header values from the first stored profile, the stored MOBILENO
     * preference and the row list. The cast is unchecked, so a list holding other element types is
     * not rejected here and fails only when a row is read inside the try block.
     */
    public static String[] getPdfHeaderTitleValues(Activity a, Object obj) {
        List<OfferDetailsNewModel> model = (List<OfferDetailsNewModel>) obj;
        // Only the first profile, profile.get(0), is read, for the name, e-mail and address cells.
        ArrayList<Profile> profile = ProfileStore.getInstance(a).getProfiles();
        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        // The stored number is split by PhoneNumberFormatter. The account-number cell below uses
        // parts 0 and 3, shown as (part0)part3, so the split has to yield at least four parts.
        String[] mobile = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        String[] strings = null;
        // Any exception while the row is built is printed and swallowed, and the method then
        // returns null rather than a partial array. This happens with an empty profile list, an
        // empty model list, or a split phone number with fewer than four parts.
        try {
            // The period runs from the transaction time of the first row to that of the last row
            // in list order, so the list's order decides which end is which; a one-row list shows
            // the same date on both sides. Blank profile fields become a single space instead of
            // an empty cell. The transaction count is the list size, so three rows give 3.
            strings = new String[]{
                    TextUtils.isEmpty(profile.get(0).getName()) ? " " : profile.get(0).getName(),
                    DateFormatter.getInstance().format(model.get(0).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY) + " To " +
                            DateFormatter.getInstance().format(model.get(model.size() - 1).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY),
                    "(" + mobile[0] + ")" + mobile[3],
                    TextUtils.isEmpty(getBillAmount(model)) ? " " : getBillAmount(model),
                    TextUtils.isEmpty(profile.get(0).getEmailID()) ? " " : profile.get(0).getEmailID(),
                    TextUtils.isEmpty(getReceivedAmt(model)) ? " " : getReceivedAmt(model),
                    TextUtils.isEmpty(profile.get(0).getAddress2()) ? " " : profile.get(0).getAddress2(),
                    TextUtils.isEmpty(showDiscountAmt(model)) ? " " : showDiscountAmt(model),
                    TextUtils.isEmpty(showPercentageAmt(model)) ? " " : showPercentageAmt(model),
                    DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME),
                    " ",
                    TextUtils.isEmpty(String.valueOf(model.size())) ? " " : String.valueOf(model.size())
            };
        } catch (Exception e) {
            // Callers receive null in this case and must check for it before reading entries.
            e.printStackTrace();
        }

        return strings;
    }

    /**
     * Twelve labels for buy-only reports. Slots 8, 9 and 11, counting from one, are blank,
     * matching the single-space values in getPdfHeaderTitleValuesForBuy.
     */
    public static String[] getPdfHeaderTitlesForBuy() {
        return new String[]{
                "Account Name", "Period",
                "Account Number", "Total Bill Amount",
                "E-mail", "Total Selling Quantity",
                "Address", "",
                " ", "Dates & Time",
                " ", "Total Transactions"
        };
    }

    /**
     * Twelve labels for free-only reports. The free quantity takes the eighth slot, which
     * getPdfHeaderTitleValuesForFree fills from getFreeQuantity.
     */
    public static String[] getPdfHeaderTitlesForFree() {
        return new String[]{
                "Account Name", "Period",
                "Account Number", "Total Bill Amount",
                "E-mail", "Total Selling Quantity",
                "Address", "Total Free Quantity",
                " ", "Dates & Time",
                " ", "Total Transactions"
        };
    }

    /**
     * Fourteen labels for free offers with a discount. The first ten match the default header;
     * slot 11 holds selling quantity, slot 12 the transaction count, then a blank and the free
     * quantity follow.
     */
    public static String[] getPdfHeaderTitlesForFreeAmountAndPercentage() {
        return new String[]{
                "Account Name", "Period",
                "Account Number", "Total Bill Amount",
                "E-mail", "Total Net Received Amount",
                "Address", "Total Discount Amount",
                "Total Percentage Amount", "Dates & Time",
                "Total Selling Quantity ", "Total Transactions",
                " ", "Total Free Quantity"
        };
    }

    /**
     * Same fourteen-slot layout as the free variant, with blanks in the last two slots where that
     * one shows a blank and the free quantity.
     */
    public static String[] getPdfHeaderTitlesForBuyAmountAndPercentage() {
        return new String[]{
                "Account Name", "Period",
                "Account Number", "Total Bill Amount",
                "E-mail", "Total Net Received Amount",
                "Address", "Total Discount Amount",
                "Total Percentage Amount", "Dates & Time",
                "Total Selling Quantity ", "Total Transactions",
                " ", " "
        };
    }

    /**
     * Fourteen values matching getPdfHeaderTitlesForFreeAmountAndPercentage. The selling and free
     * quantities are totals over every row from getSellingQuantity and getFreeQuantity. Any
     * exception while building the array, such as an empty profile list, an empty row list or a
     * short phone split, is printed and the method returns null.
     */
    public static String[] getPdfHeaderTitleValuesFreeAmountAndPercentage(Activity a, Object obj) {
        List<OfferDetailsNewModel> model = (List<OfferDetailsNewModel>) obj;
        ArrayList<Profile> profile = ProfileStore.getInstance(a).getProfiles();
        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        String[] mobile = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));

        String[] strings = null;
        try {
            // Order here must follow the fourteen labels exactly. The transaction count is
            // model.size() turned into text, so a list of five rows shows 5.
            strings = new String[]{
                    TextUtils.isEmpty(profile.get(0).getName()) ? " " : profile.get(0).getName(),
                    DateFormatter.getInstance().format(model.get(0).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY) + " To " +
                            DateFormatter.getInstance().format(model.get(model.size() - 1).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY),
                    TextUtils.isEmpty(String.valueOf("(" + mobile[0] + ")" + mobile[3])) ? " " : "(" + mobile[0] + ")" + mobile[3],
                    TextUtils.isEmpty(getBillAmount(model)) ? " " : getBillAmount(model),
                    TextUtils.isEmpty(profile.get(0).getEmailID()) ? " " : profile.get(0).getEmailID(),
                    TextUtils.isEmpty(getReceivedAmt(model)) ? " " : getReceivedAmt(model),
                    TextUtils.isEmpty(profile.get(0).getAddress2()) ? " " : profile.get(0).getAddress2(),
                    TextUtils.isEmpty(showDiscountAmt(model)) ? " " : showDiscountAmt(model),
                    TextUtils.isEmpty(showPercentageAmt(model)) ? " " : showPercentageAmt(model),
                    DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME),
                    TextUtils.isEmpty(getSellingQuantity(model)) ? " " : getSellingQuantity(model),
                    TextUtils.isEmpty(String.valueOf(model.size())) ? " " : model.size() + "",
                    " ",
                    TextUtils.isEmpty(getFreeQuantity(model)) ? " " : getFreeQuantity(model),
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strings;
    }

    /**
     * Fourteen values for buy offers with a discount. They are identical to the free variant
     * except that the final cell is a single space instead of the free quantity. The method
     * returns null on the same failures as the other header builders.
     */
    public static String[] getPdfHeaderTitleValuesBuyAmountAndPercentage(Activity a, Object obj) {
        List<OfferDetailsNewModel> model = (List<OfferDetailsNewModel>) obj;
        ArrayList<Profile> profile = ProfileStore.getInstance(a).getProfiles();
        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        String[] mobile = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));

        String[] strings = null;

        try {
            strings = new String[]{
                    TextUtils.isEmpty(profile.get(0).getName()) ? " " : profile.get(0).getName(),
                    DateFormatter.getInstance().format(model.get(0).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY) + " To " +
                            DateFormatter.getInstance().format(model.get(model.size() - 1).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY),
                    TextUtils.isEmpty(String.valueOf("(" + mobile[0] + ")" + mobile[3])) ? " " : "(" + mobile[0] + ")" + mobile[3],
                    TextUtils.isEmpty(getBillAmount(model)) ? " " : getBillAmount(model),
                    TextUtils.isEmpty(profile.get(0).getEmailID()) ? " " : profile.get(0).getEmailID(),
                    TextUtils.isEmpty(getReceivedAmt(model)) ? " " : getReceivedAmt(model),
                    TextUtils.isEmpty(profile.get(0).getAddress2()) ? " " : profile.get(0).getAddress2(),
                    TextUtils.isEmpty(showDiscountAmt(model)) ? " " : showDiscountAmt(model),
                    TextUtils.isEmpty(showPercentageAmt(model)) ? " " : showPercentageAmt(model),
                    DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME),
                    TextUtils.isEmpty(getSellingQuantity(model)) ? " " : getSellingQuantity(model),
                    TextUtils.isEmpty(String.valueOf(model.size())) ? " " : model.size() + "",
                    " ",
                    " "
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strings;
    }

    /**
     * Twelve values for free-only reports. There are no discount or percentage cells; the selling
     * and free quantity totals take the slots that received amount and discount hold in the
     * default layout.
     */
    public static String[] getPdfHeaderTitleValuesForFree(Activity a, Object obj) {
        List<OfferDetailsNewModel> model = (List<OfferDetailsNewModel>) obj;
        ArrayList<Profile> profile = ProfileStore.getInstance(a).getProfiles();
        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        String[] mobile = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        String[] strings = null;
        try {
            strings = new String[]{
                    TextUtils.isEmpty(profile.get(0).getName()) ? " " : profile.get(0).getName(),
                    DateFormatter.getInstance().format(model.get(0).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY) + " To " +
                            DateFormatter.getInstance().format(model.get(model.size() - 1).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY),
                    TextUtils.isEmpty(String.valueOf("(" + mobile[0] + ")" + mobile[3])) ? " " : "(" + mobile[0] + ")" + mobile[3],
                    TextUtils.isEmpty(getBillAmount(model)) ? " " : getBillAmount(model),
                    TextUtils.isEmpty(profile.get(0).getEmailID()) ? " " : profile.get(0).getEmailID(),
                    TextUtils.isEmpty(getSellingQuantity(model)) ? " " : getSellingQuantity(model),
                    TextUtils.isEmpty(profile.get(0).getAddress2()) ? " " : profile.get(0).getAddress2(),
                    TextUtils.isEmpty(getFreeQuantity(model)) ? " " : getFreeQuantity(model),
                    " ",
                    DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME),
                    " ",
                    TextUtils.isEmpty(String.valueOf(model.size())) ? " " : model.size() + ""
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }

    /**
     * Twelve values for buy-only reports. Slots 8, 9 and 11 are single spaces to line up with the
     * blank labels of getPdfHeaderTitlesForBuy.
     */
    public static String[] getPdfHeaderTitleValuesForBuy(Activity a, Object obj) {
        List<OfferDetailsNewModel> model = (List<OfferDetailsNewModel>) obj;
        ArrayList<Profile> profile = ProfileStore.getInstance(a).getProfiles();
        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        String[] mobile = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        String[] strings = null;
        try {
            strings = new String[]{
                    TextUtils.isEmpty(profile.get(0).getName()) ? " " : profile.get(0).getName(),
                    DateFormatter.getInstance().format(model.get(0).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY) + " To " +
                            DateFormatter.getInstance().format(model.get(model.size() - 1).getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY),
                    TextUtils.isEmpty(String.valueOf("(" + mobile[0] + ")" + mobile[3])) ? " " : "(" + mobile[0] + ")" + mobile[3],
                    TextUtils.isEmpty(getBillAmount(model)) ? " " : getBillAmount(model),
                    TextUtils.isEmpty(profile.get(0).getEmailID()) ? " " : profile.get(0).getEmailID(),
                    TextUtils.isEmpty(getSellingQuantity(model)) ? " " : getSellingQuantity(model),
                    TextUtils.isEmpty(profile.get(0).getAddress2()) ? " " : profile.get(0).getAddress2(),
                    " ",
                    " ",
                    DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME),
                    " ",
                    TextUtils.isEmpty(String.valueOf(model.size())) ? " " : model.size() + ""
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strings;
    }

    /**
     * Eight column labels for the default detail table, matched by position with getValues(Object,
     * boolean).
     */
    public static String[] getPdfDescTitles(Activity a) {
        return new String[]{
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.offer_ok_account_name),
                getLocaleString(R.string.offer_ok_account_number),
                getLocaleString(R.string.discount_percentage_or_amount),
                getLocaleString(R.string.total_bill_amount),
                getLocaleString(R.string.offer_total_net_received),
                getLocaleString(R.string.transaction_ID),
                getLocaleString(R.string.date_time)
        };
    }

    /**
     * Eight column labels for free offers, matched by position with getValuesForFree(Object,
     * boolean).
     */
    public static String[] getPdfDescTitlesForFree(Activity a) {
        return new String[]{
                getLocaleString(R.string.offer_promotion_code),
                getLocaleString(R.string.offer_ok_account_name),
                getLocaleString(R.string.offer_ok_account_number),
                getLocaleString(R.string.sale_quantity),
                getLocaleString(R.string.free_quantity),
                getLocaleString(R.string.bill_amount) ,
                getLocaleString(R.string.transaction_ID),
                getLocaleString(R.string.date_time)
        };
    }

    /**
     * Builds one detail-table row. With comma true, the raw numeric amounts are used and commas in
     * text fields become spaces. With comma false, the amount text getters are used and text
     * fields stay as they are, because replacing the empty string with the empty string changes
     * nothing.
     */
    public static String[] getValues(Object obj, boolean comma) {
        OfferDetailsNewModel model = (OfferDetailsNewModel) obj;

        // Percentage of discount against net amount for this one row. Example: 250 of 5000 gives
        // 5.0, while 1 of 3 (33.333...) gives 33.4.
        String disripple = percentOf(model.getTotalDiscountAmount(), model.getTotalNetAmount());

        // The mobile number is the only text field not passed through the comma replacement. The
        // discount cell joins the amount, a space, the localized or word, a space, the percentage
        // from above and a trailing " % ".
        return new String[]{
                model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                model.getPrmotionUsedMobileNumber(),
                (comma ? model.getTotalDiscountAmount() : model.getTotalDiscountAmountTxt()) + " " + getLocaleString(R.string.or) + " " + disripple + " % ",
                (comma ? model.getTotalNetAmount() : model.getTotalNetAmountTxt()) + "",
                (comma ? model.getTotalBillAmount() : model.getTotalBillAmountTxt()) + "",
                model.getParentTransactionId().replace(comma ? "," : "", comma ? " " : ""),
                DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
        };
    }

    public static String[] getValuesForFree(Object obj, boolean comma) {
        OfferDetailsNewModel model = (OfferDetailsNewModel) obj;
        // Free-offer row. Quantities come from the model's text getters in both modes, so the bill
        // amount is the only value that switches between raw and text form with comma.
        return new String[]{
                model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                model.getPrmotionUsedMobileNumber(),
                model.getSellingQuantityTxt(),
                model.getFreeQuantityTxt(),
                (comma ? model.getTotalBillAmount() : model.getTotalBillAmountTxt()) + "",
                model.getParentTransactionId().replace(comma ? "," : "", comma ? " " : ""),
                DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)};
    }

    /**
     * Spreadsheet header labels. With systemPrefix true, the two super-manager columns are added
     * after the promotion end date, giving 18 labels instead of 16. getExcelValues must be called
     * with the same flag, or every later column shifts by two.
     */
    public static String[] getExcelDescTitles(boolean systemPrefix ,Activity a) {
        if (systemPrefix) {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.super_manager_name),
                    getLocaleString(R.string.super_manager_number),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.offer_discount_amount_for_excel),
                    getLocaleString(R.string.offer_discount_percentage_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_net_paid_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        } else {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.offer_discount_amount_for_excel),
                    getLocaleString(R.string.offer_discount_percentage_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_net_paid_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        }
    }

    /**
     * Headers for free offers with a discount: the discount pair followed by the sale and buying
     * quantity labels, 20 labels with systemPrefix and 18 without.
     */
    public static String[] getExcelDescTitlesForFreeAmountAndPercentage(boolean systemPrefix ,Activity a) {
        if (systemPrefix) {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.super_manager_name),
                    getLocaleString(R.string.super_manager_number),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.offer_discount_amount_for_excel),
                    getLocaleString(R.string.offer_discount_percentage_for_excel),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.buying_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_net_paid_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        } else {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.offer_discount_amount_for_excel),
                    getLocaleString(R.string.offer_discount_percentage_for_excel),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.buying_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_net_paid_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        }
    }

    /**
     * Headers for buy offers with a discount: one quantity label after the discount pair, 19
     * labels with systemPrefix and 17 without.
     */
    public static String[] getExcelDescTitlesForBuyAmountAndPercentage(boolean systemPrefix ,Activity a) {
        if (systemPrefix) {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.super_manager_name),
                    getLocaleString(R.string.super_manager_number),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.offer_discount_amount_for_excel),
                    getLocaleString(R.string.offer_discount_percentage_for_excel),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_net_paid_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        } else {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.offer_discount_amount_for_excel),
                    getLocaleString(R.string.offer_discount_percentage_for_excel),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_net_paid_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        }
    }

    /**
     * Headers for free offers without discount columns: two quantity labels, 17 or 15 entries
     * depending on systemPrefix.
     */
    public static String[] getExcelDescTitlesForFree(boolean systemPrefix ,Activity a) {
        if (systemPrefix) {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.super_manager_name),
                    getLocaleString(R.string.super_manager_number),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.buying_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        } else {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.buying_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        }
    }

    /**
     * Headers for buy offers: one quantity label and no discount columns, 16 or 14 entries
     * depending on systemPrefix.
     */
    public static String[] getExcelDescTitlesForBuy(boolean systemPrefix ,Activity a) {
        if (systemPrefix) {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.super_manager_name),
                    getLocaleString(R.string.super_manager_number),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        } else {
            return new String[]{
                    getLocaleString(R.string.offer_promotioncode),
                    getLocaleString(R.string.offer_promotioncode_start),
                    getLocaleString(R.string.offer_promotioncode_end),
                    getLocaleString(R.string.dc_manager_name),
                    getLocaleString(R.string.dc_manager_number),
                    getLocaleString(R.string.salesman_name),
                    getLocaleString(R.string.salesman_number),
                    getLocaleString(R.string.offer_sender_acc_name),
                    getLocaleString(R.string.offer_sender_acc_number),
                    getLocaleString(R.string.offer_category),
                    getLocaleString(R.string.sale_quantity_for_excel),
                    getLocaleString(R.string.offer_total_bill_amount_for_excel),
                    getLocaleString(R.string.offer_transaction_ID),
                    getLocaleString(R.string.date_time_new_offer_for_excel)};
        }
    }

    /**
     * Builds one spreadsheet row for the default offer type. The percentage comes from percentOf
     * on the raw discount and net amounts. The discount cell is the raw amount's toString, with
     * commas turned into spaces when comma is true.
     */
    public static String[] getExcelValues(boolean systemPrefix ,Object obj, boolean comma) {
        OfferDetailsNewModel model = (OfferDetailsNewModel) obj;
        // The boxed amounts are unboxed for percentOf, so a null discount or net amount throws
        // NullPointerException before any cell is built. A net of zero gives 0.0 and not a
        // division error.
        String disripple = percentOf(model.getTotalDiscountAmount(), model.getTotalNetAmount());

        String disReplace = model.getTotalDiscountAmount().toString().replace(comma ? "," : "", comma ? " " : "");

        // With systemPrefix, a leading 00 becomes + in the super admin, advance merchant, dummy
        // merchant and customer numbers. Without it, only the customer's mobile number is
        // converted. The escaped plus in the replacement writes a literal +, so 0012345 becomes
        // +12345, and the startsWith test limits the change to a leading 00.
        if (systemPrefix) {
            // Eighteen cells in the order of getExcelDescTitles(true, ...). The category cell is
            // always the fixed text Offers, whatever the promotion type.
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getSuperAdminName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getSuperAdminMobileNumber().startsWith("00") ?
                            model.getSuperAdminMobileNumber().replaceFirst("00", "\\+") : model.getSuperAdminMobileNumber(),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber().startsWith("00") ?
                            model.getAdvanceMerchantNumber().replaceFirst("00", "\\+") : model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber().startsWith("00") ?
                            model.getDummyMerchantNumber().replaceFirst("00", "\\+") : model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    disReplace,
                    disripple ,
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getTotalBillAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        } else {
            // Sixteen cells matching getExcelDescTitles(false, ...). The merchant numbers are
            // written exactly as stored here, with no 00 conversion.
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    disReplace ,
                    disripple  ,
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getTotalBillAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        }
    }

    /**
     * Like getExcelValues, but with the model's selling and free quantity text placed after the
     * percentage: 20 cells with systemPrefix and 18 without.
     */
    public static String[] getExcelValuesForFreeAmountAndPercentage(boolean systemPrefix ,Object obj, boolean comma) {
        OfferDetailsNewModel model = (OfferDetailsNewModel) obj;
        // The same unboxing and CEILING rounding as in getExcelValues. For example, a discount of
        // 1 on a net of 3 writes 33.4 in the percentage cell.
        String disripple = percentOf(model.getTotalDiscountAmount(), model.getTotalNetAmount());
        String disReplace = model.getTotalDiscountAmount().toString().replace(comma ? "," : "", comma ? " " : "");
        if (systemPrefix) {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getSuperAdminName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getSuperAdminMobileNumber().startsWith("00") ?
                            model.getSuperAdminMobileNumber().replaceFirst("00", "\\+") : model.getSuperAdminMobileNumber(),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber().startsWith("00") ?
                            model.getAdvanceMerchantNumber().replaceFirst("00", "\\+") : model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber().startsWith("00") ?
                            model.getDummyMerchantNumber().replaceFirst("00", "\\+") : model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    disReplace  ,
                    disripple ,
                    model.getSellingQuantityTxt(),
                    model.getFreeQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getTotalBillAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        } else {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    disReplace ,
                    disripple  ,
                    model.getSellingQuantityTxt(),
                    model.getFreeQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getTotalBillAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        }
    }

    /**
     * Rows for buy offers with a discount: selling quantity only, giving 19 or 17 cells to match
     * getExcelDescTitlesForBuyAmountAndPercentage.
     */
    public static String[] getExcelValuesForBuyAmountAndPercentage(boolean systemPrefix ,Object obj, boolean comma) {
        OfferDetailsNewModel model = (OfferDetailsNewModel) obj;
        String disripple = percentOf(model.getTotalDiscountAmount(), model.getTotalNetAmount());
        String disReplace = model.getTotalDiscountAmount().toString().replace(comma ? "," : "", comma ? " " : "");
        if (systemPrefix) {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getSuperAdminName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getSuperAdminMobileNumber().startsWith("00") ?
                            model.getSuperAdminMobileNumber().replaceFirst("00", "\\+") : model.getSuperAdminMobileNumber(),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber().startsWith("00") ?
                            model.getAdvanceMerchantNumber().replaceFirst("00", "\\+") : model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber().startsWith("00") ?
                            model.getDummyMerchantNumber().replaceFirst("00", "\\+") : model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    disReplace  ,
                    disripple ,
                    model.getSellingQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getTotalBillAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        } else {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    disReplace  ,
                    disripple  ,
                    model.getSellingQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getTotalBillAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        }

    }

    /**
     * Rows for free offers without discount cells. percentOf is not called and no percentage cell
     * is produced; only the net amount appears among the money fields, giving 17 or 15 cells.
     */
    public static String[] getExcelValuesForFree(boolean systemPrefix ,Object obj, boolean comma) {
        OfferDetailsNewModel model = (OfferDetailsNewModel) obj;
        if (systemPrefix) {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getSuperAdminName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getSuperAdminMobileNumber().startsWith("00") ?
                            model.getSuperAdminMobileNumber().replaceFirst("00", "\\+") : model.getSuperAdminMobileNumber(),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber().startsWith("00") ?
                            model.getAdvanceMerchantNumber().replaceFirst("00", "\\+") : model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber().startsWith("00") ?
                            model.getDummyMerchantNumber().replaceFirst("00", "\\+") : model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    model.getSellingQuantityTxt(),
                    model.getFreeQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        } else {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    model.getSellingQuantityTxt(),
                    model.getFreeQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        }
    }

    /**
     * Rows for buy offers: selling quantity and net amount only, giving 16 or 14 cells to match
     * getExcelDescTitlesForBuy.
     */
    public static String[] getExcelValuesForBuy(boolean systemPrefix ,Object obj, boolean comma) {
        OfferDetailsNewModel model = (OfferDetailsNewModel) obj;
        if (systemPrefix) {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getSuperAdminName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getSuperAdminMobileNumber().startsWith("00") ?
                            model.getSuperAdminMobileNumber().replaceFirst("00", "\\+") : model.getSuperAdminMobileNumber(),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber().startsWith("00") ?
                            model.getAdvanceMerchantNumber().replaceFirst("00", "\\+") : model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber().startsWith("00") ?
                            model.getDummyMerchantNumber().replaceFirst("00", "\\+") : model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    model.getSellingQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        } else {
            return new String[]{
                    model.getPromotionCode().replace(comma ? "," : "", comma ? " " : ""),
                    DateFormatter.getInstance().format(model.getPromotionStartDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    DateFormatter.getInstance().format(model.getPromotionEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND),
                    model.getAdvanceMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getAdvanceMerchantNumber(),
                    model.getDummyMerchantName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getDummyMerchantNumber(),
                    model.getPrmotionUsedCustomerName().replace(comma ? "," : "", comma ? " " : ""),
                    model.getMobileNumber().startsWith("00") ?
                            model.getMobileNumber().replaceFirst("00", "\\+") : model.getMobileNumber(),
                    "Offers",
                    model.getSellingQuantityTxt(),
                    model.getTotalNetAmount().toString().replace(comma ? "," : "", comma ? " " : ""),
                    model.getParentTransactionId(),
                    DateFormatter.getInstance().format(model.getTransactionTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_WITHOUT_SECOND)
            };
        }

    }

    /**
     * Adds up every row's discount as a double; a null or empty list gives 0. Printing with
     * Locale.US keeps a dot as the decimal mark for the BigDecimal parse. Then 1234.5 becomes
     * 1234.50 and finally 1,234.5 MMK, because the grouping format drops trailing zeros.
     */
    static String showDiscountAmt(List<OfferDetailsNewModel> model) {

        double disTotalAmount = 0;

        if (model != null && model.size() > 0) {
            for (OfferDetailsNewModel offerDetailsNewModel : model) {
                disTotalAmount += offerDetailsNewModel.getTotalDiscountAmount();
            }
        }
        return convertNumberStringThousand(String.format(Locale.US, "%.2f", disTotalAmount)) + " MMK";
    }

    /**
     * Sums discount and net in the same pass over the same rows, so both totals cover identical
     * data before percentOf divides them.
     */
    static String showPercentageAmt(List<OfferDetailsNewModel> model) {
        double disTotalAmount = 0;
        double netTotalAmount = 0;

        if (model != null && model.size() > 0) {
            for (OfferDetailsNewModel offerDetailsNewModel : model) {
                disTotalAmount += offerDetailsNewModel.getTotalDiscountAmount();
                netTotalAmount += offerDetailsNewModel.getTotalNetAmount();
            }
        }
        // With a null or empty list, or net amounts that sum to 0, this shows "0.0 %". Example:
        // discounts 100 and 50 on nets 1000 and 500 give 150 * 100 / 1500 = 10.0, shown as
        // "10.0 %".
        return percentOf(disTotalAmount, netTotalAmount) + " %";
    }

    /**
     * Discount as a percentage of net, worked out in decimal (so 0.07 of 1 gives 7.0, not 7.1) and
     * rounded up to one place; a net of 0 gives 0.0.
     */
    public static String percentOf(double discount, double net) {
        // CEILING rounds toward positive infinity, so a negative ratio such as -1 of 3
        // (-33.333...) gives -33.3 and not -33.4. BigDecimal.valueOf throws NumberFormatException
        // for NaN or infinite inputs.
        return net == 0 ? BigDecimal.ZERO.setScale(1).toPlainString() : BigDecimal.valueOf(discount)
                .multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(net), 1, RoundingMode.CEILING).toPlainString();
    }

    /**
     * Totals getBuyingQty over all rows and formats it like the money totals but with no unit.
     * Three rows of 2 give 6.00, which the grouping format shows as 6.
     */
    static String getSellingQuantity(List<OfferDetailsNewModel> model) {
        double sumOfBuyingQTY = 0;
        if (model != null && model.size() > 0) {
            for (OfferDetailsNewModel offerModel : model) {
                sumOfBuyingQTY += offerModel.getBuyingQty();
            }
        }
        return convertNumberStringThousand(String.format(Locale.US, "%.2f", sumOfBuyingQTY));
    }

    /**
     * Same as getSellingQuantity but for getFreeQty. A null or empty list gives 0.00, shown as 0.
     */
    static String getFreeQuantity(List<OfferDetailsNewModel> model) {
        double sumOfFreeQTY = 0;

        if (model != null && model.size() > 0) {
            for (OfferDetailsNewModel offerModel : model) {
                sumOfFreeQTY += offerModel.getFreeQty();
            }
        }
        return convertNumberStringThousand(String.format(Locale.US, "%.2f", sumOfFreeQTY));
    }

    /**
     * Sums getTotalBillAmount over the rows, formatted as in showDiscountAmt with MMK appended. An
     * empty list gives 0 MMK.
     */
    static String getReceivedAmt(List<OfferDetailsNewModel> model) {
        double receiveTotalAmount = 0;
        if (model != null && model.size() > 0) {
            for (OfferDetailsNewModel offerDetailsNewModel : model) {
                receiveTotalAmount += offerDetailsNewModel.getTotalBillAmount();
            }
        }
        return convertNumberStringThousand(String.format(Locale.US, "%.2f", receiveTotalAmount)) + " MMK";
    }

    /**
     * Sums getTotalNetAmount over the rows in the same way, also with MMK appended. For example,
     * 1000 and 500 give 1,500 MMK.
     */
    static String getBillAmount(List<OfferDetailsNewModel> model) {
        double totalBillAmount = 0;

        if (model != null && model.size() > 0) {
            for (OfferDetailsNewModel offerDetailsNewModel : model) {
                totalBillAmount += offerDetailsNewModel.getTotalNetAmount();
            }
        }
        return convertNumberStringThousand(String.format(Locale.US, "%.2f", totalBillAmount)) + " MMK";
    }

    /**
     * Loads the shared DetailsModel singleton for one summary or transaction, then opens the
     * account details screen. resetValues runs on the shared instance before any field is set. If
     * o is neither model type, the instance is only reset, and the details screen is still started
     * unless a is NewTransationDitails.
     */
    public static void showDetails(Activity a, Object o, OffersModel offersModel) {
        DetailsModel.getInstance().resetValues();
        if (o instanceof OfferSummaryModel) {
            DetailsModel charges = DetailsModel.getInstance();

            OfferSummaryModel offerSummaryModel = (OfferSummaryModel) o;

            charges.setPageTitle("Offer");
            // Amount types are compared with PromotionTypeOffers ordinals, so the integer held in
            // OffersModel has to follow the enum's declaration order; reordering the enum
            // constants changes which branch runs. A type matching none of these branches gets the
            // default layout.
            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()){
                charges.setTitle(getDescriptionTitlesForFree(a));
                charges.setValue(getDescriptionValuesForFree(a.getResources().getDimension(R.dimen.text_size), offerSummaryModel));
            }
            else if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY.ordinal()){
                charges.setTitle(getDescriptionTitlesForBuy(a));
                charges.setValue(getDescriptionValuesForBuy(a.getResources().getDimension(R.dimen.text_size), offerSummaryModel));
            }
            else if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_FIXED.ordinal() ||
                    offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal()){
                charges.setTitle(getDescriptionTitlesForFreeAmountAndFixed(a));
                charges.setValue(getDescriptionValuesForFreeAmountAndFixed(a.getResources().getDimension(R.dimen.text_size), offerSummaryModel));
            }
            else if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_FIXED.ordinal() ||
                    offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal()){
                charges.setTitle(OfferUtils.getDescriptionTitlesForBuyAmountAndFixed(a));
                charges.setValue(OfferUtils.getDescriptionValuesForBuyAmountAndFixed(a.getResources().getDimension(R.dimen.text_size), offerSummaryModel));
            }
            else {
                charges.setTitle(getDescriptionTitles(a));
                charges.setValue(getDescriptionValues(a.getResources().getDimension(R.dimen.text_size), offerSummaryModel));
            }
            // The discount percentage is set to empty just before getAmountTitles reads it back,
            // so this path always shows the plain discount-amount label.
            charges.setDiscountPercentage("");
            charges.setAmountTitle(getAmountTitles(a, charges.getDiscountPercentage()));
            charges.setAmountValues(getAmountValues(a.getResources().getDimension(R.dimen.text_size), offerSummaryModel.getTotalNetAmountTxt(),
                    offerSummaryModel.getTotalDiscountAmountTxt(),
                    offerSummaryModel.getTotalBillAmountTxt()));
            // The QR text joins the advance merchant number, promotion code, promotion name, bill
            // amount, discount amount and promotion date and time, separated by commas.
            charges.setQrImage(OfferUtils.getQRData(offerSummaryModel.getAdvanceMerchantNumber(),
                    offerSummaryModel.getPromotionCode(),
                    offerSummaryModel.getPromotionName(),
                    offerSummaryModel.getTotalBillAmount(),
                    offerSummaryModel.getTotalDiscountAmount(),
                    offerSummaryModel.getPromotionDateTime()));
            // A summary passes its location list to DetailsModel as the summary model returns it.
            charges.setLatlan(offerSummaryModel.getLatLan());
        } else if (o instanceof OfferDetailsNewModel) {
            DetailsModel charges = DetailsModel.getInstance();

            OfferDetailsNewModel offerDetailsNewModel = (OfferDetailsNewModel) o;

            charges.setPageTitle("Offer");

            // Same branching as the summary path, but with the per-transaction title and value
            // builders. PERCENTAGE and FIXED share one layout within the free group and within the
            // buy group.
            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()){
                charges.setTitle(OfferUtils.getTitlesForFree(a, o));
                charges.setValue(OfferUtils.getValuesForFree(a.getResources().getDimension(R.dimen.text_size), offerDetailsNewModel));
            }
            else if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY.ordinal()){
                charges.setTitle(OfferUtils.getTitlesForBuy(a, o));
                charges.setValue(OfferUtils.getValuesForBuy(a.getResources().getDimension(R.dimen.text_size), offerDetailsNewModel));
            }
            else if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal() ||
                    offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_FIXED.ordinal()){
                charges.setTitle(OfferUtils.getTitlesForFreeAmountAndPercentage(a, o));
                charges.setValue(OfferUtils.getValuesForFreeAmountAndPercentage(a.getResources().getDimension(R.dimen.text_size), offerDetailsNewModel));
            }
            else if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal() ||
                    offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_FIXED.ordinal()){
                charges.setTitle(OfferUtils.getTitlesForBuyAmountAndPercentage(a, o));
                charges.setValue(OfferUtils.getValuesForBuyAmountAndPercentage(a.getResources().getDimension(R.dimen.text_size), offerDetailsNewModel));
            }
            else {
                charges.setTitle(OfferUtils.getTitles(a, o));
                charges.setValue(OfferUtils.getValues(a.getResources().getDimension(R.dimen.text_size), offerDetailsNewModel));
            }
            charges.setDiscountPercentage("");
            charges.setAmountTitle(getAmountTitles(a, charges.getDiscountPercentage()));

            charges.setAmountValues(getAmountValues(a.getResources().getDimension(R.dimen.text_size), offerDetailsNewModel.getTotalNetAmountTxt(),
                    offerDetailsNewModel.getTotalDiscountAmountTxt(),
                    offerDetailsNewModel.getTotalBillAmountTxt()));

            // Here the transaction time, and not a promotion date, is the last QR element.
            charges.setQrImage(OfferUtils.getQRData(offerDetailsNewModel.getAdvanceMerchantNumber(), offerDetailsNewModel.getPromotionCode(),
                    offerDetailsNewModel.getPromotionName(), offerDetailsNewModel.getTotalBillAmount(), offerDetailsNewModel.getTotalDiscountAmount(), offerDetailsNewModel.getTransactionTime()));
            // One point is appended to the list DetailsModel already holds, built from the row's
            // latitude and longitude text. Double.parseDouble throws NumberFormatException for
            // non-numeric text and NullPointerException for null, and that exception would leave
            // showDetails before the screen opens.
            charges.getLatlan().add(new Double[]{Double.parseDouble(offerDetailsNewModel.getLattitude()), Double.parseDouble(offerDetailsNewModel.getLongitude())});
            charges.setLatlan(charges.getLatlan());
        }


        // The transaction details screen shows the data itself; other callers open the account details screen
        if (a instanceof NewTransationDitails) {

        } else {
            // The Intent names its target through the application context, but the activity a
            // starts it, so no new-task flag is needed. The OffersModel goes along under the key
            // Data.
            Intent intent = new Intent(CrashActivity.getAppContext(), OffersAccountDetailsActivity.class);
            intent.putExtra("Data", offersModel);
            a.startActivity(intent);
        }
    }

    // Chinese falls back to English strings
    private static String getLocaleString(int resId) {
        // Uses the application context held by CrashActivity, not an Activity, so labels can be
        // built from static code. CrashActivity.getAppContext must already return a usable context
        // when this runs.
        Context mContext = CrashActivity.getAppContext();

        // The lang preference defaults to my and is lowercased before use, so a stored ZH or Zh
        // also maps to en. The preference is read twice, once for the test and once for the value.
        String lang = (AppPreferences.getInstance().getString("lang", "my").toLowerCase().equalsIgnoreCase("zh"))?"en":AppPreferences.getInstance().getString("lang", "my").toLowerCase();

        return CommonUtils.getLocalizedString(mContext, resId, lang);
    }

    // Formats a number string with comma thousand separators, dropping any existing commas first
    public static String convertNumberStringThousand(String data) {

        // An empty string is returned unchanged. A null fails at equals, and text that is not a
        // plain number once commas are removed makes new BigDecimal throw NumberFormatException.
        if (!data.equals("")) {
            if (data.contains(",")) {
                // Existing commas are removed so that text such as 1,234.50 can be parsed.
                // replaceAll takes a regex, and a lone comma matches itself.
                data = data.replaceAll(",", "");
            }
            // NumberFormat.getInstance(Locale.US) returns a DecimalFormat whose default pattern
            // groups thousands and keeps up to three decimals, so 1234567.891 prints as
            // 1,234,567.891 and 1500.00 as 1,500.
            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();

            // getDecimalFormatSymbols returns a copy, so the changed symbols only take effect once
            // setDecimalFormatSymbols hands them back to the format.
            symbols.setGroupingSeparator(',');
            format.setDecimalFormatSymbols(symbols);
            // Formatting a BigDecimal keeps its exact decimal digits instead of passing through
            // double, so long inputs are not rounded by binary floating point before the
            // three-decimal limit applies.
            return (format.format(new BigDecimal(data)));

        } else
            return data;
    }

    public static String validateNull(String amount) {
        // Returns the amount unless it is null or empty, in which case 0.00 is returned.
        // Whitespace-only text is not empty for TextUtils.isEmpty and is returned as given.
        if (!TextUtils.isEmpty(amount)) {
            return amount;
        } else {
            return "0.00";
        }
    }
}
