/*
 * Maps the estel root of a loyalty pullout reply to the shared header and a
 * LoyalityPulloutResponse body, which getResponse hands to callers.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class LoyalityPulloutRoot {


    @Element(name = "header")
    public CommonHeader header;





    @Element(name = "response")
    public LoyalityPulloutResponse response;

    public LoyalityPulloutResponse getResponse() {
        return response;
    }



}
