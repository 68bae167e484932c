package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A voting programme (ProgrammeResponse).
 */
public class VotingProgram implements Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("SubTitle")
    private String subTitle;
    @SerializedName("Description")
    private String description;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("TermsConditions")
    private String termsConditions;
    @SerializedName("ContactPerson")
    private String contactPerson;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Email")
    private String email;
    @SerializedName("Organization")
    private Organization organization;
    @SerializedName("Event")
    private Event event;

    public static class Organization implements Serializable {
        @SerializedName("Id")
        private String id;
        @SerializedName("Website")
        private String website;
        @SerializedName("Facebook")
        private String facebook;

        public String getId() {
            return id;
        }

        public String getWebsite() {
            return website;
        }

        public String getFacebook() {
            return facebook;
        }
    }

    public static class Event implements Serializable {
        @SerializedName("Name")
        private String name;

        public String getName() {
            return name;
        }
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Event getEvent() {
        return event;
    }

}
