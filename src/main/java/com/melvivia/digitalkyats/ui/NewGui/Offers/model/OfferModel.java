/*
 * Holds one offer record with its category, promotion, product, company, payment and limit
 * details. Gson fills it from JSON, matching keys by the @SerializedName strings, or one of the
 * two extra constructors fills the category fields from a database cursor row or from given
 * values. Every field starts with a non-null value (empty string, 0, false, or the text "false"),
 * so a JSON key that is absent, or a field a constructor never sets, keeps that value. Most String
 * getters from getCategoryId through getTermsCondition return the field after passing it through
 * OfferUtils.validateNull, while the others return the field as stored. Every setter stores its
 * argument unchanged.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.io.Serializable;

/**
 * Implements Serializable so a whole instance can be written by Java serialization; each field
 * here is a String, int or boolean, so nothing else in it needs to be serializable.
 */
public class OfferModel implements Serializable {
    @SerializedName("categoryId")
    String categoryId = "";
    @SerializedName("categoryName")
    String categoryName = "";
    @SerializedName("categoryImage")
    String categoryImage = "";
    @SerializedName("categoryDescription")
    String categoryDescription = "";
    @SerializedName("mobilenumber")
    String mobilenumber = "";
    @SerializedName("promotionName")
    String promotionName = "";
    @SerializedName("promotionCode")
    String promotionCode = "";
    @SerializedName("promotionStartDate")
    String promotionStartDate = "";
    /**
     * Start and expiry dates are kept as plain strings; this class neither parses nor compares
     * them, so checking whether an offer is current is left to whoever reads them.
     */
    @SerializedName("promotionExpiryDate")
    String promotionExpiryDate = "";
    @SerializedName("promotionDescr")
    String promotionDescr = "";
    @SerializedName("promotionImg")
    String promotionImg = "";
    @SerializedName("promotionBImg")
    String promotionBImg = "";
    @SerializedName("promotionCImg")
    String promotionCImg = "";
    @SerializedName("promotionTImg")
    String promotionTImg = "";
    @SerializedName("promotionId")
    String promotionId = "";
    @SerializedName("categoryBName")
    String categoryBName = "";
    @SerializedName("categoryBDescription")
    String categoryBDescription = "";
    @SerializedName("promotionBName")
    String promotionBName = "";
    @SerializedName("promotionBDescription")
    String promotionBDescription = "";
    @SerializedName("promotionCName")
    String promotionCName = "";
    @SerializedName("promotionCDescription")
    String promotionCDescription = "";
    @SerializedName("transactionTypeName")
    String transactionTypeName = "";
    @SerializedName("paymentType")
    String paymentType = "";
    @SerializedName("categoryCName")
    String categoryCName = "";
    @SerializedName("categoryCDescription")
    String categoryCDescription = "";
    /**
     * The only int among the payment fields; it defaults to 0, so a missing amountType key reads
     * the same as an explicit 0.
     */
    @SerializedName("amountType")
    int amountType = 0;
    @SerializedName("value")
    String value = "";
    @SerializedName("promotionType")
    String promotionType = "";
    /**
     * Gson matches this key's spelling literally, so changing the annotation's spelling would
     * leave the field at its empty default for JSON that uses the spelling shown here;
     * minimumBalnceAmount and promotionUnitOfMesure follow the same rule.
     */
    @SerializedName("predefinedMobileNumebrType")
    String predefinedMobileNumebrType = "";
    @SerializedName("customErrorMessage")
    String customErrorMessage = "";
    /**
     * Held as text, unlike the boolean isPayableLimit further down, so readers compare strings;
     * the empty default does not equal "false".
     */
    @SerializedName("isLimit")
    String isLimit = "";
    @SerializedName("minimumBalnceAmount")
    String minimumBalnceAmount = "";
    /**
     * The key allowPayWithoutId fills paytoEnable, and the default is the text "false" rather than
     * empty, so an offer parsed without that key reads back "false" through getPaytoEnable.
     */
    @SerializedName("allowPayWithoutId")
    String paytoEnable = "false";
    /**
     * The key's lowercase n differs from the field name, so only the annotation decides the match.
     */
    @SerializedName("agentMobilenumber")
    String agentMobileNumber = "";
    @SerializedName("latitude")
    String latitude = "";
    @SerializedName("longitude")
    String longitude = "";
    @SerializedName("discountPayTo")
    String discountPayTo = "";
    /**
     * The field starts with a capital C, but its key and accessors use cashBackFlag; the setter
     * assigns it without this. because the parameter differs from the field in case.
     */
    @SerializedName("cashBackFlag")
    String CashBackFlag = "";
    /**
     * bTermsAndCondition fills termsConditionB and termsAndCondition fills termsCondition; the
     * key's leading b becomes the field's trailing B.
     */
    @SerializedName("bTermsAndCondition")
    String termsConditionB = "";
    @SerializedName("termsAndCondition")
    String termsCondition = "";
    /**
     * Minimum and maximum payable amounts are strings, so any range check has to parse them first,
     * and the empty default is not a number.
     */
    @SerializedName("minimumPayableAmount")
    String minimumPayableAmount = "";
    @SerializedName("maximumPayableAmount")
    String maximumPayableAmount = "";
    /**
     * A primitive boolean, so a missing key leaves false; following bean naming, its accessors are
     * isPayableLimit and setPayableLimit.
     */
    @SerializedName("isPayableLimit")
    boolean isPayableLimit = false;
    /**
     * These quantity and rule-value ints default to 0; this class stores each one independently
     * and does no arithmetic with them.
     */
    @SerializedName("freeQty")
    int freeQty = 0;
    @SerializedName("buyingQty")
    int buyingQty = 0;
    @SerializedName("productValidationRuleValue")
    int productValidationRuleValue = 0;
    @SerializedName("productValidationRule")
    String productValidationRule = "";
    /**
     * Despite the List suffix, each of these is a single String, and this class does not split it
     * into items.
     */
    @SerializedName("productNameInThaiList")
    String productNameInThaiList = "";
    @SerializedName("productNameInChineseList")
    String productNameInChineseList = "";
    @SerializedName("productNameInBurUnicodeList")
    String productNameInBurUnicodeList = "";
    @SerializedName("productNameInBurZawgyiList")
    String productNameInBurZawgyiList = "";
    @SerializedName("productNameInEngList")
    String productNameInEngList = "";
    @SerializedName("productValue")
    String productValue = "";
    @SerializedName("productCName")
    String productCName = "";
    @SerializedName("productBName")
    String productBName = "";
    @SerializedName("productName")
    String productName = "";
    @SerializedName("freeProductName")
    String freeProductName = "";
    @SerializedName("productId")
    String productId = "";
    /**
     * Company id and names come only from JSON or from the setters; neither extra constructor sets
     * them.
     */
    @SerializedName("companyId")
    String companyId = "";
    @SerializedName("companyName")
    String companyName = "";
    @SerializedName("companyBName")
    String companyBName = "";
    @SerializedName("companyCName")
    String companyCName = "";
    @SerializedName("promotionUnitOfMesure")
    String promotionUnitOfMesure = "";
    @SerializedName("promotionUnitOfMesureCode")
    String promotionUnitOfMesureCode = "";
    @SerializedName("promotionConditionalValue")
    String promotionConditionalValue = "";
    /**
     * Because the field name starts with is, the accessors are isPromotionAllowFormPayTo and
     * setPromotionAllowFormPayTo, and the setter assigns the field without this. since its
     * parameter drops the prefix.
     */
    @SerializedName("isPromotionAllowFormPayTo")
    boolean isPromotionAllowFormPayTo = false;
    @SerializedName("promotionTransactionCount")
    int promotionTransactionCount = 0;

    /**
     * From here through setPayableLimit, each getter returns its field as stored, so a null passed
     * to the matching setter comes back as null; the String getters that follow differ.
     */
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

    public boolean isPromotionAllowFormPayTo() {
        return isPromotionAllowFormPayTo;
    }

    public void setPromotionAllowFormPayTo(boolean promotionAllowFormPayTo) {
        isPromotionAllowFormPayTo = promotionAllowFormPayTo;
    }

    public int getPromotionTransactionCount() {
        return promotionTransactionCount;
    }

    public void setPromotionTransactionCount(int promotionTransactionCount) {
        this.promotionTransactionCount = promotionTransactionCount;
    }

    public int getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(int freeQty) {
        this.freeQty = freeQty;
    }

    public int getBuyingQty() {
        return buyingQty;
    }

    public void setBuyingQty(int buyingQty) {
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

    public String getProductCName() {
        return productCName;
    }

    public void setProductCName(String productCName) {
        this.productCName = productCName;
    }

    public String getProductBName() {
        return productBName;
    }

    public void setProductBName(String productBName) {
        this.productBName = productBName;
    }

    public String getFreeProductName() {
        return freeProductName;
    }

    public void setFreeProductName(String freeProductName) {
        this.freeProductName = freeProductName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getMinimumPayableAmount() {
        return minimumPayableAmount;
    }

    public void setMinimumPayableAmount(String minimumPayableAmount) {
        this.minimumPayableAmount = minimumPayableAmount;
    }

    public String getMaximumPayableAmount() {
        return maximumPayableAmount;
    }

    public void setMaximumPayableAmount(String maximumPayableAmount) {
        this.maximumPayableAmount = maximumPayableAmount;
    }

    public boolean isPayableLimit() {
        return isPayableLimit;
    }

    public void setPayableLimit(boolean payableLimit) {
        isPayableLimit = payableLimit;
    }

    /**
     * From here through getTermsCondition, each String getter returns OfferUtils.validateNull of
     * its field instead of the field itself, while each setter still stores its argument as given;
     * code in this package that reads a field directly skips that call.
     */
    public String getCategoryId() {
        return OfferUtils.validateNull(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return OfferUtils.validateNull(categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDescription() {
        return OfferUtils.validateNull(categoryDescription);
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public String getMobilenumber() {
        return OfferUtils.validateNull(mobilenumber);
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getPromotionName() {
        return OfferUtils.validateNull(promotionName);
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionCode() {
        return OfferUtils.validateNull(promotionCode);
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getPromotionStartDate() {
        return OfferUtils.validateNull(promotionStartDate);
    }

    public void setPromotionStartDate(String promotionStartDate) {
        this.promotionStartDate = promotionStartDate;
    }

    public String getPromotionExpiryDate() {
        return OfferUtils.validateNull(promotionExpiryDate);
    }

    public void setPromotionExpiryDate(String promotionExpiryDate) {
        this.promotionExpiryDate = promotionExpiryDate;
    }

    public String getPromotionDescr() {
        return OfferUtils.validateNull(promotionDescr);
    }

    public void setPromotionDescr(String promotionDescr) {
        this.promotionDescr = promotionDescr;
    }

    public String getPromotionImg() {
        return OfferUtils.validateNull(promotionImg);
    }

    public void setPromotionImg(String promotionImg) {
        this.promotionImg = promotionImg;
    }

    public String getPromotionId() {
        return OfferUtils.validateNull(promotionId);
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getCategoryBName() {
        return OfferUtils.validateNull(categoryBName);
    }

    public void setCategoryBName(String categoryBName) {
        this.categoryBName = categoryBName;
    }

    public String getCategoryBDescription() {
        return OfferUtils.validateNull(categoryBDescription);
    }

    public void setCategoryBDescription(String categoryBDescription) {
        this.categoryBDescription = categoryBDescription;
    }

    public String getPromotionBName() {
        return OfferUtils.validateNull(promotionBName);
    }

    public void setPromotionBName(String promotionBName) {
        this.promotionBName = promotionBName;
    }

    public String getPromotionBDescription() {
        return OfferUtils.validateNull(promotionBDescription);
    }

    public void setPromotionBDescription(String promotionBDescription) {
        this.promotionBDescription = promotionBDescription;
    }

    public String getPromotionCName() {
        return OfferUtils.validateNull(promotionCName);
    }

    public void setPromotionCName(String promotionCName) {
        this.promotionCName = promotionCName;
    }

    public String getPromotionCDescription() {
        return OfferUtils.validateNull(promotionCDescription);
    }

    public void setPromotionCDescription(String promotionCDescription) {
        this.promotionCDescription = promotionCDescription;
    }

    public String getTransactionTypeName() {
        return OfferUtils.validateNull(transactionTypeName);
    }

    public void setTransactionTypeName(String transactionTypeName) {
        this.transactionTypeName = transactionTypeName;
    }

    public String getPaymentType() {
        return OfferUtils.validateNull(paymentType);
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCategoryCName() {
        return OfferUtils.validateNull(categoryCName);
    }

    public void setCategoryCName(String categoryCName) {
        this.categoryCName = categoryCName;
    }

    public String getCategoryCDescription() {
        return OfferUtils.validateNull(categoryCDescription);
    }

    public void setCategoryCDescription(String categoryCDescription) {
        this.categoryCDescription = categoryCDescription;
    }

    /**
     * A primitive int, so it is returned directly without OfferUtils.validateNull.
     */
    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public String getValue() {
        return OfferUtils.validateNull(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPromotionType() {
        return OfferUtils.validateNull(promotionType);
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPredefinedMobileNumebrType() {
        return OfferUtils.validateNull(predefinedMobileNumebrType);
    }

    public void setPredefinedMobileNumebrType(String predefinedMobileNumebrType) {
        this.predefinedMobileNumebrType = predefinedMobileNumebrType;
    }

    public String getCustomErrorMessage() {
        return OfferUtils.validateNull(customErrorMessage);
    }

    public void setCustomErrorMessage(String customErrorMessage) {
        this.customErrorMessage = customErrorMessage;
    }

    public String getIsLimit() {
        return OfferUtils.validateNull(isLimit);
    }

    public void setIsLimit(String isLimit) {
        this.isLimit = isLimit;
    }

    public String getMinimumBalnceAmount() {
        return OfferUtils.validateNull(minimumBalnceAmount);
    }

    public void setMinimumBalnceAmount(String minimumBalnceAmount) {
        this.minimumBalnceAmount = minimumBalnceAmount;
    }

    /**
     * Returns the text "false" for a model built without allowPayWithoutId, because that is the
     * field's initial value.
     */
    public String getPaytoEnable() {
        return OfferUtils.validateNull(paytoEnable);
    }

    public void setPaytoEnable(String paytoEnable) {
        this.paytoEnable = paytoEnable;
    }

    public String getAgentMobileNumber() {
        return OfferUtils.validateNull(agentMobileNumber);
    }

    public void setAgentMobileNumber(String agentMobileNumber) {
        this.agentMobileNumber = agentMobileNumber;
    }

    public String getLatitude() {
        return OfferUtils.validateNull(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return OfferUtils.validateNull(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDiscountPayTo() {
        return OfferUtils.validateNull(discountPayTo);
    }

    public void setDiscountPayTo(String discountPayTo) {
        this.discountPayTo = discountPayTo;
    }

    public String getCashBackFlag() {
        return OfferUtils.validateNull(CashBackFlag);
    }

    /**
     * Writes the capitalised CashBackFlag field; the lowercase parameter name is what keeps the
     * two apart.
     */
    public void setCashBackFlag(String cashBackFlag) {
        CashBackFlag = cashBackFlag;
    }

    public String getTermsConditionB() {
        return OfferUtils.validateNull(termsConditionB);
    }

    public void setTermsConditionB(String termsConditionB) {
        this.termsConditionB = termsConditionB;
    }

    public String getTermsCondition() {
        return OfferUtils.validateNull(termsCondition);
    }

    public void setTermsCondition(String termsCondition) {
        this.termsCondition = termsCondition;
    }

    /**
     * Leaves every field initializer in effect; Gson uses this no-argument constructor when it
     * builds an instance, which is why absent keys keep their defaults.
     */
    public OfferModel() {

    }

    /**
     * constructor to get data from table
     */
    public OfferModel(Cursor cursor, String categoriesList1) {
        // The cursor must already be on a row; each column is found by name, and getColumnIndex
        // returns -1 for a name the query did not select, which getString cannot read, so the
        // query must return all seven category columns. Only the category fields are filled here,
        // and every other field keeps its initial value.
        setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
        setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
        setCategoryDescription(cursor.getString(cursor.getColumnIndex("categoryDescription")));
        setCategoryBName(cursor.getString(cursor.getColumnIndex("categoryBName")));
        setCategoryBDescription(cursor.getString(cursor.getColumnIndex("categoryBDescription")));

        setCategoryCName(cursor.getString(cursor.getColumnIndex("categoryCName")));

        setCategoryCDescription(cursor.getString(cursor.getColumnIndex("categoryCDescription")));
    }

    /**
     * Constructor to create a dummy model with given category name
     *
     * @param categoryName
     * @param categoryId
     * @param categoryBname
     */
    public OfferModel (String categoryName, String categoryId, String categoryBname) {
        // The parameters come as name, id, then B name, which is not the order of these
        // assignments. For example, new OfferModel("Food", "3", "Food B") stores "3" as categoryId
        // and "Food" as categoryName, so swapping the first two arguments silently stores the id
        // as the name. Both descriptions become the literal "Default", while categoryCName and
        // categoryCDescription keep their empty initial values.
        setCategoryId(categoryId);
        setCategoryName(categoryName);
        setCategoryDescription("Default");
        setCategoryBName(categoryBname);
        setCategoryBDescription("Default");
    }

    /**
     * The image getters from here down return the field as stored, without the
     * OfferUtils.validateNull call that getPromotionImg makes, so a null passed to their setters
     * comes back as null.
     */
    public String getPromotionBImg() {
        return promotionBImg;
    }

    public void setPromotionBImg(String promotionBImg) {
        this.promotionBImg = promotionBImg;
    }

    public String getPromotionCImg() {
        return promotionCImg;
    }

    public void setPromotionCImg(String promotionCImg) {
        this.promotionCImg = promotionCImg;
    }

    public String getPromotionTImg() {
        return promotionTImg;
    }

    public void setPromotionTImg(String promotionTImg) {
        this.promotionTImg = promotionTImg;
    }

    /**
     * Neither extra constructor sets categoryImage; only Gson, through the categoryImage key, or
     * this setter fills it.
     */
    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
