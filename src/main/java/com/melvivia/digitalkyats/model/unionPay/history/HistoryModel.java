package com.melvivia.digitalkyats.model.unionPay.history;

/**
 * A UnionPay history row (JSON keys as in Data); viewType 0 rows are date headers (userShowDate).
 */
public class HistoryModel {

    private String okTransactionId;
    private String msgId;
    private String mid;
    private String appOrderNo;
    private String billNo;
    private String merchantName;
    private String merchantCountry;
    private String amount;
    private String trxCurrency;
    private String billAmt;
    private String billConvRate;
    private String markUp;
    private boolean refund;
    private String createDateTime;
    private String referenceLabel;
    private String userShowDate;
    private int viewType;

    public String getOkTransactionId() {
        return okTransactionId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMid() {
        return mid;
    }

    public String getAppOrderNo() {
        return appOrderNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantCountry() {
        return merchantCountry;
    }

    public String getAmount() {
        return amount;
    }

    public String getTrxCurrency() {
        return trxCurrency;
    }

    public String getBillAmt() {
        return billAmt;
    }

    public String getBillConvRate() {
        return billConvRate;
    }

    public String getMarkUp() {
        return markUp;
    }

    public void setMarkUp(String markUp) {
        this.markUp = markUp;
    }

    public boolean getRefund() {
        return refund;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getReferenceLabel() {
        return referenceLabel;
    }

    public void setReferenceLabel(String referenceLabel) {
        this.referenceLabel = referenceLabel;
    }

    public String getUserShowDate() {
        return userShowDate;
    }

    public void setUserShowDate(String userShowDate) {
        this.userShowDate = userShowDate;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
