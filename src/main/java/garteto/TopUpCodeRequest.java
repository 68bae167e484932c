package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that nests PaymentAppInfo under "AppInfo" and TopUpData under "TopUpData". A part that
 * was never set is null and omitted by a default Gson.
 */
public class TopUpCodeRequest implements Serializable {
    @SerializedName("AppInfo")
    private PaymentAppInfo appInfo;

    @SerializedName("TopUpData")
    private TopUpData topUpData;

    public void setTopUpData(TopUpData topUpData){
        this.topUpData = topUpData;
    }

    public void setAppInfo(PaymentAppInfo appInfo){
        this.appInfo = appInfo;
    }

    /**
     * Prints topUpData before appInfo, and the prefix drops the trailing 2.
     */
    @Override
    public String toString(){
        return
                "PaymentRequestModel{" +
                        "topUpData = '" + topUpData + '\'' +
                        ",appInfo = '" + appInfo + '\'' +
                        "}";
    }
}
