package garteto;

import java.io.Serializable;

/**
 * The scanned front side of an NRC card (EXTRA_FRONT_DETAILS).
 */
public class FrontCardDetails implements Serializable {

    private String name;
    private String fatherName;
    private String dateOfBirth;
    private String bloodGroup;
    private String religion;
    private String height;
    private String mark;
    private String issueDate;
    private String nrcNumber;
    private String cardImage;

    public String getName() {
        return name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getReligion() {
        return religion;
    }

    public String getHeight() {
        return height;
    }

    public String getMark() {
        return mark;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getNrcNumber() {
        return nrcNumber;
    }

    public String getCardImage() {
        return cardImage;
    }

}
