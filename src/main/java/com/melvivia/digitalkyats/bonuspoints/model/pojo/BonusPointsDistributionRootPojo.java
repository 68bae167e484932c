/*
 * Maps an XML document rooted at estel onto a header and a distribution response through Simple
 * XML, and unlike the balance root it also offers a setter for the response.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class BonusPointsDistributionRootPojo {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public BonusPointsDistributionResponse response;

    public BonusPointsDistributionResponse getResponse() {
        return response;
    }

    public void setResponse(BonusPointsDistributionResponse response) {
        this.response = response;
    }
}
