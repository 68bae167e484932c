/*
 * Response envelope whose Data arrives as a JSON string rather than an object; parseData runs a
 * second Gson pass over that string to turn it into an OkMoneyBalance.
 */
package garteto;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import com.google.gson.reflect.TypeToken;

public class OkMoneyResponse implements Serializable {
    @SerializedName("Code")
    @Expose
    private Integer code;
    @SerializedName("Data")
    @Expose
    private String data;
    @SerializedName("Msg")
    @Expose
    private String msg;

    /**
     * The anonymous TypeToken subclass captures the target type once per instance; Gson's fromJson
     * returns null for a null data string, so parseData can return null.
     */
    private Type dataType = new TypeToken<OkMoneyBalance>() {
    }.getType();

    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public OkMoneyBalance parseData() {
        return (OkMoneyBalance) new Gson().fromJson(data, dataType);
    }

    public String getMsg() {
        return msg;
    }
}
