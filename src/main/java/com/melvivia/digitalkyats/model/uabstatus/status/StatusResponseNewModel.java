package com.melvivia.digitalkyats.model.uabstatus.status;

/**
 * Reply of the UnionPay additional-result confirmation.
 */
public class StatusResponseNewModel {

    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

}
