package com.melvivia.digitalkyats.AirTimeNew;

/**
 * Same shape as BalanceStepModel. Every field starts as an empty string, so getters return null
 * only if a setter was given null.
 */
public class TransferModel {
    String Type = "";
    String Message = "";

    String ActionValue = "";
    String Action = "";
    String StepName = "";


    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getActionValue() {
        return ActionValue;
    }

    public void setActionValue(String actionValue) {
        ActionValue = actionValue;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getStepName() {
        return StepName;
    }

    public void setStepName(String stepName) {
        StepName = stepName;
    }

}
