/*
 * Holds one decoded server response as a flat set of nullable String fields, each bound to a JSON
 * key by @SerializedName and read or written through plain accessors with no checks or conversion.
 * Gson fills fields by reflection, not through the setters. Each field is also marked @Expose with
 * both directions off. If the Gson instance is built with excludeFieldsWithoutExposeAnnotation(),
 * these fields are skipped on both parse and output and stay null unless a setter is called.
 * Without that builder option, Gson ignores @Expose and maps every key. Java serialization writes
 * all these non-transient fields whatever the Gson settings.
 */
package com.melvivia.digitalkyats.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <h1>MModel</h1>
 * <p>
 * This class is used for common model for all response
 *
 */

public class MModel implements Serializable {

    /**
     * The quoted name is the exact, case-sensitive key Gson matches in the payload. Renaming the
     * Java field keeps the mapping, but editing the annotation value breaks it. A key absent from
     * the JSON leaves the field null.
     */
    @SerializedName("resultcode")
    @Expose(serialize = false, deserialize = false)
    private String resultcode;

    /**
     * Set only from the "source" key. No value is derived from other fields here.
     */
    @SerializedName("source")
    @Expose(serialize = false, deserialize = false)
    private String source;

    /**
     * "newamount" is all lower case, while its counterpart below is "oldAmount". The keys must
     * keep exactly this casing to match.
     */
    @SerializedName("newamount")
    @Expose(serialize = false, deserialize = false)
    private String newamount;


    /**
     * "balance" and "mWalletbalance" are separate keys, so filling one leaves the other untouched.
     */
    @SerializedName("balance")
    @Expose(serialize = false, deserialize = false)
    private String balance;

    @SerializedName("sloc")
    @Expose(serialize = false, deserialize = false)
    private String sloc;

    /**
     * Kept as raw text with no date parsing. "mTranscationDate" further down is a separate key
     * with its own value.
     */
    @SerializedName("date")
    @Expose(serialize = false, deserialize = false)
    private String date;

    @SerializedName("cashback")
    @Expose(serialize = false, deserialize = false)
    private String cashback;

    @SerializedName("localTransactionType")
    @Expose(serialize = false, deserialize = false)
    private String localTransactionType;

    @SerializedName("transatId")
    @Expose(serialize = false, deserialize = false)
    private String transatId;

    @SerializedName("latLong")
    @Expose(serialize = false, deserialize = false)
    private String latLong;

    /**
     * Held as text rather than boolean, so a payload value of true arrives as the string "true"
     * and callers must compare strings.
     */
    @SerializedName("isCredit")
    @Expose(serialize = false, deserialize = false)
    private String isCredit;

    /**
     * "merchantName" and "mMerchantName" map to two independent fields.
     */
    @SerializedName("merchantName")
    @Expose(serialize = false, deserialize = false)
    private String merchantName;

    /**
     * The key is matched exactly as spelled, so a differently spelled key in the payload would
     * leave this field null.
     */
    @SerializedName("trnastionTypetype")
    @Expose(serialize = false, deserialize = false)
    private String trnastionTypetype;

    @SerializedName("destination")
    @Expose(serialize = false, deserialize = false)
    private String destination;

    @SerializedName("operatorname")
    @Expose(serialize = false, deserialize = false)
    private String operatorname;

    @SerializedName("destinationPersonName")
    @Expose(serialize = false, deserialize = false)
    private String destinationPersonName;

    @SerializedName("operator")
    @Expose(serialize = false, deserialize = false)
    private String operator;

    @SerializedName("oldAmount")
    @Expose(serialize = false, deserialize = false)
    private String oldAmount;

    /**
     * "loyality" and "loyalty_ponits" are distinct keys held in separate fields.
     */
    @SerializedName("loyality")
    @Expose(serialize = false, deserialize = false)
    private String loyality;

    @SerializedName("promoDetails")
    @Expose(serialize = false, deserialize = false)
    private String promoDetails;

    /**
     * The key uses an underscore while the field is camel case; the annotation alone links the
     * two.
     */
    @SerializedName("loyalty_ponits")
    @Expose(serialize = false, deserialize = false)
    private String loyaltyPonits;

    @SerializedName("destinationName")
    @Expose(serialize = false, deserialize = false)
    private String destinationName;

    /**
     * Matched only by the key spelled "descripton".
     */
    @SerializedName("descripton")
    @Expose(serialize = false, deserialize = false)
    private String descripton;

    /**
     * Amounts are strings, so any arithmetic needs parsing first. For example,
     * Double.parseDouble("12.50") gives 12.5, while a null or non-numeric value throws instead.
     */
    @SerializedName("amount")
    @Expose(serialize = false, deserialize = false)
    private String amount;

    @SerializedName("mMerchantName")
    @Expose(serialize = false, deserialize = false)
    private String mMerchantName;

    @SerializedName("mSurvery")
    @Expose(serialize = false, deserialize = false)
    private String mSurvery;

    @SerializedName("name")
    @Expose(serialize = false, deserialize = false)
    private String name;

    @SerializedName("city")
    @Expose(serialize = false, deserialize = false)
    private String city;

    @SerializedName("comments")
    @Expose(serialize = false, deserialize = false)
    private String comments;

    @SerializedName("cellID")
    @Expose(serialize = false, deserialize = false)
    private String cellID;

    /**
     * "comments1" is a key of its own and is not merged with "comments".
     */
    @SerializedName("comments1")
    @Expose(serialize = false, deserialize = false)
    private String comments1;

    @SerializedName("age")
    @Expose(serialize = false, deserialize = false)
    private String age;

    @SerializedName("mWalletbalance")
    @Expose(serialize = false, deserialize = false)
    private String mWalletbalance;

    @SerializedName("gender")
    @Expose(serialize = false, deserialize = false)
    private String gender;

    @SerializedName("kbenable")
    @Expose(serialize = false, deserialize = false)
    private String kbenable;

    @SerializedName("mBusinessName")
    @Expose(serialize = false, deserialize = false)
    private String mBusinessName;

    @SerializedName("responsects")
    @Expose(serialize = false, deserialize = false)
    private String responsects;

    @SerializedName("hours")
    @Expose(serialize = false, deserialize = false)
    private String hours;

    @SerializedName("kickinfo")
    @Expose(serialize = false, deserialize = false)
    private String kickinfo;

    @SerializedName("receivedKickback")
    @Expose(serialize = false, deserialize = false)
    private String receivedKickback;

    @SerializedName("fee")
    @Expose(serialize = false, deserialize = false)
    private String fee;

    @SerializedName("open")
    @Expose(serialize = false, deserialize = false)
    private String open;

    @SerializedName("count")
    @Expose(serialize = false, deserialize = false)
    private String count;


    /**
     * Maps the underscored key "scanner_Name" onto a camel-case field, as the other scanner and
     * generater fields below also do.
     */
    @SerializedName("scanner_Name")
    @Expose(serialize = false, deserialize = false)
    private String scannerName;

    @SerializedName("photoUrl")
    @Expose(serialize = false, deserialize = false)
    private String photoUrl;

    @SerializedName("mTranscationDate")
    @Expose(serialize = false, deserialize = false)
    private String mTranscationDate;

    @SerializedName("accountType")
    @Expose(serialize = false, deserialize = false)
    private String accountType;

    /**
     * The key "unique_id" differs from the field name only through this annotation.
     */
    @SerializedName("unique_id")
    @Expose(serialize = false, deserialize = false)
    private String uniqueId;

    @SerializedName("scanner_No")
    @Expose(serialize = false, deserialize = false)
    private String scannerNo;

    /**
     * "dbAmount" is stored apart from "amount", "newamount" and "oldAmount". Nothing here ties
     * these four values together.
     */
    @SerializedName("dbAmount")
    @Expose(serialize = false, deserialize = false)
    private String dbAmount;

    @SerializedName("scanning_Time")
    @Expose(serialize = false, deserialize = false)
    private String scanningTime;

    @SerializedName("generate_Time")
    @Expose(serialize = false, deserialize = false)
    private String generateTime;

    @SerializedName("generater_No")
    @Expose(serialize = false, deserialize = false)
    private String generaterNo;

    @SerializedName("generater_Name")
    @Expose(serialize = false, deserialize = false)
    private String generaterName;

    /**
     * Last declared field. Its accessors sit near the top of the accessor list, so declaration
     * order and accessor order don't match.
     */
    @SerializedName("serviceTax")
    @Expose(serialize = false, deserialize = false)
    private String serviceTax;

    public String getDate() {
        return date;
    }

    /**
     * Accepts any value, including null or an empty string, with no format check.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The accessor name has a capital M, but Gson binds by field and annotation, so accessor names
     * do not affect the JSON mapping.
     */
    public String getMBusinessName() {
        return mBusinessName;
    }

    public void setMBusinessName(String mBusinessName) {
        this.mBusinessName = mBusinessName;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    /**
     * @return The resultcode
     */
    public String getResultcode() {
        // Returns the raw result code text. Any meaning given to particular codes must be decided
        // by callers.
        return resultcode;
    }

    /**
     * @param resultcode The resultcode
     */
    public void setResultcode(String resultcode) {
        // Overwrites the value unconditionally. A later parse into the same object replaces it
        // only if Gson includes this field.
        this.resultcode = resultcode;
    }

    /**
     * @return The responsects
     */
    public String getResponsects() {
        return responsects;
    }

    /**
     * @param responsects The responsects
     */
    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    /**
     * @return The balance
     */
    public String getBalance() {
        return balance;
    }

    /**
     * @param balance The balance
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * @return The fee
     */
    public String getFee() {
        return fee;
    }

    /**
     * @param fee The fee
     */
    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * @return The cashback
     */
    public String getCashback() {
        return cashback;
    }

    /**
     * @param cashback The cashback
     */
    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    /**
     * @return The amount
     */
    public String getAmount() {
        // Returns unparsed text. Trim or validate it before numeric use, since the stored string
        // is exactly what the payload or setter supplied.
        return amount;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @return The operator
     */
    public String getOperator() {
        return operator;
    }

    /**
     * @param operator The operator
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * @return The descripton
     */
    public String getDescripton() {
        return descripton;
    }

    /**
     * @param descripton The descripton
     */
    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    /**
     * @return The source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return The newamount
     */
    public String getNewamount() {
        // Reads the value bound to the lower-case "newamount" key.
        return newamount;
    }

    /**
     * @param newamount The newamount
     */
    public void setNewamount(String newamount) {
        this.newamount = newamount;
    }

    /**
     * @return The promoDetails
     */
    public String getPromoDetails() {
        return promoDetails;
    }

    /**
     * @param promoDetails The promoDetails
     */
    public void setPromoDetails(String promoDetails) {
        this.promoDetails = promoDetails;
    }

    /**
     * Getter for "generate_Time", returned as raw text with no time parsing.
     */
    public String getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(String generateTime) {
        this.generateTime = generateTime;
    }

    public String getMMerchantName() {
        return mMerchantName;
    }

    public void setMMerchantName(String mMerchantName) {
        this.mMerchantName = mMerchantName;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public String getLocalTransactionType() {
        return localTransactionType;
    }

    public void setLocalTransactionType(String localTransactionType) {
        this.localTransactionType = localTransactionType;
    }

    public String getScanningTime() {
        return scanningTime;
    }

    public void setScanningTime(String scanningTime) {
        this.scanningTime = scanningTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDestinationPersonName() {
        return destinationPersonName;
    }

    public void setDestinationPersonName(String destinationPersonName) {
        this.destinationPersonName = destinationPersonName;
    }


    public String getScannerName() {
        return scannerName;
    }

    public void setScannerName(String scannerName) {
        this.scannerName = scannerName;
    }

    /**
     * Accessor names follow the field spelling, so callers must use getTrnastionTypetype exactly.
     */
    public String getTrnastionTypetype() {
        return trnastionTypetype;
    }

    public void setTrnastionTypetype(String trnastionTypetype) {
        this.trnastionTypetype = trnastionTypetype;
    }

    public String getGeneraterNo() {
        return generaterNo;
    }

    public void setGeneraterNo(String generaterNo) {
        this.generaterNo = generaterNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public String getDbAmount() {
        return dbAmount;
    }

    public void setDbAmount(String dbAmount) {
        this.dbAmount = dbAmount;
    }

    public String getMTranscationDate() {
        return mTranscationDate;
    }

    public void setMTranscationDate(String mTranscationDate) {
        this.mTranscationDate = mTranscationDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCellID() {
        return cellID;
    }

    public void setCellID(String cellID) {
        this.cellID = cellID;
    }

    public String getReceivedKickback() {
        return receivedKickback;
    }

    public void setReceivedKickback(String receivedKickback) {
        this.receivedKickback = receivedKickback;
    }

    public String getKbenable() {
        return kbenable;
    }

    public void setKbenable(String kbenable) {
        this.kbenable = kbenable;
    }

    /**
     * Returns the text form. Boolean.parseBoolean on it gives true only for "true" in any letter
     * case and false for null or anything else.
     */
    public String getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(String isCredit) {
        this.isCredit = isCredit;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /**
     * Reads the field filled from the "loyalty_ponits" key.
     */
    public String getLoyaltyPonits() {
        return loyaltyPonits;
    }

    public void setLoyaltyPonits(String loyaltyPonits) {
        this.loyaltyPonits = loyaltyPonits;
    }

    public String getSloc() {
        return sloc;
    }

    public void setSloc(String sloc) {
        this.sloc = sloc;
    }

    public String getLoyality() {
        return loyality;
    }

    public void setLoyality(String loyality) {
        this.loyality = loyality;
    }

    /**
     * The wallet balance here is independent of getBalance(); the two can differ or one can be
     * null.
     */
    public String getMWalletbalance() {
        return mWalletbalance;
    }

    public void setMWalletbalance(String mWalletbalance) {
        this.mWalletbalance = mWalletbalance;
    }

    public String getComments1() {
        return comments1;
    }

    public void setComments1(String comments1) {
        this.comments1 = comments1;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getKickinfo() {
        return kickinfo;
    }

    public void setKickinfo(String kickinfo) {
        this.kickinfo = kickinfo;
    }

    public String getOldAmount() {
        return oldAmount;
    }

    public void setOldAmount(String oldAmount) {
        this.oldAmount = oldAmount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getGeneraterName() {
        return generaterName;
    }

    public void setGeneraterName(String generaterName) {
        this.generaterName = generaterName;
    }

    /**
     * Reads "transatId" as text, so identifiers with leading zeros keep them.
     */
    public String getTransatId() {
        return transatId;
    }

    public void setTransatId(String transatId) {
        this.transatId = transatId;
    }

    public String getScannerNo() {
        return scannerNo;
    }

    public void setScannerNo(String scannerNo) {
        this.scannerNo = scannerNo;
    }

    public String getMSurvery() {
        return mSurvery;
    }

    public void setMSurvery(String mSurvery) {
        this.mSurvery = mSurvery;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Last accessor pair. Like the rest, it returns the stored string with no default when the
     * value is null.
     */
    public String getOpen() {
        return open;
    }

    /**
     * Stores the given reference directly, with no copying or checking.
     */
    public void setOpen(String open) {
        this.open = open;
    }

}
