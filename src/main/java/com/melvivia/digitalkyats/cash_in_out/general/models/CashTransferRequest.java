/*
 * Describes one cash transfer request: the cash type, a recharge destination and amount, the
 * request date, a numeric status, the requester and agent type, a transaction id, audit fields and
 * a list of AgentRequestsItem entries. Fields carry only @SerializedName and no @Expose, so a Gson
 * instance that excludes fields without @Expose skips all of them. The Integer status gets its
 * names from the ordinals of the nested enum.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashTransferRequest {

    @SerializedName("CashType")
    private Integer cashType;
    @SerializedName("RechargeDestination")
    private Location rechargeDestination;
    /**
     * Declared as a primitive double, so an absent JSON key leaves 0.0 rather than null, and a
     * zero amount cannot be told apart from a missing one.
     */
    @SerializedName("RechargeAmount")
    private double rechargeAmount;
    @SerializedName("RequestDate")
    private String requestDate;
    /**
     * Stored under JSON key "Status"; CashTransferRequestStatus names the code positions.
     */
    @SerializedName("Status")
    private Integer requestStatus;
    /**
     * The ordinals are Requested=0, Accepted=1, Cancelled=2, NoDriverFound=3. This enum is
     * separate from CashTransferMaster.CashTransferStatus, where 1 is Running rather than
     * Accepted, so the same integer names different states in the two classes.
     */
    public enum CashTransferRequestStatus
    {
        Requested,
        Accepted,
        Cancelled,
        NoDriverFound
    }
    @SerializedName("CancelledReason")
    private String cancelledReason;
    @SerializedName("RequesterId")
    private String requesterId;
    @SerializedName("AgentType")
    private Integer agentType;
    @SerializedName("TransactionId")
    private String transactionId;

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public Integer getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(Integer requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getCancelledReason() {
        return cancelledReason;
    }

    public void setCancelledReason(String cancelledReason) {
        this.cancelledReason = cancelledReason;
    }

    /**
     * Declared after some accessors; where a field is declared does not change which JSON key it
     * maps to.
     */
    @SerializedName("Id")
    private String id;
    /**
     * The JSON key here is spelled "CommisionPercent", while CashTransferMaster uses
     * "CommissionPercent", so the two classes read different keys.
     */
    @SerializedName("CommisionPercent")
    private Double commisionPercent;

    public Double getCommisionPercent() {
        return commisionPercent;
    }

    public void setCommisionPercent(Double commisionPercent) {
        this.commisionPercent = commisionPercent;
    }

    /**
     * A primitive boolean that defaults to false. Its accessors are named isDeleted and
     * setDeleted, following the JavaBean convention for boolean properties.
     */
    @SerializedName("IsDeleted")
    private boolean isDeleted;
    @SerializedName("CreatedBy")
    private String createdBy;
    @SerializedName("ModifiedDate")
    private String modifiedDate;

    /**
     * Null unless set or present in the JSON. getAgentRequests returns this same list reference,
     * so a caller's changes to the list show up in this object.
     */
    @SerializedName("AgentRequests")
    private List<AgentRequestsItem> agentRequests;
    @SerializedName("CreatedDate")
    private String createdDate;

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Integer getAgentType() {
        return agentType;
    }

    public void setAgentType(Integer agentType) {
        this.agentType = agentType;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public List<AgentRequestsItem> getAgentRequests() {
        return agentRequests;
    }

    public void setAgentRequests(List<AgentRequestsItem> agentRequests) {
        this.agentRequests = agentRequests;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Location getRechargeDestination() {
        return rechargeDestination;
    }

    public void setRechargeDestination(Location rechargeDestination) {
        this.rechargeDestination = rechargeDestination;
    }

    /**
     * Leaves out cancelledReason and commisionPercent. The agent requests are printed through the
     * list's toString, which calls each item's toString.
     */
    @Override
    public String toString() {
        return
                "CashTransferRequest{" +
                        "requestStatus = '" + requestStatus + '\'' +
                        ",isDeleted = '" + isDeleted + '\'' +
                        ",createdBy = '" + createdBy + '\'' +
                        ",cashType = '" + cashType + '\'' +
                        ",requesterId = '" + requesterId + '\'' +
                        ",modifiedDate = '" + modifiedDate + '\'' +
                        ",rechargeAmount = '" + rechargeAmount + '\'' +
                        ",transactionId = '" + transactionId + '\'' +
                        ",agentType = '" + agentType + '\'' +
                        ",requestDate = '" + requestDate + '\'' +
                        ",createdDate = '" + createdDate + '\'' +
                        ",agentRequests = '" + agentRequests + '\'' +
                        ",id = '" + id + '\'' +
                        ",rechargeDestination = '" + rechargeDestination + '\'' +
                        "}";
    }
}
