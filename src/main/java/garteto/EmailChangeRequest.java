/*
 * Gson request body carrying an account number, the current email and a new email under the JSON
 * keys named in each SerializedName; okAccNumber has a setter but no getter, and Gson still writes
 * it because it reads fields directly.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class EmailChangeRequest {
    @SerializedName("ExistingEmailId")
    private String existingEmailId;
    @SerializedName("OkAccNumber")
    private String okAccNumber;
    @SerializedName("EmailId")
    private String emailId;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getExistingEmailId() {
        return existingEmailId;
    }

    public void setExistingEmailId(String existingEmailId) {
        this.existingEmailId = existingEmailId;
    }

    public void setOkAccNumber(String okAccNumber) {
        this.okAccNumber = okAccNumber;
    }
}
