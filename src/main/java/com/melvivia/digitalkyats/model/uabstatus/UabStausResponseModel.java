package com.melvivia.digitalkyats.model.uabstatus;

/**
 * Reply of the UnionPay additional-data call.
 */
public class UabStausResponseModel {

    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}
