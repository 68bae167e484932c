/*
 * Holds the two required children of the estel root element in a parsed reply: the common header
 * and a PayToCashBackResponse body.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse.PayToCashBackResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class PayToCashBackDto {
    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public PayToCashBackResponse response;
}
