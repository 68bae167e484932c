/*
 * Holds one point transaction read from JSON, with every amount and date kept as a string, plus
 * two name fields that carry no JSON annotations. Sorting compares transaction dates parsed with
 * the pattern dd-MMM-yyyy HH:mm:ss in the US locale, and later dates come before earlier ones. A
 * missing date on the compared item, or a date on either side that will not parse, makes the pair
 * compare as equal.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EarnPointTransaction implements Serializable, Comparable {

    @SerializedName("transid")
    @Expose
    String transId;
    @SerializedName("transdate")
    @Expose
    String transDate;
    /**
     * The JSON key is subcribercode exactly as written here; the Java field name does not have to
     * match it.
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
     * Unlike the fields above, these two have no SerializedName or Expose annotation, so they have
     * no JSON key mapping of their own.
     */
    String merchantName;
    String displayName;

    /**
     * The cast means that comparing with an object of any other type throws ClassCastException;
     * the ordering itself comes entirely from compareDates.
     */
    @Override
    public int compareTo(Object item) {
        EarnPointTransaction bt = (EarnPointTransaction) item;

        return compareDates(bt);
    }


    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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
     * Returns the other item's date compared with this one, which reverses the natural order. If
     * the other date is later, the result is positive and this item sorts after it, so a sorted
     * list shows the newest transaction first.
     */
    public int compareDates(EarnPointTransaction transactionItem) {
        SimpleDateFormat simpleDateFormat;
        // A new formatter is built on each call. The US locale makes three-letter month names
        // parse as English abbreviations whatever the device language is.
        simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        Date firstDate = null, secondDate = null;

        try {
            // Only the other item's date is checked for null or empty here; this item's own date
            // is passed straight to parse.
            if (transactionItem.getTransDate() != null && !transactionItem.getTransDate().equals("")) {
                firstDate = simpleDateFormat.parse(getTransDate());
                secondDate = simpleDateFormat.parse(transactionItem.getTransDate());
            } else if (transactionItem.getTransDate() == null || transactionItem.getTransDate().equals("")) {
                return 0;
            } else {
                firstDate = simpleDateFormat.parse(transactionItem.getTransDate());
                secondDate = simpleDateFormat.parse(transactionItem.getTransDate());

            }

        } catch (Exception e) {
            // A parse failure on either string is only printed. It leaves one or both dates null,
            // which falls through to the equal result below.
            e.printStackTrace();
        }
        // A real ordering is returned only when both dates parsed; if only the first one did, the
        // result is still 0.
        if (firstDate != null) {
            if (secondDate != null) {
                return secondDate.compareTo(firstDate);
            }
        }

        return 0;

    }


}
