package garteto;

/**
 * The NRC front side details of a sign-up request.
 */
public class IdCardDetails {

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

    public void setName(String name) {
        this.name = name;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setNrcNumber(String nrcNumber) {
        this.nrcNumber = nrcNumber;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

}
