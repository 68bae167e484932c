/*
 * Wraps the estel root of a bonus point reply, pairing the common header with a
 * GetBonusPointsResponse body that getResponse returns.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class GetBonusPointRootPojo {


    @Element(name = "header")
    public CommonHeader header;


    @Element(name = "response")
    public GetBonusPointsResponse response;


    public GetBonusPointsResponse getResponse() {
        return response;
    }



}
