/*
 * Wraps a withdraw save response as a result code, a message and a nested Data object, filled by
 * Gson from the code, message and data keys. The same three values can pass through an Android
 * Parcel, with Data nested as its own Parcelable.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveResponseModel implements Parcelable {

    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private Data data;

    public SaveResponseModel() {

    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }


    protected SaveResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        message = in.readString();
        // Data's class loader lets the Parcel find Data.CREATOR; a data that was null when
        // writeParcelable ran reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<SaveResponseModel> CREATOR = new Creator<SaveResponseModel>() {
        @Override
        public SaveResponseModel createFromParcel(Parcel in) {
            return new SaveResponseModel(in);
        }

        @Override
        public SaveResponseModel[] newArray(int size) {
            return new SaveResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's read order: presence byte, optional int, message, then data.
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(message);
        // Delegates to Data.writeToParcel and passes the same flags along.
        dest.writeParcelable(data, flags);

    }
}
