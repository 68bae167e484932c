package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

/**
 * The response element of the Mectel top-up reply.
 */
public class MectelTopupDto {

    private String resultcode;

    public String getResultcode() {
        return resultcode;
    }

}
