/*
 * Maps an XML document rooted at estel onto a header and a balance response through Simple XML,
 * and getResponse exposes the response.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class BonusPointBalanceRootPojo {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public BonusPointBalanceResponse response;

    public BonusPointBalanceResponse getResponse() {
        return response;
    }


}
