/*
 * Gson-mapped holder for one dialing code string read from the Code key.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class DialingCode {

    @SerializedName("Code")
    private String code;

    public String getCode() {
        return code;
    }

}
