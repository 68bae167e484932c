/*
 * Holds the fields of a withdraw payment request. Gson maps each field to the JSON key named in
 * its @SerializedName, and the Parcelable methods let the same object be passed between Android
 * components. Callers fill it through setters, since no getters are declared. The Parcel
 * constructor and writeToParcel must keep one field order: six strings from mobile number through
 * confirm image, then the nested AppInfo.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.AppInfo;

public class PaymentRequestModel implements Parcelable {

    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("WithdrawId")
    @Expose
    private String withdrawId;
    @SerializedName("DepositorId")
    @Expose
    private String depositorId;
    @SerializedName("Amt")
    @Expose
    private String amt;

    /**
     * Sets the one-time code sent as "Otp". It sits above its field declaration but works like the
     * other setters.
     */
    public void setOtp(String otp) {
        this.otp = otp;
    }

    @SerializedName("Otp")
    @Expose
    private String otp;
    @SerializedName("ConfirmImg")
    @Expose
    private String confirmImg;
    @SerializedName("AppInfo")
    @Expose
    private AppInfo appInfo;

    public PaymentRequestModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value into the wrong field.
     */
    protected PaymentRequestModel(Parcel in) {
        mobileNo = in.readString();
        withdrawId = in.readString();
        depositorId = in.readString();
        amt = in.readString();
        otp = in.readString();
        confirmImg = in.readString();
        // readParcelable needs AppInfo's class loader to rebuild the nested object from the class
        // name that writeParcelable stored. A null appInfo comes back as null.
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    public static final Creator<PaymentRequestModel> CREATOR = new Creator<PaymentRequestModel>() {
        @Override
        public PaymentRequestModel createFromParcel(Parcel in) {
            return new PaymentRequestModel(in);
        }

        @Override
        public PaymentRequestModel[] newArray(int size) {
            return new PaymentRequestModel[size];
        }
    };

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    public void setDepositorId(String depositorId) {
        this.depositorId = depositorId;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }



    public void setConfirmImg(String confirmImg) {
        this.confirmImg = confirmImg;
    }


    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileNo);
        dest.writeString(withdrawId);
        dest.writeString(depositorId);
        dest.writeString(amt);
        dest.writeString(otp);
        dest.writeString(confirmImg);
        dest.writeParcelable(appInfo, flags);
    }
}
