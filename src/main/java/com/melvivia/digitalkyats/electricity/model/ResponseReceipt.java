/*
 * Wraps a reply made of a numeric Code, a Data string and a Msg string. Gson maps these from
 * capitalized JSON keys, and the class implements Parcelable by hand so the reply can pass between
 * Android components.
 */
package com.melvivia.digitalkyats.electricity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseReceipt implements Parcelable {
    @SerializedName("Code")
    @Expose
    private Integer code;
    @SerializedName("Data")
    @Expose
    private String data;
    @SerializedName("Msg")
    @Expose
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public final static Parcelable.Creator<ResponseReceipt> CREATOR = new Creator<ResponseReceipt>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ResponseReceipt createFromParcel(Parcel in) {
            // Reads code, data and msg in the same order writeToParcel writes them; readValue
            // restores nulls from the type tags that writeValue stored.
            ResponseReceipt instance = new ResponseReceipt();
            instance.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.data = ((String) in.readValue((String.class.getClassLoader())));
            instance.msg = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public ResponseReceipt[] newArray(int size) {
            return (new ResponseReceipt[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with createFromParcel. Swapping the data and msg writes would
     * swap those values on the reading side without any error, since both are strings.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(data);
        dest.writeValue(msg);
    }
}
