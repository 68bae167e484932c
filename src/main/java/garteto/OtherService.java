package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * An "other services" row of the agent services reply (the OtherServiceNote row carries the notes).
 */
public class OtherService {

    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("EnglishNote")
    private String englishNote;
    @SerializedName("BurmeseNote")
    private String burmeseNote;
    @SerializedName("DefaultNote")
    private String defaultNote;

    public String getServiceName() {
        return serviceName;
    }

    public String getEnglishNote() {
        return englishNote;
    }

    public String getBurmeseNote() {
        return burmeseNote;
    }

    public String getDefaultNote() {
        return defaultNote;
    }

}
