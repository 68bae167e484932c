/*
 * Gson request body for a transaction that pairs a LoginInfo2 block with a type name, bonus
 * points, source and backend numbers and a brand name; there are only setters, so its content is
 * read through serialization alone.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class TransactionRequest {
    @SerializedName("TransactionTypeName")
    private String transactionTypeName;
    /**
     * Primitive double, so BonusPoint is 0.0 when setBonusPoint is never called, while the String
     * fields stay null.
     */
    @SerializedName("BonusPoint")
    private double bonusPoint;
    @SerializedName("LoginInfo")
    private LoginInfo2 loginInfo;
    @SerializedName("SourceNumber")
    private String sourceNumber;
    @SerializedName("BackendNumber")
    private String backendNumber;
    @SerializedName("BrandName")
    private String brandName;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setTransactionTypeName(String transactionTypeName) {
        this.transactionTypeName = transactionTypeName;
    }

    public void setLoginInfo(LoginInfo2 loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setBackendNumber(String backendNumber) {
        this.backendNumber = backendNumber;
    }

    public void setSourceNumber(String sourceNumber) {
        this.sourceNumber = sourceNumber;
    }

    public void setBonusPoint(double bonusPoint) {
        this.bonusPoint = bonusPoint;
    }
}
