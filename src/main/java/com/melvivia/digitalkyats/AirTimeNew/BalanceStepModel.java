package com.melvivia.digitalkyats.AirTimeNew;

/**
 * One step of a scripted flow. Every field starts as an empty string, so getters return null only
 * if a setter was given null.
 */
public class BalanceStepModel {
    String StepName = "";
    String Type = "";
    String Message = "";
    String ActionValue = "";
    String Action = "";

    public String getStepName() {
        return StepName;
    }

    public void setStepName(String stepName) {
        StepName = stepName;
    }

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
}
