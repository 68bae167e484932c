/*
 * Carries one bill-check result as six text fields: rule id and name, whether payment is needed,
 * the view and bill amounts, and the bill detail id. Each is read and written through a plain
 * accessor.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.model;

import java.io.Serializable;

public class ViewBillModel implements Serializable {
    public String RuleId;
    public String RuleName;
    /**
     * A flag kept as text rather than a boolean, so callers test it by string comparison.
     */
    public String HasToPay;
    public String ViewAmount;
    public String BillAmount;
    public String BillDetailId;

    public String getRuleId() {
        return RuleId;
    }

    public void setRuleId(String ruleId) {
        RuleId = ruleId;
    }

    public String getRuleName() {
        return RuleName;
    }

    public void setRuleName(String ruleName) {
        RuleName = ruleName;
    }

    public String getHasToPay() {
        return HasToPay;
    }

    public void setHasToPay(String hasToPay) {
        HasToPay = hasToPay;
    }

    public String getViewAmount() {
        return ViewAmount;
    }

    public void setViewAmount(String viewAmount) {
        ViewAmount = viewAmount;
    }

    public String getBillAmount() {
        return BillAmount;
    }

    public void setBillAmount(String billAmount) {
        BillAmount = billAmount;
    }

    public String getBillDetailId() {
        return BillDetailId;
    }

    public void setBillDetailId(String billDetailId) {
        BillDetailId = billDetailId;
    }
}
