/*
 * One entry of an electricity-payment listing as Gson reads it, holding terminal, agent, password,
 * project, server and card identifiers with the company name and logo. Its JSON keys for card,
 * user, transaction, terminal, server, agent, password and project match TopUpData's key for key.
 * Each field is a String, so an absent key leaves null.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ElectricDataItem implements Serializable {

    @SerializedName("TerminalId")
    private String terminalId;

    @SerializedName("Password")
    private String password;

    @SerializedName("AgentNo")
    private String agentNo;

    @SerializedName("PaymentCardId")
    private String paymentCardId;

    @SerializedName("ProjectId")
    private String projectId;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("ComServerId")
    private String comServerId;

    @SerializedName("TransactionNo")
    private String transactionNo;

    @SerializedName("CompanyLogo")
    private String companyLogo;

    /**
     * Read from the server's "_id" key; it has no getter and appears only in toString.
     */
    @SerializedName("_id")
    private String recordId;

    /**
     * The key is spelled "UserID", the same spelling TopUpData writes.
     */
    @SerializedName("UserID")
    private String userId;

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPaymentCardId() {
        return paymentCardId;
    }

    public String getUserId() {
        return userId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getComServerId() {
        return comServerId;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Prints all eleven fields, each wrapped in single quotes; a field whose key was absent prints
     * as null.
     */
    @Override
    public String toString() {
        return
                "DataItem{" +
                        "companyLogo = '" + companyLogo + '\'' +
                        ",companyName = '" + companyName + '\'' +
                        ",paymentCardId = '" + paymentCardId + '\'' +
                        ",userID = '" + userId + '\'' +
                        ",projectId = '" + projectId + '\'' +
                        ",terminalId = '" + terminalId + '\'' +
                        ",transactionNo = '" + transactionNo + '\'' +
                        ",_id = '" + recordId + '\'' +
                        ",comServerId = '" + comServerId + '\'' +
                        ",agentNo = '" + agentNo + '\'' +
                        ",password = '" + password + '\'' +
                        "}";

    }
}
