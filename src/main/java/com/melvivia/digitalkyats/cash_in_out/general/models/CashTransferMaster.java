/*
 * Carries one cash transfer as it is exchanged in JSON: requester and receiver, agent type, a
 * numeric status and cash type, travel times, the amount with its commission figures, three
 * locations, a cancellation reason and two rating flags. Every field is annotated with @Expose and
 * mapped by @SerializedName, so some Java names differ from their JSON keys. Status is held as an
 * Integer code, and the nested CashTransferStatus enum gives names to code positions by ordinal.
 * Times are kept as strings, and no parsing or validation happens in this class.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashTransferMaster {

    /**
     * Holds the record id under JSON key "Id"; requestId further down is a separate field.
     */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("AgentType")
    private Integer agentType;
    @Expose
    @SerializedName("Status")
    private Integer status;
    /**
     * The Java name differs from the JSON key: this field reads and writes "CashType".
     */
    @Expose
    @SerializedName("CashType")
    private Integer transactionType;
    /**
     * Both travel times are raw strings; no format is checked or parsed here.
     */
    @Expose
    @SerializedName("TravelStartTime")
    private String travelStartTime;
    @Expose
    @SerializedName("TravelEndTime")
    private String travelEndTime;
    @Expose
    @SerializedName("Amount")
    private Double amount;
    /**
     * The percentage, commission amount, total and amount without commission are four independent
     * fields. Nothing here derives one from another, so setting amount leaves the other three
     * unchanged.
     */
    @Expose
    @SerializedName("CommissionPercent")
    private Double commissionPercent;
    /**
     * Stored under JSON key "Commission" even though the Java name is commissionAmount.
     */
    @Expose
    @SerializedName("Commission")
    private Double commissionAmount;
    @Expose
    @SerializedName("TotalAmount")
    private Double totalAmount;
    @Expose
    @SerializedName("CashWithOutCommission")
    private Double cashWithOutCommission;
    @Expose
    @SerializedName("StartLocation")
    private Location startLocation;
    @Expose
    @SerializedName("EndLocation")
    private Location endLocation;
    /**
     * Uses the same Location type as the start and end locations, and each of the three is null on
     * its own when its JSON key is absent.
     */
    @Expose
    @SerializedName("RechargeDestination")
    private Location rechargeDestination;
    @Expose
    @SerializedName("RequestAcceptedTime")
    private String requestAcceptedTime;
    @Expose
    @SerializedName("RequestId")
    private String requestId;
    /**
     * Holds only a reason string, kept apart from status; setting it does not change the status
     * code.
     */
    @Expose
    @SerializedName("CancelledReason")
    private String cancelledReason;
    //status
    //0 accepted
     //1 running
     //2 cancelled
     //3 ended
    public enum CashTransferStatus
    {
        Accepted,
        Running,
        Cancelled,
        Ended,
        PaymentReceiving,
        Closed,
        RatingCompleted
    }
    /**
     * Receiver and requester are each identified by a string id, paired with an Integer type code
     * declared below.
     */
    @Expose
    @SerializedName("ReceiverId")
    private String receiverId;
    @Expose
    @SerializedName("RequesterId")
    private String requesterId;
    @Expose
    @SerializedName("RequesterType")
    private Integer requesterType;
    @Expose
    @SerializedName("ReceiverType")
    private Integer receiverType;

    /**
     * There is one flag per side, so each party's rating is tracked separately. As Boolean
     * objects, both are null until set or read from JSON, and unboxing a null one into a boolean
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("RatingCompletedByRequester")
    private Boolean ratingCompletedByRequester;

    @Expose
    @SerializedName("RatingCompletedByReceiver")
    private Boolean ratingCompletedByReceiver;

    public Double getCashWithOutCommission() {
        return cashWithOutCommission;
    }

    public void setCashWithOutCommission(Double cashWithOutCommission) {
        this.cashWithOutCommission = cashWithOutCommission;
    }

    public Boolean getRatingCompletedByRequester() {
        return ratingCompletedByRequester;
    }

    public void setRatingCompletedByRequester(Boolean ratingCompletedByRequester) {
        this.ratingCompletedByRequester = ratingCompletedByRequester;
    }

    public Boolean getRatingCompletedByReceiver() {
        return ratingCompletedByReceiver;
    }

    public void setRatingCompletedByReceiver(Boolean ratingCompletedByReceiver) {
        this.ratingCompletedByReceiver = ratingCompletedByReceiver;
    }

    public Integer getRequesterType() {
        return requesterType;
    }

    public void setRequesterType(Integer requesterType) {
        this.requesterType = requesterType;
    }

    public Integer getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(Integer receiverType) {
        this.receiverType = receiverType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public Double getCommissionPercent() {
        return commissionPercent;
    }

    public void setCommissionPercent(Double commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    public Double getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(Double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCancelledReason() {
        return cancelledReason;
    }

    public void setCancelledReason(String cancelledReason) {
        this.cancelledReason = cancelledReason;
    }

    public Location getRechargeDestination() {
        return rechargeDestination;
    }

    public void setRechargeDestination(Location rechargeDestination) {
        this.rechargeDestination = rechargeDestination;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getAgentType() {
        return agentType;
    }

    public void setAgentType(Integer agentType) {
        this.agentType = agentType;
    }

    /**
     * Returns the raw Integer code, which is null when the JSON carried no "Status" key.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Although named for a transaction type, this getter returns the value read from the
     * "CashType" JSON key.
     */
    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public String getTravelStartTime() {
        return travelStartTime;
    }

    public void setTravelStartTime(String travelStartTime) {
        this.travelStartTime = travelStartTime;
    }

    public String getTravelEndTime() {
        return travelEndTime;
    }

    public void setTravelEndTime(String travelEndTime) {
        this.travelEndTime = travelEndTime;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(Location startLocation) {
        this.startLocation = startLocation;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(Location endLocation) {
        this.endLocation = endLocation;
    }

    public String getRequestAcceptedTime() {
        return requestAcceptedTime;
    }

    public void setRequestAcceptedTime(String requestAcceptedTime) {
        this.requestAcceptedTime = requestAcceptedTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Lists every field; Locations appear through their own toString, and null fields print as the
     * word null.
     */
    @Override
    public String toString() {
        return
                "CashTransferMaster{" +
                        "id='" + id + '\'' +
                        ", agentType=" + agentType +
                        ", status=" + status +
                        ", transactionType=" + transactionType +
                        ", travelStartTime='" + travelStartTime + '\'' +
                        ", travelEndTime='" + travelEndTime + '\'' +
                        ", amount=" + amount +
                        ", commissionPercent=" + commissionPercent +
                        ", commissionAmount=" + commissionAmount +
                        ", totalAmount=" + totalAmount +
                        ", cashWithOutCommission=" + cashWithOutCommission +
                        ", startLocation=" + startLocation +
                        ", endLocation=" + endLocation +
                        ", rechargeDestination=" + rechargeDestination +
                        ", requestAcceptedTime='" + requestAcceptedTime + '\'' +
                        ", requestId='" + requestId + '\'' +
                        ", cancelledReason='" + cancelledReason + '\'' +
                        ", receiverId='" + receiverId + '\'' +
                        ", requesterId='" + requesterId + '\'' +
                        ", requesterType=" + requesterType +
                        ", receiverType=" + receiverType +
                        ", ratingCompletedByRequester=" + ratingCompletedByRequester +
                        ", ratingCompletedByReceiver=" + ratingCompletedByReceiver +
                        "}";
    }
}
