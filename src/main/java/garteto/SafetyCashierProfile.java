package garteto;

/**
 * A safety cashier (dummy merchant) profile of the merchant (SafetyCashierFragment fills it from the
 * DummyProfile reply; SafetyCashierDetails reads it back from its JSON).
 */
public class SafetyCashierProfile {

    private String id;
    private String name;
    private String phoneNumber;
    private long status;
    private String profilePic;
    private String dob;
    private String nrc;
    private String isActive;
    private boolean active;
    private String state;
    private String township;
    private String villageName;
    private String cityName;
    private String gender;
    private String idPhoto;
    private String idPhoto1;
    private String emailId;
    private boolean forgotFlag;

    public String getMobileNumber() {
        return phoneNumber;
    }

    public String getImageUrl() {
        return profilePic;
    }

    /** A cashier that asked to reset the password can be sent an OTP. */
    public boolean canSendOtp() {
        return forgotFlag;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getProfileImage() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getDateOfBirth() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getProof() {
        return nrc;
    }

    public void setNrc(String nrc) {
        this.nrc = nrc;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getStateId() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTownshipId() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getVillage() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getCity() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
    }

    public void setIdPhoto1(String idPhoto1) {
        this.idPhoto1 = idPhoto1;
    }

    public String getEmail() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setForgotFlag(boolean forgotFlag) {
        this.forgotFlag = forgotFlag;
    }

}
