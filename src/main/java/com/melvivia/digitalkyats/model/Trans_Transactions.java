/*
 * Carries the fields of one transaction as a Gson-mapped, Serializable bean: parties, amount,
 * type, IDs, time, promotion and kickback data, client details, balance and result. Most fields
 * are plain getter/setter pairs over strings. The bonus, though, is stored as an int and handled
 * as text through getBonus and setBonus, and several fields are reachable through two accessor
 * pairs that share one field. Field defaults decide what an unset value serializes as: empty
 * strings for most, and "0", "Unknown", 0, false or true for a few. The public OsType, ClientIp,
 * Operator and ProductCode start as null.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trans_Transactions implements Serializable {

    @SerializedName("MobileNumber")
    @Expose
    private String MobileNumber = "";

    @SerializedName("Destination")
    @Expose
    private String Destination = "";

    @SerializedName("Amount")
    @Expose
    private String Amount = "";

    @SerializedName("TransactionType")
    @Expose
    private String TransactionType = "";


    /**
     * LocalTransactionType is a separate key from TransactionType; nothing in this class links the
     * two values.
     */
    @SerializedName("LocalTransactionType")
    @Expose
    private String LocalTransactionType = "";


    @SerializedName("TransactionID")
    @Expose
    private String TransactionID = "";

    @SerializedName("TransactionTime")
    @Expose
    private String TransactionTime = "";


    /**
     * PromoCodeId, KickBackMsisdn and the other promotion strings are stored as given, with no
     * format check in their setters.
     */
    @SerializedName("PromoCodeId")
    @Expose
    private String PromoCodeId = "";

    @SerializedName("KickBackMsisdn")
    @Expose
    private String KickBackMsisdn = "";

    /**
     * Kept as the string "0" rather than a boolean, so it serializes as text;
     * setIsPromotionApplicable stores whatever string it is given.
     */
    @SerializedName("IsPromotionApplicable")
    @Expose
    private String IsPromotionApplicable = "0";

    @SerializedName("MerchantName")
    @Expose
    private String MerchantName = "";

    @SerializedName("BusinessName")
    @Expose
    private String BusinessName = "";

    /**
     * DiscountPayTo and CashBackFlag are primitive ints, so they serialize as 0 when unset and can
     * never be null.
     */
    @SerializedName("DiscountPayTo")
    @Expose
    private int DiscountPayTo = 0;

    @SerializedName("CashBackFlag")
    @Expose
    private int CashBackFlag = 0;

    /**
     * Defaults to "Unknown" rather than empty, so an unset name still serializes as that text.
     */
    @SerializedName("userName")
    @Expose
    private String userName = "Unknown";

    /**
     * The JSON key is accounType as spelled. Renaming the field alone leaves the key unchanged,
     * but changing the SerializedName value changes the JSON that is written and read.
     */
    @SerializedName("accounType")
    @Expose
    private String accounType = "";

    @SerializedName("senderBusinessName")
    @Expose
    private String senderBusinessName = "";


    /**
     * Uses the same JSON key as a field on Trans_SuccessTransaction; each class maps its own field
     * under that name independently.
     */
    @SerializedName("DestinationNumberWalletBalance")
    @Expose
    private String DestinationNumberWalletBalance = "";


    @SerializedName("PromoActualAmount")
    @Expose
    private String PromoActualAmount = "";

    /**
     * These accessors work on SecureToken and Password, whose fields are declared further down; a
     * field's position in the class does not affect access to it.
     */
    public String getSecureToken() {
        return SecureToken;
    }

    public void setSecureToken(String secureToken) {
        SecureToken = secureToken;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getLocalTransactionType() {
        return LocalTransactionType;
    }

    public void setLocalTransactionType(String localTransactionType) {
        LocalTransactionType = localTransactionType;
    }

    @SerializedName("SecureToken")
    @Expose
    private String SecureToken = "";

    @SerializedName("Password")
    @Expose
    private String Password = "";


    public String getOsType() {
        return OsType;
    }

    public void setOsType(String osType) {
        OsType = osType;
    }

    public String getClientIp() {
        return ClientIp;
    }

    public void setClientIp(String clientIp) {
        ClientIp = clientIp;
    }


    /**
     * OsType, ClientIp and Operator start as null; with Gson's default settings a null field is
     * left out of the JSON rather than written as null.
     */
    @SerializedName("OsType")
    @Expose
    public String OsType;

    @SerializedName("ClientIp")
    @Expose
    public String ClientIp;

    @SerializedName("Operator")
    @Expose
    public String Operator;

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    /**
     * Returns BonusPoint as text: 12 gives "12", and the default 0 gives "0".
     */
    public String getBonus() {
        return "" + BonusPoint;
    }

    /**
     * Parses the text into BonusPoint, so "12" stores 12; null, empty or non-numeric text throws
     * NumberFormatException and leaves BonusPoint unchanged.
     */
    public void setBonus(String bonus) {
        BonusPoint = Integer.parseInt(bonus);
    }

    /**
     * Public, and reachable through getKickback/setKickback and getKickBack/setKickBack, all of
     * which read or write this one field.
     */
    @SerializedName("KickBack")
    @Expose
    public String KickBack = "";

    public String getKickback() {
        return KickBack;
    }

    public void setKickback(String kickback) {
        KickBack = kickback;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.MobileNumber = mobileNumber;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        this.Destination = destination;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        this.TransactionType = transactionType;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        this.TransactionID = transactionID;
    }

    public String getTransactionTime() {
        return TransactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.TransactionTime = transactionTime;
    }

    /**
     * Balance is text, so no number format is enforced.
     */
    @SerializedName("Balance")
    @Expose
    private String Balance = "";

    /**
     * A primitive int, so it is 0 until set.
     */
    @SerializedName("ResultCode")
    @Expose
    private int ResultCode = 0;

    /**
     * ResultDescription is set separately from ResultCode, with no check that the two agree.
     */
    @SerializedName("ResultDescription")
    @Expose
    private String ResultDescription = "";

    /**
     * Boxed and defaulting to true, so setMode may store null; callers that unbox it must allow
     * for that.
     */
    @SerializedName("Mode")
    @Expose
    private Boolean Mode = true;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        this.Balance = balance;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        this.ResultCode = resultCode;
    }

    public String getResultDescription() {
        return ResultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.ResultDescription = resultDescription;
    }

    public Boolean getMode() {
        return Mode;
    }

    public void setMode(Boolean mode) {
        this.Mode = mode;
    }


    /**
     * get_Comments and set_Comments delegate to getComments and setComments, so both names reach
     * the one Comments field.
     */
    public String get_Comments() {
        return getComments();
    }

    public void set_Comments(String _Comments) {
        this.setComments(_Comments);
    }

    @SerializedName("Comments")
    @Expose
    private String Comments = "";

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getPromoCodeId() {
        return PromoCodeId;
    }

    public void setPromoCodeId(String promoCodeId) {
        this.PromoCodeId = promoCodeId;
    }

    /**
     * Backs two accessor pairs, getIsMectelTopUp/setIsMectelTopUp and
     * getMectelTopUp/setMectelTopUp. It starts false but, being boxed, may be set to null.
     */
    @SerializedName("IsMectelTopUp")
    @Expose
    private Boolean IsMectelTopUp = false;

    public Boolean getIsMectelTopUp() {
        return IsMectelTopUp;
    }

    public void setIsMectelTopUp(Boolean isMectelTopUp) {
        IsMectelTopUp = isMectelTopUp;
    }


    /**
     * Public and null until set, like OsType, ClientIp and Operator.
     */
    @SerializedName("ProductCode")
    @Expose
    public String ProductCode;

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getKickBackMsisdn() {
        return KickBackMsisdn;
    }

    public void setKickBackMsisdn(String kickBackMsisdn) {
        KickBackMsisdn = kickBackMsisdn;
    }

    public String getKickBack() {
        return KickBack;
    }

    public void setKickBack(String kickBack) {
        KickBack = kickBack;
    }

    public int getBonusPoint() {
        return BonusPoint;
    }

    public void setBonusPoint(int bonusPoint) {
        BonusPoint = bonusPoint;
    }



    /**
     * Serialized as an int under the key BonusPoint. getBonus/setBonus and
     * getBonusPoint/setBonusPoint both work on it; the first pair converts to and from text.
     */
    @SerializedName("BonusPoint")
    @Expose
    public int BonusPoint = 0;


    public Boolean getMectelTopUp() {
        return IsMectelTopUp;
    }

    public void setMectelTopUp(Boolean mectelTopUp) {
        IsMectelTopUp = mectelTopUp;
    }

    public String getIsPromotionApplicable() {
        return IsPromotionApplicable;
    }

    public void setIsPromotionApplicable(String isPromotionApplicable) {
        IsPromotionApplicable = isPromotionApplicable;
    }

    public int getDiscountPayTo() {
        return DiscountPayTo;
    }

    public void setDiscountPayTo(int discountPayTo) {
        DiscountPayTo = discountPayTo;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;

    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public int getCashBackFlag() {
        return CashBackFlag;
    }

    public void setCashBackFlag(int cashBackFlag) {
        CashBackFlag = cashBackFlag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccounType() {
        return accounType;
    }

    public void setAccounType(String accounType) {
        this.accounType = accounType;
    }

    public String getSenderBusinessName() {
        return senderBusinessName;
    }

    public void setSenderBusinessName(String senderBusinessName) {
        this.senderBusinessName = senderBusinessName;
    }

    public String getDestinationNumberWalletBalance() {
        return DestinationNumberWalletBalance;
    }

    public void setDestinationNumberWalletBalance(String destinationNumberWalletBalance) {
        DestinationNumberWalletBalance = destinationNumberWalletBalance;
    }

    public String getPromoActualAmount() {
        return PromoActualAmount;
    }

    public void setPromoActualAmount(String promoActualAmount) {
        PromoActualAmount = promoActualAmount;
    }

    @SerializedName("PromotionAgentMobileNumber")
    @Expose
    private String PromotionAgentMobileNumber = "";

    public String getPromotionAgentMobileNumber() {
        return PromotionAgentMobileNumber;
    }

    public void setPromotionAgentMobileNumber(String promotionAgentMobileNumber) {
        PromotionAgentMobileNumber = promotionAgentMobileNumber;
    }

    /**
     * Kept as a string, not a number, so the count is stored and written as text with no parsing.
     */
    @SerializedName("PromotionTransactionCount")
    @Expose
    private String PromotionTransactionCount = "";

    public String getPromotionTransactionCount() {
        return PromotionTransactionCount;
    }

    public void setPromotionTransactionCount(String promotionTransactionCount) {
        PromotionTransactionCount = promotionTransactionCount;
    }

}
