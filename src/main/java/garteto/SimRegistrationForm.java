/*
 * Write-only Gson model for a SIM registration request. Callers fill nine string fields through
 * setters, and Gson writes them under the capitalised SerializedName keys. There are no getters.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class SimRegistrationForm {
    @SerializedName("Answer")
    private String answer;

    /**
     * Dob is a plain string, so its format is whatever the caller passes. Fields never set stay
     * null, and default Gson leaves them out of the output.
     */
    @SerializedName("Dob")
    private String dob;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("MobileNumber")
    private String mobileNumber;

    @SerializedName("Msid")
    private String msid;

    @SerializedName("Name")
    private String name;

    @SerializedName("Nrc")
    private String nrc;

    @SerializedName("QuestionCode")
    private String questionCode;

    @SerializedName("SimId")
    private String simId;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNrc(String nrc) {
        this.nrc = nrc;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }
}
