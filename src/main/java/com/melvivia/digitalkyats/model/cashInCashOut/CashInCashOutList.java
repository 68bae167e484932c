/*
 * Groups the locations from one JSON response into three lists, under the keys AgentList,
 * OkOfficeList and BankList, each holding CashInCashOut entries.
 */
package com.melvivia.digitalkyats.model.cashInCashOut;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashInCashOutList {
    /**
     * Each list stays null when its key is absent from the JSON, so callers must check for null
     * before iterating.
     */
    @SerializedName("AgentList")
    @Expose
    private List<CashInCashOut> agentList = null;
    @SerializedName("OkOfficeList")
    @Expose
    private List<CashInCashOut> okOfficeList = null;
    @SerializedName("BankList")
    @Expose
    private List<CashInCashOut> bankList = null;

    public List<CashInCashOut> getAgentList() {
        return agentList;
    }

    public void setAgentList(List<CashInCashOut> agentList) {
        this.agentList = agentList;
    }

    public List<CashInCashOut> getOkOfficeList() {
        return okOfficeList;
    }

    public void setOkOfficeList(List<CashInCashOut> okOfficeList) {
        this.okOfficeList = okOfficeList;
    }

    public List<CashInCashOut> getBankList() {
        return bankList;
    }

    public void setBankList(List<CashInCashOut> bankList) {
        this.bankList = bankList;
    }

}
