/*
 * Models a transaction-list reply as Gson reads it: the Content array becomes a list of
 * Transaction objects, and each annotated field is filled from the JSON key named in its
 * SerializedName. The unannotated display, numeric, remaining and cash in or out fields are filled
 * through their setters. Transaction is Comparable by its Dates text, so a list of them can be
 * sorted with Collections.sort. Transaction is a non-static inner class, so each instance is tied
 * to an enclosing TransactionResponse.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionResponse {

    /**
     * Starts as null and stays null when the reply has no Content key, so getContent can return
     * null.
     */
    @SerializedName("Content")
    @Expose
    private List<Transaction> content = null;

    public List<Transaction> getContent() {
        return content;
    }

    public class Transaction implements Serializable, Comparable {

        @SerializedName("TransactionId")
        @Expose
        private int transactionId;

        @SerializedName("RequesterPhoneNumber")
        @Expose
        private String requesterPhoneNumber;

        @SerializedName("ReceiverPhoneNumber")
        @Expose
        private String receiverPhoneNumber;

        /**
         * An Integer, so it is null when the key is absent; the filters unbox it when comparing
         * against 0 and 1.
         */
        @SerializedName("CashType")
        @Expose
        private Integer cashType;

        /**
         * Parsed by compareDates with the "dd-MMM-yyyy HH:mm:ss" pattern; this is the text that
         * ordering uses.
         */
        @SerializedName("Dates")
        @Expose
        private String dates;

        /**
         * Read by the filters as a date and time with a T between them, or as the placeholder text
         * the month filter skips.
         */
        @SerializedName("ConvertedDate")
        @Expose
        private String convertedDate;

        @SerializedName("TotalBalance")
        @Expose
        private Double totalBalance;

        @SerializedName("RechargeAmount")
        @Expose
        private Double rechargeAmount;

        /**
         * The value the amount filter compares against its bands.
         */
        @SerializedName("TotalAmount")
        @Expose
        private Double totalAmount;

        @SerializedName("SenderClosingBalance")
        @Expose
        private String senderClosingBalance;

        @SerializedName("CommissionPercent")
        @Expose
        private Double commissionPercent;

        @SerializedName("PaymentType")
        @Expose
        private String paymentType;

        @SerializedName("SenderName")
        @Expose
        private String senderName;


        @SerializedName("ReceiverName")
        @Expose
        private String receiverName;

        @SerializedName("ReceiverClosingBalance")
        @Expose
        private String receiverClosingBalance;

        @SerializedName("Remark")
        @Expose
        private String remark;

        /**
         * These fields have no annotations; the setters below are the shown way to fill them.
         */
        private double remainingAmount, numericAmount;
        private String displayDate, displayTime;
        /** The amount the report lists as received or as sent by the user; the other is 0. */
        private Double cashInAmount, cashOutAmount;

        public Transaction() {

        }

        public Double getCashInAmount() {
            return cashInAmount;
        }

        public void setCashInAmount(Double cashInAmount) {
            this.cashInAmount = cashInAmount;
        }

        public Double getCashOutAmount() {
            return cashOutAmount;
        }

        public void setCashOutAmount(Double cashOutAmount) {
            this.cashOutAmount = cashOutAmount;
        }

        public String getDisplayDate() {
            return displayDate;
        }

        public void setDisplayDate(String displayDate) {
            this.displayDate = displayDate;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }

        public double getNumericAmount() {
            return numericAmount;
        }


        public void setNumericAmount(double numericAmount) {
            this.numericAmount = numericAmount;
        }

        public double getRemainingAmount() {
            return remainingAmount;
        }

        public void setRemainingAmount(double remainingAmount) {
            this.remainingAmount = remainingAmount;
        }

        public String getRequesterPhoneNumber() {
            return requesterPhoneNumber;
        }

        public int getTransactionId() {
            return transactionId;
        }

        public String getReceiverPhoneNumber() {
            return receiverPhoneNumber;
        }

        public Integer getCashType() {
            return cashType;
        }

        public String getDates() {
            return dates;
        }

        public String getConvertedDate() {
            return convertedDate;
        }

        public Double getTotalBalance() {
            return totalBalance;
        }

        public Double getRechargeAmount() {
            return rechargeAmount;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public String getSenderClosingBalance() {
            return senderClosingBalance;
        }

        public Double getCommissionPercent() {
            return commissionPercent;
        }

        public String getPaymentType() {
            return paymentType;
        }


        public String getSenderName() {
            return senderName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverClosingBalance() {
            return receiverClosingBalance;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns a nonzero result only when the other transaction's Dates is non-null and
         * non-empty and both that text and this transaction's own Dates parse. In that case the
         * result is this date compared with the other. Every other arm below either parses the
         * other transaction's date into both variables, which yields 0, or sets nothing. A null or
         * empty other Dates therefore gives 0.
         */
        public int compareDates(Transaction transaction) {
            // A new formatter on each call avoids sharing SimpleDateFormat, which is not
            // thread-safe. Locale.US fixes the month abbreviations so that parsing does not depend
            // on the device language.
            SimpleDateFormat mFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
            Date currentDate = null, comparable = null;
            try {
                if (transaction.getDates() != null) {
                    if (!transaction.getDates().equals("")) {
                        comparable = mFormat.parse(transaction.getDates());
                        currentDate = mFormat.parse(dates);
                    } else {
                        if (transaction.getDates() != null) {
                            if (!transaction.getDates().equals("")) {
                                comparable = mFormat.parse(transaction.getDates());
                                currentDate = mFormat.parse(transaction.getDates());
                            } else if (transaction.getDates() != null) {
                                if (!transaction.getDates().equals("")) {
                                    comparable = mFormat.parse(transaction.getDates());
                                    currentDate = mFormat.parse(transaction.getDates());
                                }
                            }
                        }
                    }
                } else if (transaction.getDates() != null) {
                    if (!transaction.getDates().equals("")) {
                        comparable = mFormat.parse(transaction.getDates());
                        currentDate = mFormat.parse(transaction.getDates());
                    } else {
                        if (transaction.getDates() != null) {
                            if (!transaction.getDates().equals("")) {
                                comparable = mFormat.parse(transaction.getDates());
                                currentDate = mFormat.parse(transaction.getDates());
                            } else if (transaction.getDates() != null) {
                                if (!transaction.getDates().equals("")) {
                                    comparable = mFormat.parse(transaction.getDates());
                                    currentDate = mFormat.parse(transaction.getDates());
                                }
                            }
                        }
                    }
                } else {
                    if (transaction.getDates() != null) {
                        if (!transaction.getDates().equals("")) {
                            comparable = mFormat.parse(transaction.getDates());
                            currentDate = mFormat.parse(transaction.getDates());
                        } else if (transaction.getDates() != null) {
                            if (!transaction.getDates().equals("")) {
                                comparable = mFormat.parse(transaction.getDates());
                                currentDate = mFormat.parse(transaction.getDates());
                            }
                        }
                    }
                }
            } catch (Exception pe) {
            }

            // Negative when this transaction is earlier, so an ascending sort puts the oldest
            // first; a transaction with an unusable date compares equal to the other.
            if (comparable != null && currentDate != null) {
                return currentDate.compareTo(comparable);
            } else {
                return 0;
            }

        }

        /**
         * The argument is cast to Transaction, so another type throws ClassCastException, and a
         * null argument throws NullPointerException inside compareDates.
         */
        @Override
        public int compareTo(Object o) {
            int c;
            c = compareDates((Transaction) o);
            return c;
        }
    }
}
