/*
 * Carries one transaction's details as plain strings: parties, type, amount, balance, id, dates,
 * location, cell tower, result and status flags. Each field starts as "" and has a matching getter
 * and setter with no checks or conversion. Getters therefore return "" until set, and null once a
 * setter has been given null.
 */
package com.melvivia.digitalkyats.model;

public class Upload_URL {
    /**
     * Amounts, balances and dates are kept as text; nothing here parses or formats them, so
     * callers decide the format and must convert before doing arithmetic or date comparisons.
     */
    String Source = "", Destination = "", TransactionType = "", Amount = "", Balance = "", TransactionId = "", TransactionDate = "";
    /**
     * Latitude and longitude are separate strings rather than numbers, and IsOnline is a string
     * flag rather than a boolean, so any value a caller passes is stored unchanged.
     */
    String UpdateDate = "", Latitude = "", Longitude = "", CellTowerId = "", ResultCode = "", ResultDescription = "", IsOnline = "";
    /**
     * SelectionMode, IsConfirmed and Platform follow the same pattern: free text, default "", no
     * validation.
     */
    String SelectionMode = "", IsConfirmed = "", Platform = "";

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getCellTowerId() {
        return CellTowerId;
    }

    public void setCellTowerId(String cellTowerId) {
        CellTowerId = cellTowerId;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultDescription() {
        return ResultDescription;
    }

    public void setResultDescription(String resultDescription) {
        ResultDescription = resultDescription;
    }

    public String getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(String isOnline) {
        IsOnline = isOnline;
    }

    public String getSelectionMode() {
        return SelectionMode;
    }

    public void setSelectionMode(String selectionMode) {
        SelectionMode = selectionMode;
    }

    public String getIsConfirmed() {
        return IsConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        IsConfirmed = isConfirmed;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }
}
