/*
 * Holds one transaction summary read from JSON, with every value kept as a string. Summaries are
 * ordered by transaction date, parsed with the pattern dd-MMM-yyyy HH:mm:ss in the US locale, with
 * later dates first. A missing date on the compared summary, or a date on either side that will
 * not parse, gives a tie.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TransactionSummary implements Serializable ,Comparable {

    @SerializedName("transid")
    @Expose
    String transId;
    @SerializedName("transdate")
    @Expose
    String transDate;
    /**
     * The JSON key is subcribercode exactly as written; the Java field name does not have to match
     * it.
     */
    @SerializedName("subcribercode")
    @Expose
    String subscriberCode;

    @SerializedName("transferpoint")
    @Expose
    String transferPoint;

    @SerializedName("validatedate")
    @Expose
    String validateDate;

    @SerializedName("openingpoint")
    @Expose
    String openingPoint;
    @SerializedName("closingpoint")
    @Expose
    String closingPoint;
    @SerializedName("merchantcode")
    @Expose
    String merchantCode;
    @SerializedName("comments")
    @Expose
    String comments;
    @SerializedName("points")
    @Expose
    String points;
    @SerializedName("type")
    @Expose
    String type;

    /**
     * An argument that is not a TransactionSummary throws ClassCastException from the cast; the
     * ordering itself comes from compareDates.
     */
    @Override
    public int compareTo(Object item) {
        TransactionSummary t2 = (TransactionSummary) item;


        return  this.compareDates(t2);
    }


    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getSubscriberCode() {
        return subscriberCode;
    }

    public void setSubscriberCode(String subscriberCode) {
        this.subscriberCode = subscriberCode;
    }

    public String getTransferPoint() {
        return transferPoint;
    }

    public void setTransferPoint(String transferPoint) {
        this.transferPoint = transferPoint;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }

    public void setOpeningPoint(String openingPoint) {
        this.openingPoint = openingPoint;
    }

    public String getClosingPoint() {
        return closingPoint;
    }

    public void setClosingPoint(String closingPoint) {
        this.closingPoint = closingPoint;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
    public String getType() {
        return type;
    }

    /**
     * Returns the other date compared against this one, which reverses the natural order. When
     * this date is earlier, the result is positive and this summary sorts after the other, so the
     * newest comes first.
     */
    public int compareDates(TransactionSummary transactionSummary){
        SimpleDateFormat simpleDateFormat;
        // A new formatter is created on each call. The US locale keeps English month abbreviations
        // parsing the same way in any device language.
        simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        Date firstDate = null,secondDate = null;

        try{
            // The guard checks only the other summary's date; this summary's own date is parsed
            // without a check.
            if(transactionSummary.getTransDate() !=null && !transactionSummary.getTransDate().equals("")) {
                firstDate = simpleDateFormat.parse(this.getTransDate());
                secondDate = simpleDateFormat.parse(transactionSummary.getTransDate());
            }

            else if(transactionSummary.getTransDate() ==null ||transactionSummary.getTransDate().equals("")) {
                // An absent or empty date on the other summary ends the comparison as a tie.
                return 0 ;
            }

            else {
                firstDate = simpleDateFormat.parse(transactionSummary.getTransDate());
                secondDate = simpleDateFormat.parse(transactionSummary.getTransDate());

            }

        }catch (Exception e){
            // Parse errors are printed and swallowed, and any date left null leads to the tie
            // below.
            e.printStackTrace();
        }
        // A real ordering is produced only when both parses succeeded.
        if(firstDate !=null) {
            if (secondDate != null) {
                return  secondDate.compareTo(firstDate);
            }
        }

        return 0;

    }


}
