/*
 * Holds the Data string of a scan-check reply; the controller parses that string a second time as
 * JSON.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductCheckResponse implements Serializable {

    @SerializedName("Data")
    private String data;

    public String getData() {
        return data;
    }
}
