package garteto;

import java.io.Serializable;

/**
 * The scanned back side of an NRC card (EXTRA_BACK_DETAILS).
 */
public class NrcBackSideDetails implements Serializable {

    private String cardNumber;
    private String profession;
    private String address;
    private String township;
    private String division;
    private String issueDate;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getProfession() {
        return profession;
    }

    public String getAddress() {
        return address;
    }

    public String getTownship() {
        return township;
    }

    public String getDivision() {
        return division;
    }

    public String getIssueDate() {
        return issueDate;
    }

}
