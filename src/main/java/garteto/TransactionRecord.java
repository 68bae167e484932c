/*
 * Holds one transaction as strings mapped from JSON by Gson, and orders records by transaction
 * date. Every field starts as null and is set by Gson or by the setters. compareTo parses both
 * dates with the same pattern and sorts later dates first, treating missing or unparseable dates
 * as equal.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Raw Comparable: compareTo casts its argument, so comparing with any other type throws
 * ClassCastException.
 */
public class TransactionRecord implements Serializable, Comparable
{
    /**
     * SerializedName binds each field to its JSON key. Expose matters only when Gson is built to
     * exclude unannotated fields.
     */
    @SerializedName("transid")
    @Expose
    String transactionId = null;
    @SerializedName("transdate")
    @Expose
    String transactionDate = null;
    @SerializedName("subcribercode")
    @Expose
    String subscriberCode = null;
    @SerializedName("transferpoint")
    @Expose
    String transferPoint = null;
    @SerializedName("validatedate")
    @Expose
    String validateDate = null;
    @SerializedName("openingpoint")
    @Expose
    String openingPoint = null;
    @SerializedName("closingpoint")
    @Expose
    String closingPoint = null;
    @SerializedName("merchantcode")
    @Expose
    String merchantCode = null;
    @SerializedName("comments")
    @Expose
    String comments = null;
    @SerializedName("points")
    @Expose
    String points = null;
    @SerializedName("type")
    @Expose
    String type = null;
    
    
	@Override
	public int compareTo(Object another) {
		return compareTransactionDate((TransactionRecord)another);
	}
    
    public String getTransactionId() {
        return this.transactionId;
    }
    
    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }
    
    public String getTransactionDate() {
        return this.transactionDate;
    }
    
    public void setTransactionDate(final String transactionDate) {
        this.transactionDate = transactionDate;
    }
    
    public String getSubscriberCode() {
        return this.subscriberCode;
    }
    
    public void setSubscriberCode(final String subscriberCode) {
        this.subscriberCode = subscriberCode;
    }
    
    public String getTransferPoint() {
        return this.transferPoint;
    }
    
    public void setTransferPoint(final String transferPoint) {
        this.transferPoint = transferPoint;
    }
    
    public String getValidateDate() {
        return this.validateDate;
    }
    
    public void setValidateDate(final String validateDate) {
        this.validateDate = validateDate;
    }
    
    public void setOpeningPoint(final String openingPoint) {
        this.openingPoint = openingPoint;
    }
    
    public String getClosingPoint() {
        return this.closingPoint;
    }
    
    public void setClosingPoint(final String closingPoint) {
        this.closingPoint = closingPoint;
    }
    
    public String getMerchantCode() {
        return this.merchantCode;
    }
    
    public void setMerchantCode(final String merchantCode) {
        this.merchantCode = merchantCode;
    }
    
    public String getComments() {
        return this.comments;
    }
    
    public void setComments(final String comments) {
        this.comments = comments;
    }
    
    public String getPoints() {
        return this.points;
    }
    
    public void setPoints(final String points) {
        this.points = points;
    }
    
    public String getType() {
        return this.type;
    }
    
    
    
    /**
     * Returns the other date compared with this one, so sorting puts later dates first: if this
     * record is earlier, the result is positive and it sorts after the other.
     */
    public int compareTransactionDate(TransactionRecord mTransactionRecord) {
        // The pattern is day, English three-letter month, four-digit year and 24-hour time.
        // Locale.US keeps month names English on any device, and a new formatter on each call
        // shares no state between calls.
        SimpleDateFormat format = new SimpleDateFormat(
                "dd-MMM-yyyy HH:mm:ss", Locale.US);
        Date date1 = null, date2 = null;
        try {
            // A null argument throws here and is caught, giving 0.
            if (mTransactionRecord.getTransactionDate() != null)
            {
                // An empty date on the other record reaches the inner branch, which returns 0.
                if (!mTransactionRecord.getTransactionDate().equals("") )
                {
                    // A null or malformed date on this record makes parse throw. The catch leaves
                    // a date null, and the method returns 0.
                    date1 = format.parse(this.getTransactionDate());
                    date2 = format.parse(mTransactionRecord.getTransactionDate());
                }
                else
                {
                     if (mTransactionRecord.getTransactionDate() == null)
                        return 0;
                    else if (mTransactionRecord.getTransactionDate().equals(""))
                        return 0;
                    else
                    {
                        date1 = format.parse(mTransactionRecord.getTransactionDate());
                        date2 = format.parse(mTransactionRecord.getTransactionDate());
                    }
                }
            }
            else
            {
                // Reached when the other record's date is null, so this returns 0.
                if (mTransactionRecord.getTransactionDate() == null)
                    return 0;
                else if (mTransactionRecord.getTransactionDate().equals(""))
                    return 0;
                else
                {
                    date1 = format.parse(mTransactionRecord.getTransactionDate());
                    date2 = format.parse(mTransactionRecord.getTransactionDate());
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only two parsed dates are compared; every other path ends in 0.
        if (date2 != null && date1 != null)
            return date2.compareTo(date1);
        else
            return 0;
    }
}
