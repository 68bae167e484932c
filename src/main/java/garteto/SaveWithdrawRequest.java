/*
 * Gson request body that pairs app details with withdrawer details under the capitalized keys
 * AppInfo and WithdrawerInfo. Both are filled through setters; an unset one stays null and Gson's
 * default settings omit it.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.AppInfo;

public class SaveWithdrawRequest {
    @SerializedName("AppInfo")
    @Expose
    private AppInfo appInfo;
    @SerializedName("WithdrawerInfo")
    @Expose
    private WithdrawerInfo withdrawerInfo;

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setWithdrawerInfo(WithdrawerInfo withdrawerInfo) {
        this.withdrawerInfo = withdrawerInfo;
    }
}
