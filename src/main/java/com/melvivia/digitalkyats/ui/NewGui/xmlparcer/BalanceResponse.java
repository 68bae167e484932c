package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

/**
 * The response element of the balance reply (BalanceDto). Fields are mapped by name, as in AuthResponse.
 */
public class BalanceResponse {

    private String resultcode;
    private String resultdescription;
    private String amount;
    private String udv1;
    private String agentcode;
    private String destination;
    private String responsects;

    public String getResultcode() {
        return resultcode;
    }

    public String getAmount() {
        return amount;
    }

    public String getUdv1() {
        return udv1;
    }

}
