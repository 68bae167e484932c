package garteto;

/**
 * The NRC back side details of a sign-up request.
 */
public class NrcCardDetails {

    private String cardNumber;
    private String profession;
    private String address;
    private String township;
    private String division;
    private String issueDate;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

}
