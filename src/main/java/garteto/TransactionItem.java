/*
 * A serializable transaction record with string fields and getters and setters. Its natural
 * ordering sorts by the date string, newest first. compareTo casts the argument and calls
 * compareByDate. That method parses both dates with the pattern dd-MMM-yyyy HH:mm:ss and returns 0
 * whenever a date is null, empty or cannot be parsed, so such items count as equal to any other
 * item.
 */
package garteto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TransactionItem implements Serializable, Comparable, ApiUrls {

    String transactionId;
    String amount;
    String comment;
    String receiverName;
    String balance;
    /**
     * Must match dd-MMM-yyyy HH:mm:ss with English month abbreviations to take part in sorting.
     * Any other value compares as equal to everything.
     */
    public String date;
    String accountNumber;
    String bankName;
    String branchName;
    String accountType;
    String referenceNo;

    /**
     * Passing anything other than a TransactionItem throws ClassCastException at the cast.
     */
    public int compareTo(Object obj) {
        TransactionItem transactionItem = (TransactionItem) obj;

        return this.compareByDate(transactionItem);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public int compareByDate(TransactionItem transactionItem) {

        // A new formatter is built on each call, so no formatter object is shared between
        // comparisons. Locale.US lets MMM parse English month names whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(
                "dd-MMM-yyyy HH:mm:ss",
                Locale.US
        );
        Date date1 = null, date2 = null;

        try {
            // Only the other item's date is checked for null or empty. A null or unparsable date
            // on this item makes parse throw, the catch swallows the exception, and the result is
            // 0.
            if (transactionItem.getDate() != null) {
                if (!transactionItem.getDate().equals("")) {
                    date1 = format.parse(this.getDate());
                    date2 = format.parse(transactionItem.getDate());
                } else {
                    return 0;
                }
            } else if (transactionItem.getDate().equals("")) {
                return 0;
            } else {
                date1 = format.parse(transactionItem.getDate());
                date2 = format.parse(transactionItem.getDate());
            }
        } catch (Exception e) {

        }
        // If either parse failed, the two items are treated as equal and keep their relative order
        // in a stable sort.
        if (date1 == null || date2 == null) {
            return 0;
        } else {
            // The reversed order gives newest first. If the other item is one day later, date2 is
            // after date1, the result is positive, and this item sorts after the later one.
            return date2.compareTo(date1);
        }
    }
}
