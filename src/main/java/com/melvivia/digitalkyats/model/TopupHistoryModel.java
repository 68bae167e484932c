package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * A recent top-up (topup_details row): the number topped up, its operator, amount and name.
 */
public class TopupHistoryModel implements Serializable {

    private String benificary = "";
    private String operator = "";
    private String amount = "";
    private String name = "";

    public TopupHistoryModel() {
    }

    public TopupHistoryModel(String benificary, String operator, String amount, String name) {
        this.benificary = benificary;
        this.operator = operator;
        this.amount = amount;
        this.name = name;
    }

    public TopupHistoryModel(Cursor cursor) {
        benificary = cursor.getString(cursor.getColumnIndex("beneficiary_no"));
        operator = cursor.getString(cursor.getColumnIndex("mOperatorName"));
        amount = cursor.getString(cursor.getColumnIndex("amount"));
        name = cursor.getString(cursor.getColumnIndex("name"));
    }

    public String getBenificary() {
        return benificary;
    }

    public void setBenificary(String benificary) {
        this.benificary = benificary;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
