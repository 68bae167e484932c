/*
 * Maps the estel root element of a bonus points list reply to its header and response children
 * with Simple XML, and getResponse exposes the body.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class BonusPointsListRootPojo {


    @Element(name = "header")
    public CommonHeader header;


    @Element(name = "response")
    public BonusPointsListResponse response;


    public BonusPointsListResponse getResponse() {
        return response;
    }



}
