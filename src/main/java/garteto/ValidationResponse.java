/*
 * Gson-mapped reply holding a message, a status code and the CountryGroup rules that
 * PhoneNumberWatcher searches by country code.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValidationResponse {

    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("validations")
    private List<CountryGroup> validations;


    /**
     * These defaults remain when keys are missing; validations has no default and is then null,
     * which setNumber checks before looping.
     */
    public ValidationResponse() {
        msg = "";
        code = 300;
    }

    public List<CountryGroup> getValidations() {
        return validations;
    }
}
