/*
 * Wraps the reply to a reference-number check as a status code, a message and a list of Data
 * records. Gson fills it, and it is parcelled for passing between components. Only the code and
 * the list have getters.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerifyRefaranceNoResponseModel implements Parcelable {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    /**
     * Reads the code with its presence byte, then the message, then the list, in writeToParcel's
     * order.
     */
    protected VerifyRefaranceNoResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        message = in.readString();
        // createTypedArrayList reads the length that writeTypedList stored and rebuilds each
        // element with Data.CREATOR. A null list, stored as length -1, comes back as null rather
        // than empty.
        data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Creator<VerifyRefaranceNoResponseModel> CREATOR = new Creator<VerifyRefaranceNoResponseModel>() {
        @Override
        public VerifyRefaranceNoResponseModel createFromParcel(Parcel in) {
            return new VerifyRefaranceNoResponseModel(in);
        }

        @Override
        public VerifyRefaranceNoResponseModel[] newArray(int size) {
            return new VerifyRefaranceNoResponseModel[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(message);
        // writeTypedList calls each element's writeToParcel without a class name, which is why the
        // reader must supply Data.CREATOR directly.
        dest.writeTypedList(data);
    }
}
