/*
 * Request-side carrier of the card, user, transaction, terminal, server, agent, password and
 * project values for a top-up; TopUpCodeRequest nests it under "TopUpData". It has only setters,
 * so values leave through Gson serialization or toString. Its keys mirror ElectricDataItem's, so
 * an item read from the listing can be copied over field by field.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopUpData implements Serializable {
    @SerializedName("PaymentCardId")
    private String paymentCardId;

    @SerializedName("UserID")
    private String userId;

    @SerializedName("TransactionNo")
    private String transactionNo;

    @SerializedName("TerminalId")
    private String terminalId;

    @SerializedName("ComServerId")
    private String comServerId;

    @SerializedName("AgentNo")
    private String agentNo;

    /**
     * Every field is a String left null until set, and a default Gson drops null fields, so a key
     * whose setter was never called is absent from the request.
     */
    @SerializedName("Password")
    private String password;

    @SerializedName("ProjectId")
    private String projectId;

    public void setProjectId(String projectId){
        this.projectId = projectId;
    }

    public void setPaymentCardId(String paymentCardId){
        this.paymentCardId = paymentCardId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setTransactionNo(String transactionNo){
        this.transactionNo = transactionNo;
    }

    public void setTerminalId(String terminalId){
        this.terminalId = terminalId;
    }

    public void setComServerId(String comServerId){
        this.comServerId = comServerId;
    }

    public void setAgentNo(String agentNo){
        this.agentNo = agentNo;
    }

    public void setPassword(String password){
        this.password = password;
    }

    @Override
    public String toString(){
        return
                "TopUpData{" +
                        "paymentCardId = '" + paymentCardId + '\'' +
                        ",userID = '" + userId + '\'' +
                        ",transactionNo = '" + transactionNo + '\'' +
                        ",terminalId = '" + terminalId + '\'' +
                        ",comServerId = '" + comServerId + '\'' +
                        ",agentNo = '" + agentNo + '\'' +
                        ",password = '" + password + '\'' +
                        "}";
    }
}
