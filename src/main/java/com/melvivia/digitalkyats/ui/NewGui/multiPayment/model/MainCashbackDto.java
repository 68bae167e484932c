package com.melvivia.digitalkyats.ui.NewGui.multiPayment.model;

import com.google.gson.annotations.SerializedName;
import garteto.LoginInfo2;
import java.util.ArrayList;
import java.util.List;

/**
 * The multi payment cashback request: one entry per payment and the login.
 */
public class MainCashbackDto {

    @SerializedName("CashBackRequestList")
    private List<CashBackRequestList> mList = new ArrayList<>();
    @SerializedName("Login")
    private LoginInfo2 mLogin;

    /** Adds one payment's entry (MultiPaymetConformation calls it once per payment). */
    public void setmList(CashBackRequestList cashBackRequestList) {
        mList.add(cashBackRequestList);
    }


    public void setmLogin(LoginInfo2 mLogin) {
        this.mLogin = mLogin;
    }

}
