/*
 * One phone entry in a business profile: a numeric Id, an IsAdded flag, and the number and its
 * type as strings. Every field is boxed or a String and can be changed through a setter.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class ProfileContactNumber {
    @SerializedName("Id")
    private Integer contactId;

    /**
     * Boxed Boolean, so an entry whose JSON lacks IsAdded returns null from getAdded, not false.
     */
    @SerializedName("IsAdded")
    private Boolean added;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("PhoneType")
    private String phoneType;

    public Integer getContactId() {
        return contactId;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    public Boolean getAdded() {
        return added;
    }

    public void setAdded(Boolean added) {
        this.added = added;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
