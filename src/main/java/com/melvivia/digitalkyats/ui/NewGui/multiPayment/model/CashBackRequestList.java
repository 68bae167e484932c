package com.melvivia.digitalkyats.ui.NewGui.multiPayment.model;

/**
 * One cashback entry of the multi payment cashback request.
 */
public class CashBackRequestList {

    private String agentcode;
    private String amount;
    private String pin;
    private String destination;
    private String securetoken;
    private String transtype;

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

}
