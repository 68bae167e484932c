/*
 * Wraps the depositor, app and withdrawer parts into the single request body Gson serializes,
 * under the JSON keys DepositorInfo, AppInfo and WithdrawerInfo. As a Parcelable it hands off to
 * each child's own parcel code, so the three children must be written and read in the same order.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveDepositRequestModel
        implements Parcelable
{
    public static final Parcelable.Creator<SaveDepositRequestModel> CREATOR = new Creator<SaveDepositRequestModel>()
    {
        public SaveDepositRequestModel createFromParcel(Parcel source)
        {
            return new SaveDepositRequestModel(source);
        }

        public SaveDepositRequestModel[] newArray(int size)
        {
            return new SaveDepositRequestModel[size];
        }
    };

    @SerializedName("DepositorInfo")
    @Expose
    private DepositorInfo depositorInfo;
    @SerializedName("AppInfo")
    @Expose
    private AppInfo appInfo;

    @SerializedName("WithdrawerInfo")
    @Expose
    private WithdrawerInfo withdrawerInfo;

    public WithdrawerInfo getWithdrawerInfo() {
        return withdrawerInfo;
    }

    public void setWithdrawerInfo(WithdrawerInfo withdrawerInfo) {
        this.withdrawerInfo = withdrawerInfo;
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public SaveDepositRequestModel() {
    }


    /**
     * Each readParcelable reads the class name that writeParcelable stored and uses the given
     * class loader to find that type's CREATOR; a child written as null comes back as null.
     */
    protected SaveDepositRequestModel(Parcel in) {
        depositorInfo = in.readParcelable(DepositorInfo.class.getClassLoader());
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        withdrawerInfo = in.readParcelable(WithdrawerInfo.class.getClassLoader());
    }

    public DepositorInfo getDepositorInfo() {
        return depositorInfo;
    }

    public void setDepositorInfo(DepositorInfo depositorInfo) {
        this.depositorInfo = depositorInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor: depositor, then app, then withdrawer.
        dest.writeParcelable(depositorInfo, flags);
        dest.writeParcelable(appInfo, flags);
        dest.writeParcelable(withdrawerInfo, flags);
    }
}
