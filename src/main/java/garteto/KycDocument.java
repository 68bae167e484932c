/*
 * One KYC entry holding a code string and a boxed status. Because it is Serializable, a
 * Serializable KycInfo holding these can be written without NotSerializableException.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KycDocument implements Serializable {
    @SerializedName("Code")
    private String code;

    @SerializedName("Status")
    private Boolean status;

    public String getCode() {
        return code;
    }

    public Boolean getStatus() {
        return status;
    }
}
