/*
 * Holds one promotion report record that Gson fills from server JSON, and also hosts static
 * helpers that parse response strings into this type and into the related summary, non-offer and
 * transaction models. Every parsing helper catches all exceptions, prints the stack trace and
 * returns a fallback: null, an empty list or an empty summary instance, depending on the method
 * and on where it failed. Most string getters pass their field through OfferUtils.validateNull,
 * while the amount getters substitute 0.0 for null and round to two decimals. The text getters
 * build on those rounded values, so display strings and percentages always start from the
 * two-decimal amounts rather than the raw stored ones.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.NonOfferListModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Serializable so instances can be written with Java serialization; every field is a
 * String, a boxed Double or Boolean, or an int, all of which serialize without extra code.
 */
public class OfferDetailsNewModel implements Serializable {

    @SerializedName("advanceMerchantName")
    private String mAdvanceMerchantName = "";
    @SerializedName("advanceMerchantNumber")
    private String mAdvanceMerchantNumber = "";
    @SerializedName("cellId")
    private String mCellId = "";
    @SerializedName("childTransactionId")
    private String mChildTransactionId = "";
    @SerializedName("dummyMerchantName")
    private String mDummyMerchantName = "";
    @SerializedName("dummyMerchantNumber")
    private String mDummyMerchantNumber = "";
    @SerializedName("fixedAmountValue")
    private String mFixedAmountValue = "";
    @SerializedName("isLimit")
    private String mIsLimit = "";
    @SerializedName("lattitude")
    private String mLattitude = "";
    @SerializedName("longitude")
    private String mLongitude = "";
    @SerializedName("parentTransactionId")
    private String mParentTransactionId = "";
    @SerializedName("paymentType")
    private String mPaymentType = "";
    @SerializedName("percentageValue")
    private String mPercentageValue = "";
    @SerializedName("prmotionDestinationMobileNumber")
    private String mPrmotionDestinationMobileNumber = "";
    @SerializedName("prmotionUsedMobileNumber")
    private String mPrmotionUsedMobileNumber = "";
    @SerializedName("promotionCode")
    private String mPromotionCode = "";
    @SerializedName("promotionId")
    private String mPromotionId = "";
    @SerializedName("promotionName")
    private String mPromotionName = "";
    @SerializedName("promotionProceesType")
    private String mPromotionProceesType = "";
    @SerializedName("promotionType")
    private String mPromotionType = "";
    /**
     * The amounts are boxed Doubles, so an explicit JSON null can leave them null; the getters
     * below replace null with 0.0 before rounding.
     */
    @SerializedName("totalBillAmount")
    private Double mTotalBillAmount = 0.0;
    @SerializedName("totalNetAmount")
    private Double mTotalNetAmount = 0.0;
    @SerializedName("totalDiscountAmount")
    private Double mTotalDiscountAmount = 0.0;
    @SerializedName("transactionComments")
    private String mTransactionComments = "";
    @SerializedName("transactionTime")
    private String mTransactionTime = "";
    @SerializedName("prmotionUsedCustomerName")
    private String prmotionUsedCustomerName = "";
    @SerializedName("promotionStartDate")
    private String mPromotionStartDate = "";
    @SerializedName("promotionEndDate")
    private String mPromotionEndDate = "";

    /**
     * Boxed Boolean, so isSuperAdminFlag can return null if the JSON value or a setter call
     * supplies null; callers that unbox it must allow for that.
     */
    @SerializedName("superAdminFlag")
    private Boolean mSuperAdminFlag = false;
    @SerializedName("superAdminName")
    private String mSuperAdminName = "";
    @SerializedName("superAdminMobileNumber")
    private String mSuperAdminMobileNumber = "";


    /**
     * Quantities are Doubles even though the text getters below show only their integer part.
     */
    @SerializedName("freeQty")
    private Double freeQty = 0.0;
    @SerializedName("buyingQty")
    private Double buyingQty = 0.0;
    @SerializedName("productValidationRuleValue")
    private int productValidationRuleValue = 0;
    @SerializedName("productValidationRule")
    private String productValidationRule = "";
    /**
     * Two key families, productNameIn*List and productNameList*, map to separate fields; nothing
     * in this class copies one into the other, so each must be read through its own getter.
     */
    @SerializedName("productNameInThaiList")
    private String productNameInThaiList = "";
    @SerializedName("productNameInChineseList")
    private String productNameInChineseList = "";
    @SerializedName("productNameInBurUnicodeList")
    private String productNameInBurUnicodeList = "";
    @SerializedName("productNameInBurZawgyiList")
    private String productNameInBurZawgyiList = "";
    @SerializedName("productNameInEngList")
    private String productNameInEngList = "";
    @SerializedName("productValue")
    private String productValue = "";
    @SerializedName("productNameListChinese")
    private String productNameListChinese = "";
    @SerializedName("productNameListThai")
    private String productNameListThai = "";
    @SerializedName("productNameListMyanZawgyi")
    private String productNameListMyanZawgyi = "";
    @SerializedName("productNameListMyanUnicode")
    private String productNameListMyanUnicode = "";
    @SerializedName("productNameListEng")
    private String productNameListEng = "";
    @SerializedName("productId")
    private String productId = "";
    @SerializedName("companyId")
    private String companyId = "";
    @SerializedName("companyName")
    private String companyName = "";
    @SerializedName("companyBName")
    private String companyBName = "";
    @SerializedName("companyCName")
    private String companyCName = "";
    @SerializedName("promotionUnitOfMesure")
    private String promotionUnitOfMesure = "";
    @SerializedName("promotionUnitOfMesureCode")
    private String promotionUnitOfMesureCode = "";
    @SerializedName("promotionConditionalValue")
    private String promotionConditionalValue = "";


    public Double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    public Double getBuyingQty() {
        return buyingQty;
    }

    public void setBuyingQty(Double buyingQty) {
        this.buyingQty = buyingQty;
    }

    public int getProductValidationRuleValue() {
        return productValidationRuleValue;
    }

    public void setProductValidationRuleValue(int productValidationRuleValue) {
        this.productValidationRuleValue = productValidationRuleValue;
    }

    public String getProductValidationRule() {
        return productValidationRule;
    }

    public void setProductValidationRule(String productValidationRule) {
        this.productValidationRule = productValidationRule;
    }

    public String getProductNameInThaiList() {
        return productNameInThaiList;
    }

    public void setProductNameInThaiList(String productNameInThaiList) {
        this.productNameInThaiList = productNameInThaiList;
    }

    public String getProductNameInChineseList() {
        return productNameInChineseList;
    }

    public void setProductNameInChineseList(String productNameInChineseList) {
        this.productNameInChineseList = productNameInChineseList;
    }

    public String getProductNameInBurUnicodeList() {
        return productNameInBurUnicodeList;
    }

    public void setProductNameInBurUnicodeList(String productNameInBurUnicodeList) {
        this.productNameInBurUnicodeList = productNameInBurUnicodeList;
    }

    public String getProductNameInBurZawgyiList() {
        return productNameInBurZawgyiList;
    }

    public void setProductNameInBurZawgyiList(String productNameInBurZawgyiList) {
        this.productNameInBurZawgyiList = productNameInBurZawgyiList;
    }

    public String getProductNameInEngList() {
        return productNameInEngList;
    }

    public void setProductNameInEngList(String productNameInEngList) {
        this.productNameInEngList = productNameInEngList;
    }

    public String getProductValue() {
        return productValue;
    }

    public void setProductValue(String productValue) {
        this.productValue = productValue;
    }

    public String getProductNameListChinese() {
        return productNameListChinese;
    }

    public void setProductNameListChinese(String productNameListChinese) {
        this.productNameListChinese = productNameListChinese;
    }

    public String getProductNameListThai() {
        return productNameListThai;
    }

    public void setProductNameListThai(String productNameListThai) {
        this.productNameListThai = productNameListThai;
    }

    public String getProductNameListMyanZawgyi() {
        return productNameListMyanZawgyi;
    }

    public void setProductNameListMyanZawgyi(String productNameListMyanZawgyi) {
        this.productNameListMyanZawgyi = productNameListMyanZawgyi;
    }

    public String getProductNameListMyanUnicode() {
        return productNameListMyanUnicode;
    }

    public void setProductNameListMyanUnicode(String productNameListMyanUnicode) {
        this.productNameListMyanUnicode = productNameListMyanUnicode;
    }

    public String getProductNameListEng() {
        return productNameListEng;
    }

    public void setProductNameListEng(String productNameListEng) {
        this.productNameListEng = productNameListEng;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyBName() {
        return companyBName;
    }

    public void setCompanyBName(String companyBName) {
        this.companyBName = companyBName;
    }

    public String getCompanyCName() {
        return companyCName;
    }

    public void setCompanyCName(String companyCName) {
        this.companyCName = companyCName;
    }

    public String getPromotionUnitOfMesure() {
        return promotionUnitOfMesure;
    }

    public void setPromotionUnitOfMesure(String promotionUnitOfMesure) {
        this.promotionUnitOfMesure = promotionUnitOfMesure;
    }

    public String getPromotionUnitOfMesureCode() {
        return promotionUnitOfMesureCode;
    }

    public void setPromotionUnitOfMesureCode(String promotionUnitOfMesureCode) {
        this.promotionUnitOfMesureCode = promotionUnitOfMesureCode;
    }

    public String getPromotionConditionalValue() {
        return promotionConditionalValue;
    }

    public void setPromotionConditionalValue(String promotionConditionalValue) {
        this.promotionConditionalValue = promotionConditionalValue;
    }

    /**
     * Deserializes the whole response straight into OfferSummaryModel with no org.json pre-check;
     * returns null when Gson throws, and Gson also yields null for a null or empty input string.
     */
    public static com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferSummaryModel parseOfferSummaryJson(String responseJson, OffersModel
            offersModel) {
        com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferSummaryModel offerDetailsNewModels = null;
        try {
            Gson gson = new Gson();
            offerDetailsNewModels = gson.fromJson(responseJson, com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferSummaryModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return offerDetailsNewModels;
    }

    /**
     * Parses a top-level JSON array into records, and always returns a non-null list so callers
     * can iterate without a null check.
     */
    public static List<OfferDetailsNewModel> parseJson(String responseJson, OffersModel offersModel) {
        List<OfferDetailsNewModel> offerDetailsNewModels = null;
        try {
            // org.json throws here unless the text is a JSON array, so an object or malformed
            // response jumps to the catch; the array is then re-serialized for Gson.
            JSONArray jsonArray = new JSONArray(responseJson);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // otherwise lose, so Gson builds OfferDetailsNewModel elements rather than untyped
            // maps.
            Type listType = new TypeToken<ArrayList<OfferDetailsNewModel>>() {
            }.getType();
            offerDetailsNewModels = gson.fromJson(jsonArray.toString(), listType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Covers both a thrown exception and a null result from Gson, turning either into an empty
        // list.
        if (offerDetailsNewModels == null)
            offerDetailsNewModels = new ArrayList<>();
        return offerDetailsNewModels;
    }

    /**
     * Returns an empty list for null or empty input and keeps that empty list when parsing fails,
     * because the variable is only reassigned after fromJson succeeds.
     */
    public static ArrayList<NonOfferListModel> parseNonOfferJson(String responseJson) {
        ArrayList<NonOfferListModel> nonOfferListModelsList = new ArrayList<>();
        try {
            // TextUtils.isEmpty is true for both null and "", so neither reaches the JSONArray
            // constructor.
            if (!TextUtils.isEmpty(responseJson)) {
                JSONArray jsonArray = new JSONArray(responseJson);
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<NonOfferListModel>>() {
                }.getType();
                nonOfferListModelsList = gson.fromJson(jsonArray.toString(), listType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            return nonOfferListModelsList;
        }
    }

    /**
     * Same pattern as parseNonOfferJson, but each array element becomes a
     * NonOfferDetailsReportModel; empty input or any failure gives an empty list.
     */
    public static ArrayList<NonOfferDetailsReportModel> parseNonOfferReportJson(String responseJson) {
        ArrayList<NonOfferDetailsReportModel> nonOffList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(responseJson)) {
                JSONArray jsonArray = new JSONArray(responseJson);
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<NonOfferDetailsReportModel>>() {
                }.getType();
                nonOffList = gson.fromJson(jsonArray.toString(), listType);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            return nonOffList;
        }
    }

    /**
     * Same pattern again for NonOfferTransactionModel elements, with the same empty-list fallback
     * on null, empty or unparsable input.
     */
    public static ArrayList<NonOfferTransactionModel> parseNonOfferTransactionJson(String responseJson) {
        ArrayList<NonOfferTransactionModel> nonOffList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(responseJson)) {
                JSONArray jsonArray = new JSONArray(responseJson);
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<NonOfferTransactionModel>>() {
                }.getType();
                nonOffList = gson.fromJson(jsonArray.toString(), listType);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            return nonOffList;
        }
    }

    /**
     * Expects a top-level JSON object; the result on failure depends on which step fails, as
     * traced on the steps below.
     */
    public static ResponseModelNonOfferSummary parseJsonForNonOfferSummary(String responseJson, OffersModel offersModel) {
        ResponseModelNonOfferSummary offerDetailsNewModel = null;
        try {
            // If the text is not a JSON object, this throws before the placeholder is created, so
            // the method returns null.
            JSONObject jsonObject = new JSONObject(responseJson);
            // The empty instance is replaced by Gson's result on success; if fromJson throws, this
            // empty instance is what the method returns instead of null.
            offerDetailsNewModel = new ResponseModelNonOfferSummary();
            Gson gson = new Gson();
            offerDetailsNewModel = gson.fromJson(jsonObject.toString(), ResponseModelNonOfferSummary.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return offerDetailsNewModel;
    }

    /**
     * Rounds to two decimals by formatting and re-parsing; Locale.US forces a dot separator, which
     * Double.parseDouble needs, because a comma from another locale would make the parse throw.
     * Example: 1234.567 becomes "1234.57", then 1234.57.
     */
    public static Double convertToDecimal(double value) {
        return Double.parseDouble(String.format(Locale.US, "%.2f", value));
    }

    /**
     * Always renders exactly two decimal digits with a dot and no grouping, for example 1500.0
     * gives "1500.00" and 0.5 gives "0.50".
     */
    public static String decimalToString(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Returns the stored Boolean without a null fallback, unlike the amount getters.
     */
    public Boolean isSuperAdminFlag() {
        return mSuperAdminFlag;
    }

    public void setSuperAdminFlag(Boolean mSuperAdminFlag) {
        this.mSuperAdminFlag = mSuperAdminFlag;
    }

    /**
     * The super-admin, promotion date and advance merchant getters return their fields as stored;
     * from getCellId onward the string getters go through OfferUtils.validateNull instead.
     */
    public String getSuperAdminName() {
        return mSuperAdminName;
    }

    public void setSuperAdminName(String mSuperAdminName) {
        this.mSuperAdminName = mSuperAdminName;
    }

    public String getSuperAdminMobileNumber() {
        return mSuperAdminMobileNumber;
    }

    public void setSuperAdminMobileNumber(String mSuperAdminMobileNumber) {
        this.mSuperAdminMobileNumber = mSuperAdminMobileNumber;
    }

    public String getPromotionStartDate() {
        return mPromotionStartDate;
    }

    public void setPromotionStartDate(String mPromotionStartDate) {
        this.mPromotionStartDate = mPromotionStartDate;
    }

    public String getPromotionEndDate() {
        return mPromotionEndDate;
    }

    public void setPromotionEndDate(String mPromotionEndDate) {
        this.mPromotionEndDate = mPromotionEndDate;
    }

    public String getAdvanceMerchantName() {
        return mAdvanceMerchantName;
    }

    public void setAdvanceMerchantName(String mAdvanceMerchantName) {
        this.mAdvanceMerchantName = mAdvanceMerchantName;
    }

    public String getAdvanceMerchantNumber() {
        return mAdvanceMerchantNumber;
    }

    public void setAdvanceMerchantNumber(String mAdvanceMerchantNumber) {
        this.mAdvanceMerchantNumber = mAdvanceMerchantNumber;
    }

    /**
     * Routes the raw field through OfferUtils.validateNull, like the other transaction and
     * promotion string getters below.
     */
    public String getCellId() {
        return OfferUtils.validateNull(this.mCellId);
    }

    public void setCellId(String mCellId) {
        this.mCellId = mCellId;
    }

    public String getChildTransactionId() {
        return OfferUtils.validateNull(mChildTransactionId);
    }

    public void setChildTransactionId(String mChildTransactionId) {
        this.mChildTransactionId = mChildTransactionId;
    }

    public String getDummyMerchantName() {
        return OfferUtils.validateNull(mDummyMerchantName);
    }

    public void setDummyMerchantName(String mDummyMerchantName) {
        this.mDummyMerchantName = mDummyMerchantName;
    }

    public String getDummyMerchantNumber() {
        return OfferUtils.validateNull(mDummyMerchantNumber);
    }

    public void setDummyMerchantNumber(String mDummyMerchantNumber) {
        this.mDummyMerchantNumber = mDummyMerchantNumber;
    }

    public String getFixedAmountValue() {
        return OfferUtils.validateNull(mFixedAmountValue);
    }

    public void setFixedAmountValue(String mFixedAmountValue) {
        this.mFixedAmountValue = mFixedAmountValue;
    }

    public String getIsLimit() {
        return OfferUtils.validateNull(mIsLimit);
    }

    public void setIsLimit(String mIsLimit) {
        this.mIsLimit = mIsLimit;
    }

    public String getLattitude() {
        return OfferUtils.validateNull(mLattitude);
    }

    public void setLattitude(String mLattitude) {
        this.mLattitude = mLattitude;
    }

    public String getLongitude() {
        return OfferUtils.validateNull(mLongitude);
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getParentTransactionId() {
        return OfferUtils.validateNull(mParentTransactionId);
    }

    public void setParentTransactionId(String mParentTransactionId) {
        this.mParentTransactionId = mParentTransactionId;
    }

    public String getPaymentType() {
        return OfferUtils.validateNull(mPaymentType);
    }

    public void setPaymentType(String mPaymentType) {
        this.mPaymentType = mPaymentType;
    }

    public String getPercentageValue() {
        return OfferUtils.validateNull(mPercentageValue);
    }

    public void setPercentageValue(String mPercentageValue) {
        this.mPercentageValue = mPercentageValue;
    }

    public String getPrmotionDestinationMobileNumber() {
        return OfferUtils.validateNull(mPrmotionDestinationMobileNumber);
    }

    public void setPrmotionDestinationMobileNumber(String mPrmotionDestinationMobileNumber) {
        this.mPrmotionDestinationMobileNumber = mPrmotionDestinationMobileNumber;
    }

    /**
     * Checks for null before calling replaceFirst, which would otherwise throw, and then applies
     * validateNull. replaceFirst swaps the first "0095" found anywhere in the number, not only at
     * the start. Example: "0095912345678" becomes "0912345678".
     */
    public String getPrmotionUsedMobileNumber() {
        return OfferUtils.validateNull(mPrmotionUsedMobileNumber == null ? null : mPrmotionUsedMobileNumber.replaceFirst("0095", "0"));
    }

    public void setPrmotionUsedMobileNumber(String mPrmotionUsedMobileNumber) {
        this.mPrmotionUsedMobileNumber = mPrmotionUsedMobileNumber;
    }

    /**
     * Unlike getPrmotionUsedMobileNumber, returns the stored number unchanged, with no "0095"
     * replacement and no validateNull, so "0095912345678" stays as it is and null stays null.
     */
    public String getMobileNumber() {
        return this.mPrmotionUsedMobileNumber;
    }

    public String getPromotionCode() {
        return OfferUtils.validateNull(mPromotionCode);
    }

    public void setPromotionCode(String mPromotionCode) {
        this.mPromotionCode = mPromotionCode;
    }

    public String getPromotionId() {
        return OfferUtils.validateNull(mPromotionId);
    }

    public void setPromotionId(String mPromotionId) {
        this.mPromotionId = mPromotionId;
    }

    public String getPromotionName() {
        return OfferUtils.validateNull(mPromotionName);
    }

    public void setPromotionName(String mPromotionName) {
        this.mPromotionName = mPromotionName;
    }

    public String getPromotionProceesType() {
        return OfferUtils.validateNull(mPromotionProceesType);
    }

    public void setPromotionProceesType(String mPromotionProceesType) {
        this.mPromotionProceesType = mPromotionProceesType;
    }

    public String getPromotionType() {
        return OfferUtils.validateNull(mPromotionType);
    }

    public void setPromotionType(String mPromotionType) {
        this.mPromotionType = mPromotionType;
    }

    /**
     * Substitutes 0.0 for null, then rounds through convertToDecimal on every call; the stored
     * value keeps full precision. Example: a stored 1234.567 is returned as 1234.57.
     */
    public Double getTotalBillAmount() {
        return convertToDecimal(this.mTotalBillAmount == null ? 0.0 : this.mTotalBillAmount);
    }

    public void setTotalBillAmount(Double mTotalBillAmount) {
        this.mTotalBillAmount = mTotalBillAmount;
    }

    /**
     * Same null-to-zero and two-decimal rounding as getTotalBillAmount, applied to the discount.
     */
    public Double getTotalDiscountAmount() {
        return convertToDecimal(this.mTotalDiscountAmount == null ? 0.0 : this.mTotalDiscountAmount);
    }

    public void setTotalDiscountAmount(Double mTotalDiscountAmount) {
        this.mTotalDiscountAmount = mTotalDiscountAmount;
    }

    /**
     * Same null-to-zero and rounding for the net amount, which getTotalPercentageAmountTxt uses as
     * its second operand.
     */
    public Double getTotalNetAmount() {
        return convertToDecimal(this.mTotalNetAmount == null ? 0.0 : this.mTotalNetAmount);
    }

    public void setTotalNetAmount(Double mTotalNetAmount) {
        this.mTotalNetAmount = mTotalNetAmount;
    }

    public String getTransactionComments() {
        return OfferUtils.validateNull(mTransactionComments);
    }

    public void setTransactionComments(String mTransactionComments) {
        this.mTransactionComments = mTransactionComments;
    }

    public String getTransactionTime() {
        return OfferUtils.validateNull(mTransactionTime);
    }

    public void setTransactionTime(String mTransactionTime) {
        this.mTransactionTime = mTransactionTime;
    }

    public String getPrmotionUsedCustomerName() {
        return OfferUtils.validateNull(prmotionUsedCustomerName);
    }

    public void setPrmotionUsedCustomerName(String prmotionUsedCustomerName) {
        this.prmotionUsedCustomerName = prmotionUsedCustomerName;
    }

    /**
     * Chains three steps: the rounded Double from getTotalBillAmount, decimalToString for a fixed
     * two-decimal string, then OfferUtils.convertNumberStringThousand. Example: a stored 1234.567
     * reaches that call as "1234.57".
     */
    public String getTotalBillAmountTxt() {
        return OfferUtils.convertNumberStringThousand(decimalToString(getTotalBillAmount()));
    }

    /**
     * Same chain as getTotalBillAmountTxt, applied to the rounded discount amount.
     */
    public String getTotalDiscountAmountTxt() {
        return OfferUtils.convertNumberStringThousand(decimalToString(getTotalDiscountAmount()));
    }

    /**
     * Passes the rounded discount first and the rounded net amount second to OfferUtils.percentOf,
     * so swapping the arguments changes the result; appends a space and a percent sign.
     */
    public String getTotalPercentageAmountTxt() {
        return OfferUtils.percentOf(getTotalDiscountAmount(), getTotalNetAmount()) + " %";
    }

    /**
     * Same chain as getTotalBillAmountTxt, applied to the rounded net amount.
     */
    public String getTotalNetAmountTxt() {
        return OfferUtils.convertNumberStringThousand(decimalToString(getTotalNetAmount()));
    }

    /**
     * Shows only the integer part of the buying quantity, by cutting the text at the dot rather
     * than rounding. Example: 3.0 gives "3.0" and then "3", and 2.9 gives "2".
     */
    public String getSellingQuantityTxt() {
        String sellingQty = String.valueOf(getBuyingQty());
        // split takes a regular expression, so the dot is escaped; an unescaped dot would match
        // every character and leave no usable part at index 0.
        String[] sellingQtySplit = sellingQty.split("\\.");
        return sellingQtySplit[0];
    }

    /**
     * Same truncation as getSellingQuantityTxt, applied to the free quantity, so 5.0 shows as "5"
     * and 1.5 shows as "1".
     */
    public String getFreeQuantityTxt() {
        String freeQty = String.valueOf(getFreeQty());
        String[] freeQtySplit = freeQty.split("\\.");
        return freeQtySplit[0];
    }


}
