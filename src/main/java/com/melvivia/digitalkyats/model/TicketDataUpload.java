/*
 * Carries the text fields of one travel ticket: gate open time, travel date, amount, source,
 * destination, transaction id and passenger name, each behind a plain getter and setter.
 */
package com.melvivia.digitalkyats.model;

public class TicketDataUpload {

    /**
     * Every field starts as an empty string, so getters return "" rather than null until a setter
     * is called; a setter given null does store null. The amount is kept as text and never parsed.
     */
    private String GateOpenTime = "";
    private String TravelDate = "";
    private String Amount = "";
    private String Source = "";
    private String Destination = "";
    private String TransactionId = "";
    private String PassengerName = "";

    public String getGateOpenTime() {
        return GateOpenTime;
    }

    public void setGateOpenTime(String gateOpenTime) {
        this.GateOpenTime = gateOpenTime;
    }

    public String getTravelDate() {
        return TravelDate;
    }

    public void setTravelDate(String travelDate) {
        this.TravelDate = travelDate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        this.Destination = destination;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        this.TransactionId = transactionId;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        this.PassengerName = passengerName;
    }
}
