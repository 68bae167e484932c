/*
 * Maps the estel root of a bonus config reply to its header and its ResponseBonusPointsConfig body
 * with Simple XML; the setter lets callers replace the body after parsing.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class GetBonusConfigRootPojo {


    @Element(name = "header")
    public CommonHeader header;


    @Element(name = "response")
    public ResponseBonusPointsConfig response;


    public ResponseBonusPointsConfig getResponse() {
        return response;
    }

    public void setResponse(ResponseBonusPointsConfig response) {
        this.response = response;
    }

}
