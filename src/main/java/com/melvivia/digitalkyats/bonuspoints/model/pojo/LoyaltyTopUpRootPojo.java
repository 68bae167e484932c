/*
 * Same shape as LoyalityTransferRoot but for LoyaltyTopUpResponse: an estel root whose header and
 * response elements are both required under Simple XML's default.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class LoyaltyTopUpRootPojo {
    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public LoyaltyTopUpResponse response;
    public LoyaltyTopUpResponse getResponse() {
        return response;
    }
}
