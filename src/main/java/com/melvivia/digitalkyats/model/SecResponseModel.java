package com.melvivia.digitalkyats.model;

/**
 * Reply of the village/street, bank details, forgot-password approval and re-verify calls: the main
 * server's Code and Data (the saved bank account's id for AddBankDetails).
 */
public class SecResponseModel {
    private int Code;
    private String Data;

    public int getCode() {
        return Code;
    }

    public String getData() {
        return Data;
    }
}
