/*
 * Request wrapper that nests a DeliveryServiceRequest under CashInOut beside the login info.
 * Callers fill both through setters before Gson writes it.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class DeliveryCashInOutRequest {

    @SerializedName("CashInOut")
    private DeliveryServiceRequest cashInOut;

    @SerializedName("LoginInfo")
    private LoginInfo loginInfo;

    public void setCashInOut(DeliveryServiceRequest cashInOut) {
        this.cashInOut = cashInOut;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
