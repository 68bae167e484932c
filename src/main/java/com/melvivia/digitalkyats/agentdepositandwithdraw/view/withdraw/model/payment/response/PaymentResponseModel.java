/*
 * Wraps a withdraw payment reply as a code, a message and a nested Data block. Gson fills them
 * from the JSON keys "code", "message" and "data", and each has a getter. When parcelled, the code
 * goes first behind a presence byte, then the message, then Data via writeValue.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponseModel implements Parcelable {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public PaymentResponseModel() {
    }

    /**
     * Order must match writeToParcel: presence byte and optional int, then message, then the
     * tagged value for data.
     */
    protected PaymentResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        message = in.readString();
        // readValue reads the type tag that writeValue stored and uses Data's class loader to
        // rebuild the object. A null data round-trips as null.
        data = (Data) in.readValue(Data.class.getClassLoader());
    }

    public static final Creator<PaymentResponseModel> CREATOR = new Creator<PaymentResponseModel>() {
        @Override
        public PaymentResponseModel createFromParcel(Parcel in) {
            return new PaymentResponseModel(in);
        }

        @Override
        public PaymentResponseModel[] newArray(int size) {
            return new PaymentResponseModel[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same null-safe pattern as in Data: byte 0 alone for null, otherwise byte 1 followed by
        // the int.
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(message);
        dest.writeValue(data);
    }
}
